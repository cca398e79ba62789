/*
 * Click handler that makes JPEG the converter's chosen format. It stores the activity's jpegFormat
 * value in selectedFormat and shows that value in both the format label and the convert button,
 * then dismisses the dialog it was given.
 */
package app.listeners;

import android.view.View;

import f.c.b.c.p.c;

import reduce.image.size.photocompressor.ImageConverterActivity;

public class ConvertJpegFormatListener implements View.OnClickListener {
    public final ImageConverterActivity activity;
    public final c dialog;

    public ConvertJpegFormatListener(ImageConverterActivity activity, c dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFormat = activity.jpegFormat;
        activity.formatTextView.setText(activity.selectedFormat);
        // The button text follows the chosen value: "Convert to " plus whatever jpegFormat holds.
        activity.convertButton.setText("Convert to " + activity.selectedFormat);
        dialog.dismiss();
    }
}

/*
 * Handles a tap on the WEBP choice of a format dialog. It copies the activity's webpFormat into
 * selectedFormat, shows that value in formatTextView and on the convert button, and then closes
 * the dialog it was built with.
 */
package app.listeners;

import android.view.View;

import f.c.b.c.p.c;

import reduce.image.size.photocompressor.ImageConverterActivity;

/**
 * Sets selectedFormat to webpFormat and shows it in two places. The convert button reads "Convert
 * to " followed by that value.
 */
public class ConvertWebpFormatListener implements View.OnClickListener {
    public final ImageConverterActivity activity;
    public final c dialog;

    public ConvertWebpFormatListener(ImageConverterActivity activity, c dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFormat = activity.webpFormat;
        activity.formatTextView.setText(activity.selectedFormat);
        activity.convertButton.setText("Convert to " + activity.selectedFormat);
        // The dialog is dismissed only after both texts have changed, so the new choice is already
        // on screen when it closes.
        dialog.dismiss();
    }
}

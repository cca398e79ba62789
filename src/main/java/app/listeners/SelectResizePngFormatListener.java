/*
 * Click handler in the resize screen's format picker. It copies the activity's pngFormat value
 * into selectedFormat, shows it in formatText, and then dismisses the dialog that offered the
 * choice.
 */
package app.listeners;

import android.view.View;

import f.c.b.c.p.c;

import reduce.image.size.photocompressor.ResizeActivity;

public class SelectResizePngFormatListener implements View.OnClickListener {
    public final ResizeActivity activity;
    public final c dialog;

    public SelectResizePngFormatListener(ResizeActivity activity, c dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFormat = activity.pngFormat;
        activity.formatText.setText(activity.selectedFormat);
        dialog.dismiss();
    }
}

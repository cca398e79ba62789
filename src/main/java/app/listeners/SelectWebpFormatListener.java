/*
 * Click handler in the compress screen's format picker. It assigns the activity's webpFormatLabel
 * field object itself to selectedFormat, shows it in formatTextView, and then dismisses the dialog
 * that offered it.
 */
package app.listeners;

import android.view.View;

import f.c.b.c.p.c;

import reduce.image.size.photocompressor.CompressActivity;

public class SelectWebpFormatListener implements View.OnClickListener {
    public final CompressActivity activity;
    public final c dialog;

    public SelectWebpFormatListener(CompressActivity activity, c dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFormat = activity.webpFormatLabel;
        activity.formatTextView.setText(activity.selectedFormat);
        dialog.dismiss();
    }
}

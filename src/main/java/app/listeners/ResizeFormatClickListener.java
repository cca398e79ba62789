/*
 * Opens a format picker for the resize screen. Each click inflates format_bottom_sheet_dialog into
 * a new dialog and shows it. Its four rows (original, JPEG, PNG, WEBP) are wired to listeners that
 * set the activity's selectedFormat and formatText and then dismiss that same dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import f.c.b.c.p.c;

import reduce.image.size.photocompressor.R;
import reduce.image.size.photocompressor.ResizeActivity;

public class ResizeFormatClickListener implements View.OnClickListener {
    public final ResizeActivity activity;

    public ResizeFormatClickListener(ResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        c featureDialog = new c(activity);
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.format_bottom_sheet_dialog, null);
        featureDialog.setContentView(bottomSheetView);
        featureDialog.show();

        TextView originalTextView = bottomSheetView.findViewById(R.id.originalTextView);
        TextView jpegTextView = bottomSheetView.findViewById(R.id.jpegTextView);
        TextView pngTextView = bottomSheetView.findViewById(R.id.pngTextView);
        TextView webpTextView = bottomSheetView.findViewById(R.id.webpTextView);

        // Every row listener receives this click's dialog instance, so picking a row closes the
        // dialog that was built here. A new dialog and a new set of listeners are created on every
        // click.
        originalTextView.setOnClickListener(new SelectResizeOriginalFormatListener(activity, featureDialog));
        jpegTextView.setOnClickListener(new SelectResizeJpegFormatListener(activity, featureDialog));
        pngTextView.setOnClickListener(new SelectResizePngFormatListener(activity, featureDialog));
        webpTextView.setOnClickListener(new SelectResizeWebpFormatListener(activity, featureDialog));
    }
}

/*
 * Keeps ImageConverterActivity.compressionEnabled in step with a compound button by writing each
 * new checked state straight into that public field.
 */
package app.listeners;

import android.widget.CompoundButton;

import reduce.image.size.photocompressor.ImageConverterActivity;

/**
 * Copies the checked state into compressionEnabled on every toggle, so the field always holds the
 * last state.
 */
public class ConvertCompressionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ImageConverterActivity activity;

    public ConvertCompressionCheckListener(ImageConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button view is ignored and only isChecked is used, so the same listener could be
        // attached to any compound button.
        activity.compressionEnabled = isChecked;
    }
}

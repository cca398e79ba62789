/*
 * Keeps ResizeActivity.compressEnabled in step with a compound button by writing each new checked
 * state straight into that public field.
 */
package app.listeners;

import android.widget.CompoundButton;

import reduce.image.size.photocompressor.ResizeActivity;

/**
 * Copies the checked state into ResizeActivity.compressEnabled on every toggle, so the field holds
 * the last state.
 */
public class ResizeCompressionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ResizeActivity activity;

    public ResizeCompressionCheckListener(ResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button view is ignored and only isChecked is used, so one listener could serve any
        // compound button.
        activity.compressEnabled = isChecked;
    }
}

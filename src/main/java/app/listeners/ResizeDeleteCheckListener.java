/*
 * Copies the checked state of a toggle into the resize activity's deleteOriginal flag on each
 * change, so the flag holds the state from the most recent toggle.
 */
package app.listeners;

import android.widget.CompoundButton;

import reduce.image.size.photocompressor.ResizeActivity;

public class ResizeDeleteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ResizeActivity activity;

    public ResizeDeleteCheckListener(ResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.deleteOriginal = isChecked;
    }
}

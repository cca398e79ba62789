/*
 * Leaves the resize screen on click: the handler runs the activity's back handling first and then
 * calls finish on the activity.
 */
package app.listeners;

import android.view.View;

import reduce.image.size.photocompressor.ResizeActivity;

public class ResizeBackClickListener implements View.OnClickListener {
    public final ResizeActivity activity;

    public ResizeBackClickListener(ResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}

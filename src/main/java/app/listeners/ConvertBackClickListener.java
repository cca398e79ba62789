/*
 * Closes the image converter screen when the view is clicked: it runs the activity's back handling
 * first and then calls finish on the activity.
 */
package app.listeners;

import android.view.View;

import reduce.image.size.photocompressor.ImageConverterActivity;

public class ConvertBackClickListener implements View.OnClickListener {
    public final ImageConverterActivity activity;

    public ConvertBackClickListener(ImageConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}

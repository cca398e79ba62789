/*
 * Hands each Boolean passed to a on to an ImagePickerActivity, either storing it or forwarding it
 * to a static handler, as the fixed kind selects.
 */
package unnamed;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;

import e.p.q;

public final class ImagePickerBooleanObserver<T> implements q {

    /** Selects which update of the activity this observer performs. */
    public final int kind;

    /**
     * Cast to ImagePickerActivity on every call.
     */
    public final Object activity;

    public ImagePickerBooleanObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(Object value) {
        if (kind == 0) {
            ((ImagePickerActivity) activity).latestFlag = (Boolean) value;
            return;
        }
        if (kind == 1) {
            ImagePickerActivity.handleBooleanUpdate((ImagePickerActivity) activity, (Boolean) value);
            return;
        }
        // Any other kind ends here; throwing null raises a NullPointerException.
        throw null;
    }
}

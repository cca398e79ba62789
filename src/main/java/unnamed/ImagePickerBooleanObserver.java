package unnamed;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;

import e.p.q;

public final class ImagePickerBooleanObserver<T> implements q {

    /** Selects which update of the activity this observer performs. */
    public final int kind;

    public final Object activity;

    public ImagePickerBooleanObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Value must be a Boolean and activity an ImagePickerActivity, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void a(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            Boolean bool = (Boolean) value;
            ImagePickerActivity imagePickerActivity = (ImagePickerActivity) this.activity;
            imagePickerActivity.latestFlag = bool;
            return;
        }
        if (kind == 1) {
            Boolean bool = (Boolean) value;
            ImagePickerActivity imagePickerActivity = (ImagePickerActivity) this.activity;
            ImagePickerActivity.handleBooleanUpdate(imagePickerActivity, bool);
            return;
        }
        // Only kinds 0 and 1 are handled; any other kind throws NullPointerException here.
        throw null;
    }
}

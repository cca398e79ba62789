// Stand-in for AppCompat's switch: the framework's own, so layouts inflate it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the framework Switch, while AppCompat's SwitchCompat extends CompoundButton.
 */
public class SwitchCompat extends android.widget.Switch {

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

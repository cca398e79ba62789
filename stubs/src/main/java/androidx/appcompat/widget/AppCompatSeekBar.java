// Stand-in for AppCompat's seek bar: the framework's own, so layouts inflate it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatSeekBar extends android.widget.SeekBar {

    /**
     * Only this constructor exists; AppCompat's version also takes a Context alone.
     */
    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

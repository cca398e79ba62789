// Stand-in for AppCompat's edit text: the framework's own, so layouts inflate it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends android.widget.EditText {

    /**
     * Only this constructor exists; AppCompat's version also takes a Context alone.
     */
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Material library's bottom sheet dialog: a plain framework dialog.
package f.c.b.c.p;

import android.app.Dialog;
import android.content.Context;

public class c extends Dialog {

    public c(Context context) {
        super(context);
    }
}

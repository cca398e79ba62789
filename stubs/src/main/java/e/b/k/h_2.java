// Stand-in for AppCompat's activity base class: a plain framework Activity whose toolbar becomes
// the framework action bar.
package e.b.k;

import android.app.Activity;
import android.widget.Toolbar;

public class h_2 extends Activity {

    /** Makes the toolbar this activity's action bar. */
    public void w(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar that w(Toolbar) set. */
    public a t() {
        return new a(getActionBar());
    }
}

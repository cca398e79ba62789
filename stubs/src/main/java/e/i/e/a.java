// Stand-in for ContextCompat's permission check.
package e.i.e;

import android.content.Context;

public class a {

    /** PERMISSION_GRANTED or PERMISSION_DENIED, as the context holds it. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}

// Stand-in for ActivityCompat's permission request.
package e.i.d;

import android.app.Activity;

public class a {

    /** Asks for the permissions; the answer comes to activity.onRequestPermissionsResult. */
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

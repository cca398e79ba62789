// Stand-in for the ad service's interstitial ad. The ad service is not rebuilt here: this stand-in
// serves no ad, so a() is always false and f() shows nothing.
package f.c.b.b.a;

import android.content.Context;

public class k_2 {

    /**
     * Every argument here and below is ignored, so a listener's close callback never runs.
     */
    public k_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
    }

    /** Loads an ad; none is served. */
    public void b(e_2 request) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void f() {
    }

    /** Sets the listener. */
    public void c(c listener) {
    }
}

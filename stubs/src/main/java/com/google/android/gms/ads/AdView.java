// Stand-in for the ad service's banner view. The ad service is not rebuilt here: the view stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import f.c.b.b.a.e_2;

/**
 * A plain View, unlike the library's AdView, which is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner; none is served. */
    public void a(e_2 request) {
    }
}

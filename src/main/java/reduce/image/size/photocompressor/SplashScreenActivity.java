/*
 * Splash screen that builds a static object in splashAd for MainActivity to read. It waits three
 * seconds, then opens MainActivity with the marker 1845 and finishes itself.
 */
package reduce.image.size.photocompressor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import e.b.k.h_2;

import f.c.b.b.a.e_2;
import f.c.b.b.a.k_2;

public class SplashScreenActivity extends h_2 {

    /**
     * Static so MainActivity can reach it after this screen finishes, and replaced on each
     * onCreate.
     */
    public static k_2 splashAd;

    /**
     * Cancelled in onDestroy, so leaving or recreating this screen opens MainActivity only once.
     */
    private CountDownTimer timer;

    private void launchMainActivity(){
        Intent mainActivityIntent = new Intent(this,MainActivity.class);

        mainActivityIntent.putExtra("WHICH_ACTIVITY", 1845);
        this.startActivity(mainActivityIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashAd =new k_2(this);
        splashAd.d(getString(R.string.reduce_image_home_interstitial_ad));
        splashAd.b(new e_2.a().a());

        // Runs 3000 ms in total with a tick each second. onTick does nothing, so only onFinish
        // acts.
        timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                launchMainActivity();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}

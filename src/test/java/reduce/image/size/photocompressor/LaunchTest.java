/*
 * Robolectric test of a cold start. It resolves the package's launch intent, runs the splash
 * screen until it hands over to MainActivity with the WHICH_ACTIVITY extra, and then opens that
 * home screen. The test checks the four tile labels in order and the storage request that home
 * makes on opening when nothing is granted.
 */
package reduce.image.size.photocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the app as its launcher does: splash, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensHomeWithFourTilesThatAsksForStorage() {
        // The launch intent is resolved from the manifest, so this also checks that the splash
        // screen is the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("reduce.image.size.photocompressor");
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        // Running the main looper forward 3 seconds lets the splash screen's delayed hand-over
        // run; a longer delay would make the next lines find nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home intent carries WHICH_ACTIVITY set to 1845. The -1 default would show up if the
        // extra were missing.
        assertEquals(1845, next.getIntExtra("WHICH_ACTIVITY", -1));
        // The splash screen finishes itself, so back from home does not return to it.
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<CharSequence> tiles = new ArrayList<>();
        for (LinearLayout tile : Arrays.asList(home.compressLayout, home.resizeLayout, home.cropLayout, home.imageConverterLayout)) {
            // Each tile's first child is the TextView holding its label.
            tiles.add(((TextView) tile.getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("Compress Image", "Resize Image", "Crop Image", "Image Converter"), tiles);

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Storage is requested with code 1214 on opening, unlike the code 1 used after a tile tap.
        assertEquals(1214, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        System.out.println("Home screen open with tiles " + tiles);
    }
}

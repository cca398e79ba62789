/*
 * Robolectric tests for the crop flow on the home screen. Home first asks for any image through
 * ACTION_GET_CONTENT with request code 22. It then starts UCropActivity with request code 69, an
 * input URI and a JPEG output under "Image Cropper". When the crop result comes back, home asks
 * the media scanner to index the output and shows a toast. The second test checks that a grant
 * after tapping the tile opens the chooser.
 */
package reduce.image.size.photocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Test
    public void cropsTheChosenPictureToJpeg() throws Exception {
        File picture = Jobs.picture("a.png", 120, 90, Bitmap.CompressFormat.PNG);
        MainActivity home = Jobs.homeWithStorage();

        home.cropLayout.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals("image/*", chooser.intent.getType());
        // 22 is the request code that home uses for the image chooser; the crop request that
        // follows uses 69.
        assertEquals(22, chooser.requestCode);
        // This answers the chooser as a gallery would, with the picture's file URI as the result
        // data.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the chosen image is what makes home start the crop screen.
        ShadowActivity.IntentForResult cropStart = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(69, cropStart.requestCode);
        assertEquals(UCropActivity.class.getName(), cropStart.intent.getComponent().getClassName());
        // The chosen image is passed to UCrop as its input, unchanged.
        assertEquals(Uri.fromFile(picture), cropStart.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        Uri output = cropStart.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        File outputFile = new File(output.getPath());
        // The output is placed directly in an "Image Cropper" folder at the root of external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Image Cropper"), outputFile.getParentFile());
        assertTrue(outputFile.getName().endsWith(".jpg"));
        // The crop is asked for JPEG at full quality (100), which matches the ".jpg" name checked
        // above.
        assertEquals("JPEG", cropStart.intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName"));
        assertEquals(100, cropStart.intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", 0));

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropStart.intent).setup().get();
        // Tapping Crop makes the crop screen set its result; home then needs that result passed
        // back to act on it.
        Jobs.tap(crop, "Crop");
        shadowOf(home).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // No crop area was changed, so the written JPEG keeps the source's 120x90 size.
        Jobs.assertImage(outputFile, "image/jpeg", 120, 90);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The most recent broadcast must be the media scan request for the cropped file's URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(output, scan.getData());
        assertEquals("Cropped Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageTheTileAsksAndAGrantOpensTheChooserAgain() {
        ShadowActivity.IntentForResult started = Jobs.startedAfterGrant(R.id.cropLinearLayout);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // After the grant, the chooser opens again with the same request code, 22.
        assertEquals(22, started.requestCode);
    }
}

/*
 * Robolectric tests for the compress job, from the home tile through the picker and
 * CompressActivity to the files written under "Image Compressor". The first test drives every
 * screen by hand. The second starts the screen with a mix of formats plus a broken file, and
 * checks the result toast, the outputs and which sources are deleted. The third checks that
 * tapping the tile without storage access asks for it and opens the picker once access is granted.
 * The shared steps come from Jobs.
 */
package reduce.image.size.photocompressor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    @Test
    public void compressesPickedPicturesToWebp() throws Exception {
        // The two sizes differ, so after Jobs.outputs sorts the files by name, each output can be
        // matched to its source by its dimensions.
        File jpeg = Jobs.picture("a.jpg", 400, 300, Bitmap.CompressFormat.JPEG);
        File png = Jobs.picture("b.png", 200, 100, Bitmap.CompressFormat.PNG);
        MainActivity home = Jobs.homeWithStorage();

        home.compressLayout.performClick();
        Intent pickerIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        // The home screen asks the picker for up to 100 images, and the picker reads this extra as
        // its tick limit.
        assertEquals(100, pickerIntent.getIntExtra("limit", 0));
        // The picker is built from the same intent that home sent, so it sees the limit checked
        // just above.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        // This walks the picker's own layout: a vertical column with Done first and a scroll view
        // second, which wraps the list of check boxes.
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        LinearLayout screen = (LinearLayout) root.getChildAt(0);
        Button done = (Button) screen.getChildAt(0);
        LinearLayout list = (LinearLayout) ((ScrollView) screen.getChildAt(1)).getChildAt(0);
        // The list holds exactly the two pictures written above, one check box each.
        assertEquals(2, list.getChildCount());
        // Done stays disabled until at least one box is ticked.
        assertFalse(done.isEnabled());
        ((CheckBox) list.getChildAt(0)).setChecked(true);
        ((CheckBox) list.getChildAt(1)).setChecked(true);
        assertTrue(done.isEnabled());
        done.performClick();
        ShadowActivity pickerShadow = shadowOf(picker);
        // The paths come back in list order, and the picker sorts the list by name, so a.jpg comes
        // before b.png.
        assertArrayEquals(new String[] {jpeg.getPath(), png.getPath()},
                pickerShadow.getResultIntent().getStringArrayExtra("images"));
        // Handing the picker's result back to home is what makes home start CompressActivity with
        // those paths.
        shadowOf(home).receiveResult(pickerIntent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());

        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The count shown comes from the paths that home forwarded, here 2.
        assertEquals("2 photos selected", compress.photoSelectedText.getText().toString());
        Jobs.chooseFormat(compress.formatTextView, "WEBP");
        assertEquals("WEBP", compress.formatTextView.getText().toString());
        // Moving the seek bar to 60 updates the label to "60 %", with a space before the sign.
        compress.qualitySeekBar.setProgress(60);
        assertEquals("60 %", compress.qualityPercentageText.getText().toString());

        Jobs.tap(compress, "Compress");
        // The compression runs off the main thread, so the test waits for its closing toast before
        // it looks for files.
        assertEquals("Image Compressed Successfully", Jobs.toastAfterTask());
        File[] outputs = Jobs.outputs("Image Compressor");
        assertEquals(2, outputs.length);
        for (File output : outputs) {
            assertTrue(output.getName().endsWith(".webp"));
        }
        // Converting to WEBP keeps each picture's size: 400x300 and 200x100 come out unchanged.
        Jobs.assertImage(outputs[0], "image/webp", 400, 300);
        Jobs.assertImage(outputs[1], "image/webp", 200, 100);
        // This also checks that the toolbar's up arrow closes the screen.
        Jobs.assertUpCloses(compress, compress.findViewById(R.id.toolbarCompress));
    }

    @Test
    public void originalKeepsPngAndWebpWritesOthersAsJpgAndDeletesOnlyWrittenSources() throws Exception {
        File[] sources = {
            Jobs.picture("a.jpeg", 4, 3, Bitmap.CompressFormat.JPEG),
            Jobs.picture("b.png", 4, 3, Bitmap.CompressFormat.PNG),
            Jobs.picture("c.webp", 4, 3, Bitmap.CompressFormat.WEBP),
        };
        // The broken file has a picture's name but cannot be decoded. It must be counted as a
        // failure and must survive the delete.
        File broken = Jobs.notAPicture("d.jpg");
        MainActivity home = Jobs.homeWithStorage();
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class,
                Jobs.screenIntent(home.compressLayout, sources[0], sources[1], sources[2], broken)).setup().get();
        // With delete turned on, only sources that produced an output are removed.
        compress.deleteOriginalSwitch.setChecked(true);
        Jobs.tap(compress, "Compress");
        // Three of the four inputs succeed, so the toast reports 1 failure out of 4.
        assertEquals("1 of 4 images could not be compressed", Jobs.toastAfterTask());

        File[] outputs = Jobs.outputs("Image Compressor");
        assertEquals(3, outputs.length);
        // The first output comes from a.jpeg and is written as JPEG with the shorter ".jpg"
        // extension.
        Jobs.assertImage(outputs[0], "image/jpeg", 4, 3);
        assertTrue(outputs[0].getName().endsWith(".jpg"));
        Jobs.assertImage(outputs[1], "image/png", 4, 3);
        Jobs.assertImage(outputs[2], "image/webp", 4, 3);
        // Every source that produced an output has been deleted.
        for (File source : sources) {
            assertFalse(source.exists());
        }
        assertTrue(broken.exists());
    }

    @Test
    public void withoutStorageTheTileAsksAndAGrantOpensThePicker() {
        // A granted storage request makes home open the picker, checked here by the started
        // activity's class name.
        Intent started = Jobs.startedAfterGrant(R.id.compressLinearLayout).intent;
        assertEquals(ImagePickerActivity.class.getName(), started.getComponent().getClassName());
    }
}

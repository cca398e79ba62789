/*
 * Robolectric tests for the resize screen, reached through the home tile and the picker. The first
 * test checks that both size fields accept numbers only, then resizes to exactly 120x80 as PNG.
 * The second test checks that an empty or zero size is refused without writing anything. It then
 * resizes with format Original and delete turned on: each picture keeps its own format, a JPEG
 * source gets a ".jpg" name, and the broken file is counted as a failure and kept.
 */
package reduce.image.size.photocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.InputType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResizeTest {

    /**
     * This builds the resize screen from the intent that home starts once the picker returns these
     * pictures, with storage already granted.
     */
    private ResizeActivity resizeScreen(File... pictures) {
        MainActivity home = Jobs.homeWithStorage();
        return Robolectric.buildActivity(ResizeActivity.class, Jobs.screenIntent(home.resizeLayout, pictures)).setup().get();
    }

    @Test
    public void resizesPickedPicturesToExactSizeAsPng() throws Exception {
        ResizeActivity resize = resizeScreen(
                Jobs.picture("a.jpg", 300, 200, Bitmap.CompressFormat.JPEG),
                Jobs.picture("b.webp", 150, 250, Bitmap.CompressFormat.WEBP));
        assertEquals("2 photos selected", resize.photosSelectedText.getText().toString());
        // Only the class bits of the input type are compared, so number variations or flags do not
        // matter.
        assertEquals(InputType.TYPE_CLASS_NUMBER, resize.widthInput.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_CLASS_NUMBER, resize.heightInput.getInputType() & InputType.TYPE_MASK_CLASS);
        resize.widthInput.setText("120");
        resize.heightInput.setText("80");
        Jobs.chooseFormat(resize.formatText, "PNG");
        assertEquals("PNG", resize.formatText.getText().toString());
        // Compression is turned on, but the outputs below are still exactly the size entered.
        resize.compressionSwitch.setChecked(true);

        Jobs.tap(resize, "Resize");
        assertEquals("Images Resized Successfully", Jobs.toastAfterTask());
        File[] outputs = Jobs.outputs("Image Resizer");
        assertEquals(2, outputs.length);
        for (File output : outputs) {
            assertTrue(output.getName().endsWith(".png"));
            // Both sources are stretched to 120x80, whatever their own aspect ratio (300x200 and
            // 150x250).
            Jobs.assertImage(output, "image/png", 120, 80);
        }
        Jobs.assertUpCloses(resize, resize.toolbar);
    }

    @Test
    public void emptyOrZeroSizeWritesNothingAndOriginalKeepsWebpAndPngWritesJpegAsJpg() throws Exception {
        ResizeActivity resize = resizeScreen(
                Jobs.picture("a.jpeg", 30, 20, Bitmap.CompressFormat.JPEG),
                Jobs.picture("b.png", 30, 20, Bitmap.CompressFormat.PNG),
                Jobs.picture("c.webp", 30, 20, Bitmap.CompressFormat.WEBP),
                Jobs.notAPicture("d.jpg"));
        // Only the width is filled in, so tapping Resize shows a warning and starts no job.
        resize.widthInput.setText("10");
        Jobs.tap(resize, "Resize");
        assertEquals("You need to enter width and height", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the next check sees a new warning rather than the old one.
        ShadowToast.reset();
        // A width of 0 is refused the same way as an empty field.
        resize.widthInput.setText("0");
        resize.heightInput.setText("5");
        Jobs.tap(resize, "Resize");
        assertEquals("You need to enter width and height", ShadowToast.getTextOfLatestToast());
        // Neither refused tap created the output folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Image Resizer").exists());

        // The reset matters here too, because toastAfterTask stops as soon as any toast exists.
        ShadowToast.reset();
        // The height is still 5 from before, so this run resizes to 10x5.
        resize.widthInput.setText("10");
        resize.deleteOriginalSwitch.setChecked(true);
        Jobs.tap(resize, "Resize");
        // Three of the four inputs succeed; the broken d.jpg is the one that fails.
        assertEquals("1 of 4 images could not be resized", Jobs.toastAfterTask());
        File[] outputs = Jobs.outputs("Image Resizer");
        assertEquals(3, outputs.length);
        // The first output comes from a.jpeg and is written as JPEG with a ".jpg" name.
        assertTrue(outputs[0].getName().endsWith(".jpg"));
        Jobs.assertImage(outputs[0], "image/jpeg", 10, 5);
        Jobs.assertImage(outputs[1], "image/png", 10, 5);
        Jobs.assertImage(outputs[2], "image/webp", 10, 5);
        // The broken file is kept even with delete on, because nothing was written from it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "d.jpg").exists());
    }
}

/*
 * Robolectric tests for the image converter screen. Each test picks pictures through the home
 * tile, chooses a format in the format sheet, and taps the button whose text follows that format.
 * The first test checks the default format, the sheet's title row and WEBP output at each source's
 * size. The second test switches formats, converts to PNG with delete turned on, and checks that a
 * broken file is reported, is not written and is kept.
 */
package reduce.image.size.photocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /**
     * This builds the converter screen from the intent that home starts after the picker returns
     * these pictures, with storage already granted.
     */
    private ImageConverterActivity converterScreen(File... pictures) {
        MainActivity home = Jobs.homeWithStorage();
        return Robolectric.buildActivity(ImageConverterActivity.class,
                Jobs.screenIntent(home.imageConverterLayout, pictures)).setup().get();
    }

    @Test
    public void convertsPickedPicturesToWebp() throws Exception {
        ImageConverterActivity convert = converterScreen(
                Jobs.picture("a.jpg", 300, 200, Bitmap.CompressFormat.JPEG),
                Jobs.picture("b.png", 100, 150, Bitmap.CompressFormat.PNG));
        TextView selected = convert.findViewById(R.id.convertingPhotoSelectedTextView);
        assertEquals("2 photos selected", selected.getText().toString());
        // PNG is the format shown before any choice is made.
        assertEquals("PNG", convert.formatTextView.getText().toString());

        Jobs.chooseFormat(convert.formatTextView, "WEBP");
        // The row with id originalTextView is the sheet's title, so the format rows come after it
        // in the same parent.
        TextView firstRow = ShadowDialog.getLatestDialog().findViewById(R.id.originalTextView);
        assertEquals("Choose Format", firstRow.getText().toString());
        assertEquals("WEBP", convert.formatTextView.getText().toString());
        // Choosing a format also renames the button, so later taps must use the new text.
        assertEquals("Convert to WEBP", convert.convertButton.getText().toString());
        // Compression is turned on here, but the outputs below still keep each source's size.
        convert.compressionSwitch.setChecked(true);

        // Jobs.tap matches the whole text, so "Convert to WEBP" must be spelled exactly as the
        // button shows it.
        Jobs.tap(convert, "Convert to WEBP");
        assertEquals("Images Converted Successfully", Jobs.toastAfterTask());
        File[] outputs = Jobs.outputs("Image Converter");
        assertEquals(2, outputs.length);
        Jobs.assertImage(outputs[0], "image/webp", 300, 200);
        Jobs.assertImage(outputs[1], "image/webp", 100, 150);
        Jobs.assertUpCloses(convert, convert.findViewById(R.id.toolbarConvert));
    }

    @Test
    public void jpegAndPngRowsSetTheFormatAndDeleteRemovesOnlyConvertedSources() throws Exception {
        File source = Jobs.picture("a.webp", 40, 30, Bitmap.CompressFormat.WEBP);
        File broken = Jobs.notAPicture("b.jpg");
        ImageConverterActivity convert = converterScreen(source, broken);

        // JPEG is chosen first and then PNG, to check that each row sets both the format text and
        // the button text.
        Jobs.chooseFormat(convert.formatTextView, "JPEG");
        assertEquals("JPEG", convert.formatTextView.getText().toString());
        assertEquals("Convert to JPEG", convert.convertButton.getText().toString());
        Jobs.chooseFormat(convert.formatTextView, "PNG");
        assertEquals("PNG", convert.formatTextView.getText().toString());
        assertEquals("Convert to PNG", convert.convertButton.getText().toString());

        convert.deleteOriginalSwitch.setChecked(true);
        Jobs.tap(convert, "Convert to PNG");
        // One of the two inputs cannot be decoded, so the toast counts 1 failure out of 2.
        assertEquals("1 of 2 images could not be converted", Jobs.toastAfterTask());
        File[] outputs = Jobs.outputs("Image Converter");
        assertEquals(1, outputs.length);
        // Only the webp source produced a file, and it was written as PNG at 40x30.
        assertTrue(outputs[0].getName().endsWith(".png"));
        Jobs.assertImage(outputs[0], "image/png", 40, 30);
        // The converted source is deleted, while the broken file stays because nothing was written
        // from it.
        assertFalse(source.exists());
        assertTrue(broken.exists());
    }
}

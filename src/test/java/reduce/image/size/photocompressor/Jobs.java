/*
 * Helpers shared by the Robolectric job tests. They write test pictures into external storage,
 * open the home screen with or without storage access, answer the picker through a tile, and tap
 * format rows and buttons by their text. Others wait for a background job's toast and read back
 * the written files by their decoded type and size. A test usually calls homeWithStorage, then
 * screenIntent, then builds the job screen, then calls chooseFormat and tap, then toastAfterTask,
 * and finally outputs and assertImage.
 */
package reduce.image.size.photocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps that the job tests share: test pictures, the home screen, the format sheet, the task. */
final class Jobs {

    /**
     * Only static helpers exist, so no instance is ever made.
     */
    private Jobs() {
    }

    /** Writes a one-colour picture of that size into external storage. */
    static File picture(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
        // Every pixel gets the same colour, so any format can encode the picture and decode it
        // back at exactly width x height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 90 only matters for lossy formats; the size stays as given.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /** Writes a file with a picture's name that holds no picture. */
    static File notAPicture(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // These bytes are not an image, so decoding the file gives no bitmap. Jobs use this to
            // test how failures are counted and which files are kept.
            out.write("not a picture".getBytes());
        }
        return file;
    }

    /**
     * Both storage permissions are granted before the activity is built, so home finds them
     * already granted when it starts.
     */
    static MainActivity homeWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tile of a home screen without storage, grants what it asks and returns what starts. */
    static ShadowActivity.IntentForResult startedAfterGrant(int tileId) {
        // No permission is granted here, so tapping the tile makes home request storage instead of
        // opening anything.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Tile taps request permissions with code 1; the request made when the screen opens uses
        // 1214 (see LaunchTest).
        assertEquals(1, request.requestCode);

        // The grant is recorded first and the callback is then called by hand, with every result
        // set to granted. That is how home learns of the answer here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The results array has two entries, one for each storage permission that home requests.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Whatever home started for a result after the grant is returned to the caller to check.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** Taps the tile, answers the picker with the pictures and returns the screen intent. */
    static Intent screenIntent(View tile, File... pictures) {
        // The tile must belong to a MainActivity, because the picker result is delivered to that
        // activity.
        MainActivity home = (MainActivity) tile.getContext();
        tile.performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Absolute paths are passed under "images", the same key the picker stub sets on Done.
        String[] paths = Arrays.stream(pictures).map(File::getAbsolutePath).toArray(String[]::new);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", paths));
        // Once home has the paths, it starts the job screen with a plain startActivity; that
        // intent is what this method returns.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the format sheet and taps the row that reads the given text. */
    static void chooseFormat(TextView formatText, String row) {
        formatText.performClick();
        // The rows are found as siblings of the originalTextView title, so every child of that
        // parent is expected to be a TextView.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.originalTextView).getParent();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView option = (TextView) sheet.getChildAt(i);
            if (option.getText().toString().equals(row)) {
                // The loop does not stop at the first match, so every row with this exact text is
                // tapped.
                option.performClick();
            }
        }
        // A tap on a matching row must close the sheet; if no row matched, the sheet stays open
        // and this fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the button that reads the given text, as a finger would. */
    static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the given text, ignoring case. For
        // example, "Compress" would also match a longer label.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only a Button whose whole text equals the argument is tapped, so "Convert to PNG" is
            // never taken for "Convert to WEBP".
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Waits for the running task's closing toast. */
    static String toastAfterTask() throws InterruptedException {
        // This polls up to 1000 times at 20 ms, about 20 seconds in all. Each pass runs the main
        // looper so that the job's posted result and toast can happen. It returns null if no toast
        // appears. Tests call ShadowToast.reset before a second job so that an older toast does
        // not end the wait early.
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static File[] outputs(String folder) {
        // listFiles gives null when the folder does not exist, so a job that wrote nothing fails
        // the assertNotNull below.
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        assertNotNull(files);
        // Files are sorted by path name, so outputs come back in name order, not in the order they
        // were written.
        Arrays.sort(files);
        return files;
    }

    /** Decodes the file and checks its real type and size. */
    static void assertImage(File file, String mimeType, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The picture is fully decoded rather than only probed, and the file name becomes the
        // failure message when decoding gives null.
        assertNotNull(file.getName(), BitmapFactory.decodeFile(file.getPath(), options));
        // outMimeType reflects the bytes actually found, so a file with a ".jpg" name that holds
        // PNG data is caught.
        assertEquals(mimeType, options.outMimeType);
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
    }

    /** Taps the toolbar's up arrow and checks that the screen closes. */
    static void assertUpCloses(Activity screen, ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is tapped; the toolbar's up arrow is expected to be one of
            // them.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // isFinishing is true once the up arrow has called finish on the screen.
        assertTrue(screen.isFinishing());
    }
}

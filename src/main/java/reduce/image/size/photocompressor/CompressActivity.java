/*
 * Compresses a batch of images whose paths arrive in the launching intent. onCreate reads the
 * paths and wires the quality seek bar, the delete-original switch and the format picker to public
 * fields on this activity, and CompressTask reads those fields later. compress starts a
 * CompressTask, which decodes each image and writes it into an "Image Compressor" folder on
 * external storage at the seek bar's quality and in the chosen format. The task can also delete
 * each original and reports progress to a dialog. At the end it passes a result message and
 * interstitialAd to MainActivity.showMessageWithAd.
 */
package reduce.image.size.photocompressor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import e.b.k.h_2;

import f.c.b.b.a.k_2;
import f.c.b.c.p.c;

import java.io.File;
import java.io.FileOutputStream;

import app.listeners.SelectJpegFormatListener;
import app.listeners.SelectOriginalFormatListener;
import app.listeners.SelectPngFormatListener;
import app.listeners.SelectWebpFormatListener;

public class CompressActivity extends h_2 {

    public k_2 interstitialAd;
    public SwitchCompat deleteOriginalSwitch;
    public AppCompatSeekBar qualitySeekBar;
    public TextView selectQualityText;
    public TextView qualityPercentageText;
    public TextView photoSelectedText;
    public TextView formatTextView;

    /**
     * Format labels. The picker listeners assign these exact objects to selectedFormat, and
     * CompressTask compares selectedFormat to them with ==, which checks object identity. A String
     * with the same text but a different identity therefore matches no branch.
     */
    public String originalFormatLabel = "ORIGINAL";
    public String jpegFormatLabel = "JPEG";
    public String pngFormatLabel = "PNG";
    public String webpFormatLabel = "WEBP";

    /**
     * Starts as the ORIGINAL label and is assigned again in onCreate. The four
     * Select...FormatListener classes change it from the picker.
     */
    public String selectedFormat = originalFormatLabel;

    /**
     * Paths from the "pathList" intent extra. Their count sets the progress maximum, the "photos
     * selected" text and the total shown in the failure message.
     */
    public String[] imagePaths;
    /**
     * Mirrors deleteOriginalSwitch. CompressTask reads it once per image, and only after that
     * image was written.
     */
    public boolean deleteOriginal = false;

    /**
     * Background batch job. onPreExecute shows a progress dialog sized to imagePaths,
     * doInBackground processes the images in order and publishes how many are done, and
     * onPostExecute dismisses the dialog and reports the failure count.
     */
    public class CompressTask extends AsyncTask<String[], Integer, Bitmap[]> {
        public ProgressDialog progressDialog;
        /**
         * Number of images whose output was not written. It starts at 0 for each run because
         * compress creates a new task every time.
         */
        public int failed;

        @Override
        public Bitmap[] doInBackground(String[]... arrays) {
            String extension = null;
            // Loops over the activity's imagePaths field; the arrays argument given to execute is
            // not read here.
            for (int i = 0; i < imagePaths.length; i++) {

                String imagePath = imagePaths[i];
                File imageFile = new File(imagePath);
                // Takes the text from the last dot and lowercases it, so "/x/IMG_1.PNG" gives
                // ".png".
                String fileType = imageFile.getAbsolutePath().substring(imageFile.getAbsolutePath().lastIndexOf(".")).toLowerCase();
                Bitmap.CompressFormat compressFormat = null;

                // ORIGINAL keeps WEBP and PNG sources in their own format and writes every other
                // type as JPEG with ".jpg", so a ".jpeg" source becomes ".jpg".
                if (selectedFormat == originalFormatLabel) {
                    if (fileType.equals(".webp")) {
                        compressFormat = Bitmap.CompressFormat.WEBP;
                        extension = ".webp";
                    } else if (fileType.equals(".png")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                        extension = ".png";
                    } else {
                        compressFormat = Bitmap.CompressFormat.JPEG;
                        extension = ".jpg";
                    }
                } else if (selectedFormat == jpegFormatLabel) {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                    extension = ".jpg";
                } else if (selectedFormat == pngFormatLabel) {
                    compressFormat = Bitmap.CompressFormat.PNG;
                    extension = ".png";
                } else if (selectedFormat == webpFormatLabel) {
                    compressFormat = Bitmap.CompressFormat.WEBP;
                    extension = ".webp";
                }

                Log.i("FILE TYPE", extension);
                // Output folder "Image Compressor" at the top of external storage. mkdir does
                // nothing when the folder already exists, and parentDir below resolves to this
                // same folder.
                File rootPath = new File(Environment.getExternalStorageDirectory() + "/Image Compressor");
                rootPath.mkdir();

                // Passed unchanged as the compress quality, so a progress of 75 gives quality 75.
                // Bitmap.compress expects 0 to 100, and PNG, being lossless, ignores it.
                int quality = qualitySeekBar.getProgress();
                String rootDirPath = rootPath.getPath();

                boolean written = false;
                //Compress Image
                try {
                    // The name is the current time in milliseconds, the image's index and the
                    // extension, so 1234, image 0 and ".webp" give "1234_0.webp".
                    String outputPath = rootDirPath + File.separator + System.currentTimeMillis() + "_" + i + extension;
                    File parentDir = new File(outputPath).getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    FileOutputStream outputStream = null;
                    try {
                        // Decode a downsampled bitmap (612 x 816) before the output is opened, so a
                        // file that does not decode leaves no empty output, and write it in the
                        // chosen format
                        Bitmap bitmap = f.c.c.o.e_2.m(imageFile, 612, 816);
                        outputStream = new FileOutputStream(outputPath);
                        written = bitmap.compress(compressFormat, quality, outputStream);
                    } finally {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    }

                    // Requests a media scan of the output path so gallery apps can index the new
                    // file.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(new File(outputPath)));
                    sendBroadcast(scanIntent);
                } catch (Exception e) {
                    written = false;
                    e.printStackTrace();
                }

                // An image that was not written is counted for the closing message, and its
                // original is kept.
                if (!written) {
                    failed++;
                } else if (deleteOriginal) {
                    //Delete the original file
                    imageFile.delete();
                    // Rescans the deleted path so the media store can drop its entry for the
                    // original.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imageFile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                }

                // Reports the number of images handled so far, failed ones included. With 3 paths
                // the bar goes to 1, 2 and then 3 of a maximum of 3.
                publishProgress(i + 1);

            }
            // The returned array is not used; onPostExecute reads only failed and imagePaths.
            return new Bitmap[0];
        }

        @Override
        public void onPreExecute() {

            // Built on the UI thread before the background work starts. Because it is not
            // cancelable, the back key cannot dismiss it while files are being written.
            progressDialog = new ProgressDialog(CompressActivity.this);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Compressing photos");
            progressDialog.setMax(imagePaths.length);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.create();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(Bitmap[] bitmaps) {
            // Dismisses the dialog if it is still showing, then picks the message. With 0 failures
            // it shows "Image Compressed Successfully"; with 2 failures out of 5 paths it shows "2
            // of 5 images could not be compressed".
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            new MainActivity().showMessageWithAd(CompressActivity.this, interstitialAd, failed == 0 ? "Image Compressed Successfully"
                    : failed + " of " + imagePaths.length + " images could not be compressed");
        }
    }

    /**
     * Starts a new CompressTask on every call, because a single AsyncTask instance can only be
     * executed once. Any exception from execute is printed, and no task runs.
     */
    public void compress(View view) {

        CompressTask compressTask = new CompressTask();
        try {
            compressTask.execute(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);

        // Requires the launching intent to carry a "pathList" string array, because its length is
        // read a few steps later.
        imagePaths = getIntent().getStringArrayExtra("pathList");

        AdView bannerAdView = findViewById(R.id.compressBannerAdView);
        bannerAdView.a(new f.c.b.b.a.e_2.a().a());

        interstitialAd = new k_2(this);
        interstitialAd.d(getString(R.string.reduce_image_interstitial_ad));
        interstitialAd.b(new f.c.b.b.a.e_2.a().a());

        qualitySeekBar = findViewById(R.id.seekBarQuality);
        selectQualityText = findViewById(R.id.selectQualityTextView);
        qualityPercentageText = findViewById(R.id.qualityPercentageTV);
        photoSelectedText = findViewById(R.id.photoSelectedTextView);
        formatTextView = findViewById(R.id.compressFormatTextView);

        deleteOriginalSwitch = findViewById(R.id.deleteOriginalPhotosSwitch);
        // Keeps deleteOriginal in step with the switch; the task reads the field, not the switch
        // itself.
        deleteOriginalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                deleteOriginal = isChecked;
                Log.i("Delete", String.valueOf(isChecked));
            }
        });

        // For example, 4 paths show "4 photos selected".
        photoSelectedText.setText(Integer.toString(imagePaths.length) + " photos selected");

        Toolbar toolbar = findViewById(R.id.toolbarCompress);
        w(toolbar);

        t().m(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompressActivity.this.finish();
                CompressActivity.this.onBackPressed();
            }
        });

        // Only updates the percentage label, so a progress of 80 shows "80 %". The task reads the
        // seek bar's progress itself, once for each image.
        qualitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                qualityPercentageText.setText(Integer.toString(progress) + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Assigns the ORIGINAL label object again each time the activity is created, so the task's
        // identity checks match it.
        selectedFormat = originalFormatLabel;

        // Each tap builds a new dialog from format_bottom_sheet_dialog and gives it to four
        // listeners. Each listener sets selectedFormat and formatTextView and then dismisses that
        // dialog.
        formatTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        c featureDialog = new c(CompressActivity.this);
                        View bottomSheetView = getLayoutInflater().inflate(R.layout.format_bottom_sheet_dialog, null);
                        featureDialog.setContentView(bottomSheetView);
                        featureDialog.show();

                        TextView originalTextView = bottomSheetView.findViewById(R.id.originalTextView);
                        TextView jpegTextView = bottomSheetView.findViewById(R.id.jpegTextView);
                        TextView pngTextView = bottomSheetView.findViewById(R.id.pngTextView);
                        TextView webpTextView = bottomSheetView.findViewById(R.id.webpTextView);

                        originalTextView.setOnClickListener(new SelectOriginalFormatListener(CompressActivity.this, featureDialog));
                        jpegTextView.setOnClickListener(new SelectJpegFormatListener(CompressActivity.this, featureDialog));
                        pngTextView.setOnClickListener(new SelectPngFormatListener(CompressActivity.this, featureDialog));
                        webpTextView.setOnClickListener(new SelectWebpFormatListener(CompressActivity.this, featureDialog));

                    }
                }
        );
    }

}

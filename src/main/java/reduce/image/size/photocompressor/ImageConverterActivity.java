/*
 * Converts a batch of image files to JPEG, PNG or WEBP. onCreate reads the paths passed in as
 * "pathList", wires the delete and compression switches, and sets up a bottom sheet for picking
 * the format. convert starts a ConvertTask that works through every path off the UI thread. The
 * task writes each result under "Image Converter" on external storage, tells the media scanner
 * about it and, when asked, deletes the original. A dialog counts the images done, and the closing
 * message goes through MainActivity.showMessageWithAd with a count of the images that failed.
 */
package reduce.image.size.photocompressor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import e.b.k.h_2;

import f.c.b.b.a.e_2;
import f.c.b.b.a.k_2;
import f.c.b.c.p.c;

import java.io.File;
import java.io.FileOutputStream;

import app.listeners.ConvertBackClickListener;
import app.listeners.ConvertCompressionCheckListener;
import app.listeners.ConvertDeleteCheckListener;
import app.listeners.ConvertJpegFormatListener;
import app.listeners.ConvertPngFormatListener;
import app.listeners.ConvertWebpFormatListener;

public class ImageConverterActivity extends h_2 {

    public AppCompatButton convertButton;
    public SwitchCompat deleteOriginalSwitch, compressionSwitch;
    public k_2 interstitialAd; public String[] imagePaths;
    public TextView formatTextView;

    /**
     * The task matches selectedFormat against these fields with ==, so selectedFormat must hold
     * one of these very String objects. An equal string built elsewhere would match none of them.
     */
    public String jpegFormat = "JPEG"; public String pngFormat = "PNG"; public String webpFormat = "WEBP";
    /**
     * PNG is the default until a format is picked, and onCreate sets it again on each creation.
     */
    public String selectedFormat = pngFormat;

    /**
     * deleteOriginal removes each source once it is converted. compressionEnabled lowers the output
     * quality from 100 to 80.
     */
    public boolean deleteOriginal = false, compressionEnabled = false;

    /**
     * Works through the paths one at a time off the UI thread. If one image fails, the error is
     * printed, the image is counted for the closing message and the loop goes on to the next path.
     */
    public class ConvertTask extends AsyncTask<String[], Integer, Bitmap[]> {
        public ProgressDialog progressDialog;
        /**
         * Number of images not written in this run. It starts at 0 for each new task and is read
         * in onPostExecute.
         */
        public int failed;

        @Override
        public Bitmap[] doInBackground(String[]... params) {

            // Both are set again on every pass from selectedFormat, so these initial values only
            // matter before the first image.
            Bitmap.CompressFormat compressFormat =null;

            String formatExtension = null;


            // Reads the activity's imagePaths rather than params. Both hold the same array,
            // because convert passes imagePaths to execute.
            for(int i =0;i<imagePaths.length;i++){
                File loopFile = new File(imagePaths[i]);

                if(selectedFormat == jpegFormat) {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                    formatExtension = ".jpg";
                }

                else if(selectedFormat == pngFormat){
                    compressFormat= Bitmap.CompressFormat.PNG;
                    formatExtension=".png";
                }


                else if(selectedFormat == webpFormat){
                    compressFormat =Bitmap.CompressFormat.WEBP;
                    formatExtension=".webp";
                }

                else {
                    compressFormat = null;
                }

                // mkdir creates only this one folder under the external storage root and returns
                // false when it already exists, so repeating it for each image changes nothing
                // after the first.
                File imageFileFolder = new File(Environment.getExternalStorageDirectory() + "/Image Converter"
                );
                imageFileFolder.mkdir();


                // Quality is 100 unless compression is on. Bitmap.compress ignores quality for
                // PNG, so the switch only changes JPEG and WEBP output.
                int quality = 100;

                if(compressionEnabled) {
                    quality = 80;
                }


                boolean written = false;
                try {
                    FileOutputStream out = null;
                    // The file name is the current time in milliseconds, the image's index and the
                    // extension, so two outputs written in the same millisecond keep their own
                    // names.
                    File newFile = new File(imageFileFolder.getPath()+ File.separator + Long.toString(System.currentTimeMillis())+ "_" + i +formatExtension);

                    // mkdirs also creates any missing parent folders, which the mkdir above does
                    // not.
                    File parent = newFile.getParentFile();
                    if (!parent.exists()) parent.mkdirs();

                    // out is null-checked because decoding or the stream constructor can throw
                    // before out is assigned. The image is decoded first, so one that does not
                    // decode leaves no empty output. If compress throws, the finally still closes
                    // the stream.
                    try {
                        Bitmap bitmap = f.c.c.o.e_2.m(loopFile,612, 816);
                        out = new FileOutputStream(newFile.getPath());

                        written = bitmap.compress(compressFormat,quality,out);

                    } finally {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    }

                    // Reached only when decoding, opening the stream and compress all ran without
                    // throwing, so a compress that returned false still has its file scanned.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(newFile));
                    sendBroadcast(scanIntent);
                } catch (Exception e) {
                    written = false;
                    e.printStackTrace();
                }


                // An image that was not written is counted for the closing message, and its
                // original is kept.
                if(!written){
                    failed++;
                }
                else if(deleteOriginal){
                    // Reached only after a successful write. The broadcast that follows tells the
                    // media scanner about the path of the file just deleted.
                    loopFile.delete();
                    Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(loopFile));
                    ImageConverterActivity.this.sendBroadcast(intent);

                }

                // Reports images done, not the index. With 3 paths the dialog moves to 1, 2 and 3,
                // and 3 equals the max set in onPreExecute.
                publishProgress(i + 1);

            }

            // The result carries no bitmaps, because onPostExecute only uses the failed count.
            return new Bitmap[0];

        }
        @Override
        public void onPostExecute(Bitmap[] result) {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // Example: 5 paths with 2 failures show "2 of 5 images could not be converted". With
            // no failures the success text is shown instead. showMessageWithAd uses only its
            // arguments, so it can be called on a new MainActivity.
            new MainActivity().showMessageWithAd(ImageConverterActivity.this,interstitialAd, failed == 0 ? "Images Converted Successfully"
                    : failed + " of " + imagePaths.length + " images could not be converted");
        }
        @Override
        public void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);

        }
        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(ImageConverterActivity.this);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Converting photos");
            // The max is the image count, matching the i + 1 values sent by publishProgress.
            progressDialog.setMax(imagePaths.length);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.create();
            progressDialog.show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_converter);

        Intent intent = getIntent();
        // The starting intent must carry a "pathList" string array, as MainActivity puts. Its
        // length is read right below for the count text, e.g. 4 paths show "4 photos selected".
        imagePaths = intent.getStringArrayExtra("pathList");

        AdView mAdView = findViewById(R.id.convertBannerAdView);
        mAdView.a(new e_2.a().a());

        interstitialAd =new k_2(this);
        interstitialAd.d(getString(R.string.reduce_image_interstitial_ad));
        interstitialAd.b(new e_2.a().a());

        TextView textView =findViewById(R.id.convertingPhotoSelectedTextView);
        textView.setText(Integer.toString(imagePaths.length)+" photos selected");

        convertButton = findViewById(R.id.convertButton);
        formatTextView =findViewById(R.id.convertFormatTextView);

        Toolbar toolbar =findViewById(R.id.toolbarConvert);
        w(toolbar);
        t().m(true);
        toolbar.setNavigationOnClickListener(new ConvertBackClickListener(this));

        deleteOriginalSwitch =findViewById(R.id.deleteOriginalConvertPhotosSwitch);
        compressionSwitch =findViewById(R.id.convertWithCompressionSwitch);

        deleteOriginalSwitch.setOnCheckedChangeListener(new ConvertDeleteCheckListener(this));
        compressionSwitch.setOnCheckedChangeListener(new ConvertCompressionCheckListener(this));

        selectedFormat =pngFormat;

        formatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final c bottomSheetDialog = new c(ImageConverterActivity.this);

                @SuppressLint("InflateParams") View bottomSheetView = getLayoutInflater().inflate(R.layout.format_bottom_sheet_dialog,null);

                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
                TextView originalText =bottomSheetView.findViewById(R.id.originalTextView);
                TextView jpegText =bottomSheetView.findViewById(R.id.jpegTextView);
                TextView pngText =bottomSheetView.findViewById(R.id.pngTextView);
                TextView webpText =bottomSheetView.findViewById(R.id.webpTextView);

                // A new dialog and view are built on each tap. Each of the three format rows gets
                // a listener holding this activity and this dialog instance, and the top row is
                // set to a heading.
                originalText.setText("Choose Format");
                jpegText.setOnClickListener(new ConvertJpegFormatListener(ImageConverterActivity.this,bottomSheetDialog));
                pngText.setOnClickListener(new ConvertPngFormatListener(ImageConverterActivity.this,bottomSheetDialog));
                webpText.setOnClickListener(new ConvertWebpFormatListener(ImageConverterActivity.this,bottomSheetDialog));
            }
        });
    }



    /**
     * Takes a View so it can serve as a click handler. A fresh ConvertTask is built on each call,
     * because an AsyncTask can be executed only once. If starting it throws, the error is printed
     * and no conversion runs.
     */
    public void convert(View view) {
        ConvertTask convertTask =new ConvertTask();
        try{
            convertTask.execute(imagePaths);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


}

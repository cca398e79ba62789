/*
 * Resizes a batch of images to one width and height typed by the user. onCreate reads the
 * "pathList" paths and wires the switches, the format picker and the toolbar. resize checks both
 * inputs and starts a ResizeTask. The task scales each image exactly to those sides and writes it
 * under "Image Resizer" on external storage, in the original or a chosen format. Each output is
 * sent to the media scanner, and the original is deleted on request after a good write. A dialog
 * tracks progress until a closing message reports how many images failed.
 */
package reduce.image.size.photocompressor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import e.b.k.h_2;

import f.c.b.b.a.e_2;
import f.c.b.b.a.k_2;

import java.io.File;
import java.io.FileOutputStream;

import app.listeners.ResizeBackClickListener;
import app.listeners.ResizeCompressionCheckListener;
import app.listeners.ResizeDeleteCheckListener;
import app.listeners.ResizeFormatClickListener;

public class ResizeActivity extends h_2 {

    public AppCompatEditText widthInput, heightInput;
    public String[] imagePaths;
    public k_2 interstitialAd;
    public SwitchCompat deleteOriginalSwitch, compressionSwitch;
    /**
     * Both default to false and are changed through the switch listeners.
     */
    public boolean compressEnabled, deleteOriginal;
    public TextView photosSelectedText, noteText, formatText;
    public Toolbar toolbar;
    public String originalFormat = "ORIGINAL";
    public String jpegFormat = "JPEG", pngFormat = "PNG", webpFormat = "WEBP";
    /**
     * ORIGINAL keeps each image's own type, decided per file from its extension. As in the
     * converter, formats are matched with ==, so selectedFormat must hold one of these field
     * strings.
     */
    public String selectedFormat = originalFormat;

    public class ResizeTask extends AsyncTask<String[], Integer, Bitmap[]> {
        public ProgressDialog progressDialog;
        public int failed;
        public int width;
        public int height;

        @Override
        public Bitmap[] doInBackground(String[]... params) {

            // resize() lets only whole numbers from 1 to 999999999 through, so both parse here.
            width=Integer.parseInt(widthInput.getText().toString());
            // Read once per run, so every image gets the same size.
            height=Integer.parseInt(heightInput.getText().toString());

            Bitmap.CompressFormat compressFormat =null;
            String formatExtension = null;


            for(int i =0;i<imagePaths.length;i++){
                // Decoded at full size before scaling. A file that fails to decode gives null,
                // which is handled in the try below.
                Bitmap bmp = BitmapFactory.decodeFile(imagePaths[i]);
                File loopFile = new File(imagePaths[i]);


                // Lower-cased text from the last dot onward, e.g. "/photos/Cat.PNG" gives ".png".
                String extension = loopFile.getAbsolutePath().substring(loopFile.getAbsolutePath().lastIndexOf(".")).toLowerCase();


                // In ORIGINAL mode, WEBP and PNG stay as they are. Any other extension, such as
                // ".jpeg" or ".heic", is written as JPEG with ".jpg".
                if(selectedFormat == originalFormat){
                    if(extension.equals(".webp")){
                        compressFormat= Bitmap.CompressFormat.WEBP;
                        formatExtension=".webp";

                    }

                    else if(extension.equals(".png")){
                        compressFormat= Bitmap.CompressFormat.PNG;
                        formatExtension=".png";

                    }

                    else{
                        compressFormat= Bitmap.CompressFormat.JPEG;
                        formatExtension=".jpg";

                    }

                }

                else if(selectedFormat == jpegFormat) {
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

                Log.i("FILE TYPE", formatExtension);
                Log.i("INPUTS", "Width : "+width+" Height : "+height);



                // mkdir makes only this one level and does nothing when the folder exists, so it
                // changes nothing after the first image.
                File imageFileFolder = new File(Environment.getExternalStorageDirectory() + "/Image Resizer/"
                );
                imageFileFolder.mkdir();

                // The file name is a millisecond count, the image's index and the extension, so two
                // outputs in the same millisecond keep their own names.
                File outputFile = new File(imageFileFolder,System.currentTimeMillis()+ "_" + i + formatExtension);

                // Quality drops to 80 when compression is on. PNG output ignores quality, so the
                // switch only affects JPEG and WEBP.
                int quality = 100;

                if(compressEnabled) {
                    quality = 80;
                }



                boolean written = false;
                try {
                    // Both sides are set exactly, so the aspect ratio is not kept: 4000x3000 resized
                    // to 800x800 is stretched. With filter false, pixels are sampled without
                    // smoothing. A file that does not decode leaves bmp null, and this throws
                    // before any output is opened.
                    Bitmap scaled = Bitmap.createScaledBitmap(bmp,width,height,false);
                    FileOutputStream out = new FileOutputStream(outputFile);
                    try {
                        written = scaled.compress(compressFormat, quality, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                }

                catch (Exception e){
                    written = false;
                    e.printStackTrace();
                }

                // Sent for every image, including one whose write failed, because it sits outside
                // the try.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(outputFile));
                ResizeActivity.this.sendBroadcast(scanIntent);

                // An image that was not written is counted for the closing message, and its
                // original is kept.
                if(!written){
                    failed++;
                }
                else if(deleteOriginal){
                    loopFile.delete();
                    Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(loopFile));
                    ResizeActivity.this.sendBroadcast(intent);

                }


                // Counts images done: with 4 paths the dialog reads 1 to 4, reaching the max set
                // in onPreExecute.
                publishProgress(i + 1);

            }

            // No bitmaps are returned, because onPostExecute only needs failed.
            return new Bitmap[0];

        }
        @Override
        public void onPostExecute(Bitmap[] result) {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // Example: 1 failure out of 3 shows "1 of 3 images could not be resized".
            new MainActivity().showMessageWithAd(ResizeActivity.this,interstitialAd, failed == 0 ? "Images Resized Successfully"
                    : failed + " of " + imagePaths.length + " images could not be resized");
        }
        @Override
        public void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);

        }
        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(ResizeActivity.this);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Resizing photos");
            progressDialog.setMax(imagePaths.length);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.create();
            progressDialog.show();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resize);

        AdView mAdView = findViewById(R.id.resizeBannerAdView);
        mAdView.a(new e_2.a().a());

        interstitialAd =new k_2(this);
        interstitialAd.d(getString(R.string.reduce_image_interstitial_ad));
        interstitialAd.b(new e_2.a().a());


        photosSelectedText =findViewById(R.id.photosSelectedTextView);
        deleteOriginalSwitch =findViewById(R.id.deleteOriginalPhotosSwitch);
        compressionSwitch =findViewById(R.id.resizeWithCompressionSwitch);
        widthInput =findViewById(R.id.widthEditText);
        heightInput =findViewById(R.id.heightEditText);
        noteText =findViewById(R.id.noteTextView);
        formatText =findViewById(R.id.formatTextView);
        // Reset to ORIGINAL on each creation, whatever was chosen before.
        selectedFormat =originalFormat;

        formatText.setOnClickListener(new ResizeFormatClickListener(this));

        Intent intent = getIntent();
        // The intent must carry a "pathList" array, as MainActivity puts, and its length feeds the
        // count text below.
        imagePaths = intent.getStringArrayExtra("pathList");

        deleteOriginalSwitch.setOnCheckedChangeListener(new ResizeDeleteCheckListener(this));
        compressionSwitch.setOnCheckedChangeListener(new ResizeCompressionCheckListener(this));

        photosSelectedText.setText(Integer.toString(imagePaths.length)+" photos selected");
        toolbar =findViewById(R.id.toolbarResize);
        w(toolbar);
        t().m(true);
        toolbar.setNavigationOnClickListener(new ResizeBackClickListener(this));
    }

    /**
     * Click handler for the resize button, which builds a new ResizeTask each time because one
     * AsyncTask runs only once. Example: "0800" and "600" pass the check, while "0", "", "12.5"
     * and the ten-digit "1000000000" fail and show the toast instead.
     */
    public void resize(View view) {

        ResizeTask resizeTask = new ResizeTask();

        // Only whole numbers from 1 to 999999999 are taken, so the task can parse both and scale to them.
        if(widthInput.getText().toString().matches("0*[1-9]\\d{0,8}") && heightInput.getText().toString().matches("0*[1-9]\\d{0,8}")){
            try{
                resizeTask.execute(imagePaths);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        else
            Toast.makeText(this, "You need to enter width and height", Toast.LENGTH_SHORT).show();
    }
}

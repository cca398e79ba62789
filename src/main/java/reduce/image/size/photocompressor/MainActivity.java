/*
 * Home screen that starts each tool. The compress, resize and converter tiles open a multi-image
 * picker with a limit of 100. They pass the chosen paths as "pathList" to CompressActivity,
 * ResizeActivity or ImageConverterActivity, chosen by selectedAction. The crop tile picks one
 * image through ACTION_GET_CONTENT and hands it to UCropActivity with a JPEG output file under
 * "Image Cropper". On the crop result it tells the media scanner and shows a message. When storage
 * permissions are missing, the tile asks for them first, and a grant resumes the picker or the
 * crop flow according to isCropping.
 */
package reduce.image.size.photocompressor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;
import com.yalantis.ucrop.UCropActivity;

import e.b.k.h_2;

import f.c.b.b.a.c;
import f.c.b.b.a.e_2;
import f.c.b.b.a.k_2;

import java.io.File;

public class MainActivity extends h_2 {

    public LinearLayout compressLayout, resizeLayout, cropLayout, imageConverterLayout;
    public String[] selectedImages;

    public File cropOutputFile;

    /**
     * Set by each tile before its request, so onRequestPermissionsResult knows whether to reopen
     * the picker or the crop content pick.
     */
    public boolean isCropping;
    public k_2 interstitialAd;

    public String imageConverterLabel = "Image Converter";
    public String cropLabel = "Crop Image";
    public String resizeLabel = "Resize Image";
    public String compressLabel = "Compress Image";
    /**
     * Holds one of the label strings and is compared with equals in onActivityResult. The crop
     * label matches none of the picker branches, because cropping never goes through the picker.
     */
    public String selectedAction;

    /**
     * Request codes: 1 is used for the picker and for the permission request from either flow. 22
     * is used for the content pick before cropping. 69, written inline, is used for UCropActivity.
     */
    public int pickRequestCode = 1;
    public int cropRequestCode = 22;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data must be non-null here. Its extras are expected to hold an "images" array with at
        // least one entry, since the first entry is logged right away.
        if(requestCode == pickRequestCode && resultCode == RESULT_OK&& null != data ){

            selectedImages = data.getExtras().getStringArray("images");

            Log.i("Path", selectedImages[0]);

            // At most one of these three branches runs, because selectedAction holds one label at
            // a time.
            if(selectedAction.equals(compressLabel)){
                Intent intent = new Intent(MainActivity.this,CompressActivity.class);
                intent.putExtra("pathList",selectedImages);
                startActivity(intent);
            }

            if(selectedAction.equals(resizeLabel)){
                Intent intent = new Intent(MainActivity.this,ResizeActivity.class);
                intent.putExtra("pathList",selectedImages);
                startActivity(intent);
            }

            if(selectedAction.equals(imageConverterLabel)){
                Intent intent = new Intent(MainActivity.this,ImageConverterActivity.class);
                intent.putExtra("pathList",selectedImages);
                startActivity(intent);
            }

        }

        else if (requestCode == cropRequestCode && resultCode == RESULT_OK) {

            final Uri selectedUri = data.getData();

            if (selectedUri != null) {

                // The crop output goes to a new file in this folder, named by the current time in
                // milliseconds plus .jpg, which matches the JPEG format set in the options below.
                File imageFileFolder = new File(Environment.getExternalStorageDirectory() + "/Image Cropper"
                );
                imageFileFolder.mkdir();

                cropOutputFile = new File(imageFileFolder, Long.toString(System.currentTimeMillis())+".jpg");

                Uri destinationUri = Uri.fromFile(cropOutputFile);

                Intent intent = new Intent();
                Bundle args = new Bundle();
                // These keys are the extras UCropActivity reads. putAll merges the options into
                // the same bundle, so all of them sit flat in the intent extras.
                args.putParcelable("com.yalantis.ucrop.InputUri", selectedUri);
                args.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

                Bundle options = new Bundle();
                // Quality 100 with JPEG, and free-style crop lets the crop frame take any aspect
                // ratio.
                options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
                options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                options.putBoolean("com.yalantis.ucrop.HideBottomControls",false);
                options.putBoolean("com.yalantis.ucrop.FreeStyleCrop",true);
                options.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimaryDark));
                options.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimaryDark));
                options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE);
                options.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", getResources().getColor(R.color.colorAccent));
                options.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Crop Photo");


                args.putAll(options);
                intent.setClass(MainActivity.this, UCropActivity.class);
                intent.putExtras(args);


                startActivityForResult(intent,69);
            }
        }

        else if (requestCode == 69 && resultCode == RESULT_OK) {
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

            if (resultUri != null) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(resultUri);
                MainActivity.this.sendBroadcast(scanIntent);

                // Shown only when a URI came back. A cancelled crop does not return RESULT_OK, so
                // it shows nothing.
                showMessageWithAd(MainActivity.this,interstitialAd,"Cropped Successfully");

            }
        }


    }


    /**
     * limit is passed to the picker as "limit", and all three tiles pass 100. Unless both checks
     * return PERMISSION_GRANTED, the two permissions and pickRequestCode go to e.i.d.a.l instead,
     * and onRequestPermissionsResult answers that code.
     */
    public void openImagePicker(int limit) {
        if (e.i.e.a.a(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && e.i.e.a.a(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("limit", limit);
            intent.putExtra("camera_direct", false);
            intent.putExtra("disable_camera", false);
            startActivityForResult(intent, pickRequestCode);
        }

        else{
            e.i.d.a.l(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE }, pickRequestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        interstitialAd =new k_2(this);
        interstitialAd.d(getString(R.string.reduce_image_interstitial_ad));
        interstitialAd.b(new e_2.a().a());

        Intent intent = getIntent();

        int whichActivity = intent.getIntExtra("WHICH_ACTIVITY",-1);

        // 1845 is the marker SplashScreenActivity puts when it opens this screen. Only in that
        // case is its static splashAd touched, and any exception from it is printed so the screen
        // still builds.
        if(whichActivity == 1845){
            try {
                if (SplashScreenActivity.splashAd.a()) {
                    SplashScreenActivity.splashAd.f();
                }
            }

            catch (Exception e){
                e.printStackTrace();
            }
        }


        compressLayout= findViewById(R.id.compressLinearLayout);
        resizeLayout= findViewById(R.id.resizeLinearLayout);
        cropLayout =findViewById(R.id.cropLinearLayout);
        imageConverterLayout =findViewById(R.id.imageConverterLinearLayout);

        compressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isCropping =false;
                selectedAction=compressLabel;
                openImagePicker(100);
            }
        });

        resizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCropping =false;
                selectedAction=resizeLabel;
                openImagePicker(100);
            }
        });

        cropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCropping=true;
                selectedAction=cropLabel;
                // Same check as in openImagePicker, but the crop flow opens ACTION_GET_CONTENT for
                // a single image with code 22.
                if (e.i.e.a.a(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && e.i.e.a.a(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent().setAction(Intent.ACTION_GET_CONTENT).setType("image/*"), cropRequestCode);
                }

                else{
                    // Also uses pickRequestCode. isCropping, set just above, makes the grant path
                    // open the crop content pick instead of the picker.
                    e.i.d.a.l(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE }, pickRequestCode);
                }
            }
        });

        imageConverterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCropping =false;
                selectedAction =imageConverterLabel;
                openImagePicker(100);
            }
        });

        // The && means this runs only when both permissions are missing. Its code 1214 is not
        // matched in onRequestPermissionsResult, so a grant here opens nothing.
        if(e.i.e.a.a(this,android.Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED &&  e.i.e.a.a(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){

            e.i.d.a.l(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1214);

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which is the write permission in both requests that
        // use this code.
        if (requestCode == pickRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(!isCropping)
                openImagePicker(100);
            else{
                startActivityForResult(new Intent().setAction(Intent.ACTION_GET_CONTENT).setType("image/*"), cropRequestCode);
            }
        }
    }

    /**
     * Uses only its arguments, not this activity's fields, which lets the converter and resize
     * screens call it on a new MainActivity. When ad.a() returns true, ad.f() is called and the
     * toast waits for the listener's a() callback. Otherwise the toast shows at once. context and
     * message are final because the anonymous listener captures them.
     */
    public void showMessageWithAd(final Context context, k_2 ad, final String message){
        if(ad.a())
        {
            ad.f();


            ad.c(new c(){
                @Override
                public void a() {
                    Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        else{
            Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
        }



    }
}

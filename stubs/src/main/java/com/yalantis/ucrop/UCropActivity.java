// Stand-in for the crop library's screen: shows the input picture and, on Crop, writes it whole
// to the output URI in the asked format and quality. No crop-rectangle UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private Bitmap picture;
    private Uri outputUri;
    private Bitmap.CompressFormat format;
    private int quality;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Throws if the format name is missing, whereas uCrop falls back to JPEG.
        format = Bitmap.CompressFormat.valueOf(intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName"));
        quality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", 90);
        setTitle(intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText"));

        Uri inputUri = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        try (InputStream in = getContentResolver().openInputStream(inputUri)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (picture == null) {
            // Finishes with no result set, so the caller sees RESULT_CANCELED, whereas uCrop
            // returns its error result code.
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(cropButton);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        root.addView(image);
        setContentView(root);
    }

    private void crop() {
        try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
            picture.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Here too no error result is set, unlike uCrop.
            finish();
            return;
        }
        // Only the URI is returned, whereas uCrop also returns the crop's size, aspect ratio and
        // offsets.
        setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", outputUri));
        finish();
    }
}

// Stand-in for the gallery picker library's screen: lists the images under external storage as
// check boxes, lets up to "limit" be ticked, and returns their paths as "images". No camera.
package com.opensooq.supernova.gligar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import e.p.q;
import unnamed.ImagePickerBooleanObserver;

public class ImagePickerActivity extends Activity {

    /** The last "something is ticked" state. */
    public Boolean latestFlag;

    private int limit;
    private Button doneButton;
    private final List<CheckBox> boxes = new ArrayList<>();
    private final List<q> tickedObservers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 1);
        tickedObservers.add(new ImagePickerBooleanObserver<Boolean>(0, this));
        tickedObservers.add(new ImagePickerBooleanObserver<Boolean>(1, this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("images", tickedPaths()));
                finish();
            }
        });
        root.addView(doneButton);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<File> images = new ArrayList<>();
        findImages(Environment.getExternalStorageDirectory(), images);
        for (File image : images) {
            CheckBox box = new CheckBox(this);
            box.setText(image.getName());
            box.setTag(image.getAbsolutePath());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton box, boolean isChecked) {
                    // A tick past the limit is taken back, which calls this again.
                    if (isChecked && tickedPaths().length > limit) {
                        box.setChecked(false);
                        return;
                    }
                    publishTicked();
                }
            });
            boxes.add(box);
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll);
        setContentView(root);
        publishTicked();
    }

    /** Enables Done only while something is ticked. */
    public static void handleBooleanUpdate(ImagePickerActivity activity, Boolean somethingTicked) {
        activity.doneButton.setEnabled(somethingTicked);
    }

    private void publishTicked() {
        Boolean somethingTicked = tickedPaths().length > 0;
        for (q observer : tickedObservers) {
            observer.a(somethingTicked);
        }
    }

    private String[] tickedPaths() {
        List<String> paths = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                paths.add((String) box.getTag());
            }
        }
        return paths.toArray(new String[0]);
    }

    /**
     * Walks the folder tree itself in name order, whereas the library's picker reads the device's
     * media store.
     */
    private static void findImages(File folder, List<File> images) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                images.add(file);
            }
        }
    }
}

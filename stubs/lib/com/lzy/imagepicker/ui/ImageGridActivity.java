/*
 * Stand-in for lzy ImagePicker's ImageGridActivity (the library is not served): lists the image files
 * in the device's storage (Environment.getExternalStorageDirectory(), searched down its folders). In
 * single mode a tap picks the file; in multi mode taps tick up to ImagePicker's select limit and
 * "完成" returns them. The result is RESULT_CODE_ITEMS with an ArrayList<ImageItem> under
 * EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        collect(Environment.getExternalStorageDirectory(), images);
        // Unlike the library's thumbnail grid, this list shows bare file names and has no camera
        // entry, even when isShowCamera() is true.
        List<String> names = new ArrayList<>();
        for (File file : images) {
            names.add(file.getName());
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        boolean multi = picker.isMultiMode();
        list.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        if (multi) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setOnItemClickListener((parent, view, position, id) -> {
                // ListView toggles the tapped row before calling this listener, so with a limit of
                // 9 a tenth tick makes the count 10 and is undone at once; the library shows a
                // message instead of refusing silently.
                if (list.getCheckedItemCount() > picker.getSelectLimit()) {
                    list.setItemChecked(position, false);
                }
            });
            Button complete = new Button(this);
            complete.setText("完成");
            complete.setOnClickListener(v -> {
                ArrayList<ImageItem> picked = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    if (list.isItemChecked(i)) {
                        picked.add(item(images.get(i)));
                    }
                }
                finishWith(picked);
            });
            content.addView(complete);
        } else {
            list.setOnItemClickListener((parent, view, position, id) -> {
                ArrayList<ImageItem> picked = new ArrayList<>();
                picked.add(item(images.get(position)));
                finishWith(picked);
            });
        }
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
    }

    private static void collect(File dir, List<File> into) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, into);
            } else {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    into.add(file);
                }
            }
        }
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.filePath = file.getAbsolutePath();
        return item;
    }

    private void finishWith(ArrayList<ImageItem> picked) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}

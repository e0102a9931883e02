/*
 * Small working replacement for nbsp's Material File Picker (not served by any registry here):
 * lists the files of the device's shared storage that match the filter; the one tapped is returned
 * as RESULT_FILE_PATH.
 */
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends Activity {
    public static final String RESULT_FILE_PATH = "RESULT_FILE_PATH";
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<String>();
        // Walks all of shared storage up front and lists every matching file in one flat list,
        // unlike the library, which browses one folder at a time.
        collect(Environment.getExternalStorageDirectory(), getIntent().getStringExtra(ARG_FILTER),
                getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false), paths);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, paths.get(position)));
                finish();
            }
        });
        setContentView(list);
    }

    private static void collect(File folder, String filter, boolean hidden, List<String> paths) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isHidden() && !hidden) {
                continue;
            }
            if (files[i].isDirectory()) {
                collect(files[i], filter, hidden, paths);
            } else if (files[i].getName().matches(filter)) {
                paths.add(files[i].getAbsolutePath());
            }
        }
    }
}

/*
 * Small working replacement for nbsp's Material File Picker (not served by any registry here):
 * starts FilePickerActivity for a result with the request code, filter and hidden-files choice given.
 */
package com.nbsp.materialfilepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import java.util.regex.Pattern;

public class MaterialFilePicker {
    private Fragment fragment;
    private int requestCode;
    private Pattern filter;
    private boolean hiddenFiles;

    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withFilter(Pattern filter) {
        this.filter = filter;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        this.hiddenFiles = hiddenFiles;
        return this;
    }

    public void start() {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_FILTER, filter == null ? ".*" : filter.pattern());
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, hiddenFiles);
        fragment.startActivityForResult(intent, requestCode);
    }
}

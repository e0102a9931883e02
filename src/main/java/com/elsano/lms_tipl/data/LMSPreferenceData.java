/*
 * Wraps one private SharedPreferences file named CEMSData for storing strings and booleans. Each
 * store commits at once, and reads fall back to an empty string or false when a key is absent.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;
import android.content.SharedPreferences;

public class LMSPreferenceData {

    private String basePrefName = "CEMSData";

    private SharedPreferences appSharedPrefs;

    SharedPreferences.Editor prefEditor = null;

    int storedFontSize = 0;

    Context context = null;

    public LMSPreferenceData(Context activity) {
        this.context = activity;
        appSharedPrefs = this.context.getSharedPreferences(basePrefName, Context.MODE_PRIVATE);
        // One editor is created here and reused by every storeIt call, so pending edits from both
        // overloads go through the same object.
        prefEditor = appSharedPrefs.edit();
    }

    public void storeIt(String key, String value) {
        prefEditor.putString(key, value);
        // commit writes synchronously before returning, so a value stored here is readable right
        // after the call; its boolean result is ignored.
        prefEditor.commit();
    }

    public void storeIt(String key, boolean booleanFlag) {
        prefEditor.putBoolean(key, booleanFlag);
        prefEditor.commit();
    }

    public String getStoredValue(String storedTxtKey) {
        return appSharedPrefs.getString(storedTxtKey, "");
    }

    public boolean getStoredBooleanValue(String storedTxtKey) {
        return appSharedPrefs.getBoolean(storedTxtKey, false);
    }

}

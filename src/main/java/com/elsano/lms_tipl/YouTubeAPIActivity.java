package com.elsano.lms_tipl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the YouTube video whose id it is handed (extra "yid") in the device's player.
 */
public class YouTubeAPIActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String youtubeID = getIntent().getStringExtra("yid");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtubeID)));
        finish();
    }
}

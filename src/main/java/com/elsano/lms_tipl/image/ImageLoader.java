/*
 * Wraps a Picasso instance to load a URL into an ImageView while a progress bar is shown, hiding
 * the bar once the load ends, whether it succeeds or fails.
 */
package com.elsano.lms_tipl.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads an image from its URL into an ImageView, showing the progress bar until it is done.
 */
public class ImageLoader {
    private Picasso picasso;

    public ImageLoader(Context context) {
        // Building from the application context keeps the loader from holding an Activity; each
        // ImageLoader builds its own Picasso, so instances do not share a memory cache.
        picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }

    public void DisplayImage(String url, ImageView imageView, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        picasso.load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}

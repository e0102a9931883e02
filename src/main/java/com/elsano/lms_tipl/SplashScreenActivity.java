/*
 * Shows the splash layout with a fading logo and the app's version name. After two seconds it
 * opens DashBoardActivity with a slide transition and finishes itself, so Back does not return
 * here.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Actuvity to show up the splash screen with version name
 */
public class SplashScreenActivity extends Activity{

    /** Text view to hold version code*/
    private TextView versionCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        versionCodeTextView = (TextView) findViewById(R.id.versionCodeTextView);
        Animation animation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.fade);
        findViewById(R.id.logo).startAnimation(animation);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so the runnable runs on the UI thread 2000 ms later.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent i = new Intent(SplashScreenActivity.this,DashBoardActivity.class);
                startActivity(i);
                // Must follow startActivity to replace the default animation for this transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // close this activity
                finish();
            }
        }, 2000);

        try {
            // Runs right after the delayed task is posted, so the version shows while the splash
            // is visible. If the lookup fails, the text view keeps whatever the layout set.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCodeTextView.setText("Ver "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs the app under Robolectric and prints what each screen shows, without asserting anything. It
 * starts LmsStubServer, builds SplashScreenActivity, advances the main looper so the splash moves
 * on, follows to DashBoardActivity and waits for the marquee to leave its "No News Found" text.
 * The server is stopped in finally, so a failure still frees it.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.widget.TextView;

import com.elsano.lms_tipl.stub.LmsStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host here (README: mvn -q test -Dtest=Start):
 * the stand-in server, then SplashScreenActivity and the screen it leads to, printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        LmsStubServer stub = LmsStubServer.startDefault();
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            show(splash);
            // Advances the main looper clock by two seconds and runs the work due in that time, so
            // the splash can start its next screen.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            DashBoardActivity dashboard = AppHost.follow(splash, DashBoardActivity.class);
            final TextView marquee = dashboard.findViewById(R.id.MarqueeText);
            // The wait's result is ignored, so the dashboard is printed even if no news ever
            // arrives.
            AppHost.idleUntil(() -> !marquee.getText().toString().startsWith("No News Found"), 10000);
            show(dashboard);
        } finally {
            stub.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        for (String text : AppHost.visibleTexts(activity.getWindow().getDecorView())) {
            // Every run of whitespace, line breaks included, becomes one space, so each view's
            // text prints on one line.
            System.out.println("   " + text.replaceAll("\\s+", " ").trim());
        }
    }
}

/*
 * Tests the app's start without extending StubTest, so each test decides for itself whether a
 * server runs. startApp builds the splash screen, advances the main looper by two seconds and
 * follows to DashBoardActivity. One test starts LmsStubServer and expects its news in the marquee
 * and four tiles. The other starts no server and first stores news locally, then expects the
 * marquee to fall back on it.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elsano.lms_tipl.data.NewsDataModel;
import com.elsano.lms_tipl.stub.LmsStubServer;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stays null in tests that run without a server, which is why stopStub checks it before
     * stopping.
     */
    private LmsStubServer stub;

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
    }

    static DashBoardActivity startApp() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return AppHost.follow(splash, DashBoardActivity.class);
    }

    @Test
    public void splashLeadsToDashboardWithTilesAndServerNews() throws Exception {
        stub = LmsStubServer.startDefault();
        final DashBoardActivity dashboard = startApp();
        final TextView marquee = dashboard.findViewById(R.id.MarqueeText);
        assertTrue(AppHost.idleUntil(() -> marquee.getText().toString().contains("Service campaign video"), 10000));
        assertTrue(marquee.getText().toString().contains("New CAT 424 backhoe loader launched"));
        List<String> texts = AppHost.visibleTexts(dashboard.findViewById(R.id.menuViewPager));
        // The tile texts must match exactly and in this order.
        assertEquals(List.of("Login", "Help", "Location", "News"), texts);
    }

    @Test
    public void marqueeFallsBackToStoredNewsWhenServerIsDown() throws Exception {
        // A single news record with the fields the news entries carry. It is passed to
        // parseNewsModel with the application context before the app starts, so it is already
        // stored when the dashboard runs without any server.
        JSONArray stored = new JSONArray().put(new JSONObject().put("EmployeeBroadcastID", 7).put("Title", "Stored branch news")
                .put("Description", "d").put("YoutubeLink", "").put("Photo", "").put("Video", "").put("IsActive", 1)
                .put("WhenModified", "2026/10/01 10:00:00.000 AM"));
        NewsDataModel.parseNewsModel(stored, RuntimeEnvironment.getApplication());
        DashBoardActivity dashboard = startApp();
        final TextView marquee = dashboard.findViewById(R.id.MarqueeText);
        assertTrue(AppHost.idleUntil(() -> marquee.getText().toString().contains("Stored branch news"), 10000));
    }
}

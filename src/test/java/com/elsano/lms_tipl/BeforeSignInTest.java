/*
 * Robolectric tests of the screens the dashboard opens before anyone signs in: help, locations,
 * news and news details. Each test starts the app through tapTile, follows the activity it starts
 * with AppHost.follow, then polls with AppHost.idleUntil until a view reaches the expected state,
 * because these screens fill after they are created. The inherited stub field supplies the rows
 * the screens load. One test stops the stub to check that locations come back from what the first
 * visit stored, and another adds a news row partway through. openNews is shared by the three
 * news-detail tests and expects exactly three news rows.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Extends StubTest, whose stub field the tests read, add rows to and stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BeforeSignInTest extends StubTest {
    /** Starts the app and taps the dashboard's tile with the given title. */
    static DashBoardActivity tapTile(String title) throws Exception {
        // A new dashboard is started on every call, which lets the location test open the tile a
        // second time after the stub is stopped.
        DashBoardActivity dashboard = StartTest.startApp();
        View pager = dashboard.findViewById(R.id.menuViewPager);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the title, ignoring case, and
        // only the first match is used, so an earlier tile whose text contains the title would be
        // pressed instead.
        pager.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // The parent of the matched text view, the tile, is what gets pressed; if nothing matched,
        // get(0) throws IndexOutOfBoundsException here.
        AppHost.press(((View) found.get(0).getParent()));
        return dashboard;
    }

    @Test
    public void helpTileShowsHelplineContactsAndDials() throws Exception {
        DisplayHelpActivity help = AppHost.follow(tapTile("Help"), DisplayHelpActivity.class);
        final TextView tollFree = help.findViewById(R.id.Tollfree);
        // The contact texts arrive after the screen opens, so the test waits, with a limit of
        // 10000, until the toll-free field has any text.
        assertTrue(AppHost.idleUntil(() -> tollFree.getText().length() > 0, 10000));
        assertEquals("1800 209 0001", tollFree.getText().toString());
        assertEquals("lms.help@tipl.example", ((TextView) help.findViewById(R.id.email)).getText().toString());
        AppHost.press(help.findViewById(R.id.misscall));
        // getNextStartedActivity removes the intent the miss-call button started; ACTION_DIAL with
        // a tel: URI opens the dialer with the number and does not place the call.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:080 4710 0002", dial.getDataString());
    }

    @Test
    public void locationTileListsLocationsAndCachesThemForOfflineUse() throws Exception {
        DisplayLocationActivity locations = AppHost.follow(tapTile("Location"), DisplayLocationActivity.class);
        final ListView list = locations.findViewById(R.id.locationListView);
        // The adapter can still be null while the rows load, so the wait checks it before
        // requiring exactly two rows.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        assertTrue(AppHost.visibleTexts(list).contains("Pune Branch"));

        // Stopping the stub and clearing the field cut the app off from its data, so the second
        // visit can only show rows kept from the first.
        stub.stop();
        stub = null;
        DisplayLocationActivity offline = AppHost.follow(tapTile("Location"), DisplayLocationActivity.class);
        final ListView cached = offline.findViewById(R.id.locationListView);
        final View loading = offline.findViewById(R.id.loadingPanel);
        // Offline, the loading panel turning GONE is what marks the screen as done; two rows and a
        // hidden empty view then show the stored list was used.
        assertTrue(AppHost.idleUntil(() -> loading.getVisibility() == View.GONE, 10000));
        assertEquals(2, cached.getAdapter().getCount());
        assertEquals(View.GONE, offline.findViewById(R.id.empty).getVisibility());
    }

    /**
     * Opens News, waits for its three rows, taps the row whose text contains the title, and
     * returns the details screen that row starts.
     */
    private static NewsDetailsActivity openNews(String title) throws Exception {
        DisplayNewsActivity news = AppHost.follow(tapTile("News"), DisplayNewsActivity.class);
        final ListView list = news.findViewById(R.id.NewsListView);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        AppHost.press(((View) found.get(0).getParent()));
        return AppHost.follow(news, NewsDetailsActivity.class);
    }

    @Test
    public void newsThatArrivesAfterTheNewsWereReadShowsOnceInTheMarquee() throws Exception {
        DisplayNewsActivity news = AppHost.follow(tapTile("News"), DisplayNewsActivity.class);
        final ListView list = news.findViewById(R.id.NewsListView);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        // A fourth news row is added with WhenModified set to the current time, written in a
        // 12-hour format with milliseconds and AM/PM, so it is newer than the news the test has
        // just loaded.
        stub.rows("news").put(new org.json.JSONObject().put("EmployeeBroadcastID", 4).put("Title", "Nashik branch opens").put("Description", "d")
                .put("YoutubeLink", "").put("Photo", "").put("Video", "").put("IsActive", 1)
                .put("WhenModified", new java.text.SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a").format(new java.util.Date())));
        // Only a fresh app start is relied on to bring the new row into the dashboard's marquee.
        final TextView marquee = StartTest.startApp().findViewById(R.id.MarqueeText);
        assertTrue(AppHost.idleUntil(() -> marquee.getText().toString().contains("Nashik branch opens"), 10000));
        // With a limit of -1, split keeps empty trailing pieces, so a text holding the title once
        // gives 2 pieces: "A Nashik branch opens B" gives "A " and " B", and two copies would give
        // 3.
        assertEquals(2, marquee.getText().toString().split("Nashik branch opens", -1).length);
    }

    @Test
    public void newsItemShowsItsDetails() throws Exception {
        NewsDetailsActivity details = openNews("New CAT 424 backhoe loader launched");
        assertEquals("New CAT 424 backhoe loader launched",
                ((TextView) details.findViewById(R.id.news_details_txt_title)).getText().toString());
        assertEquals("02 Nov 2026", ((TextView) details.findViewById(R.id.news_details_txt_date)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.news_details_img_lay).getVisibility());
    }

    @Test
    public void videoNewsDownloadsTheVideoAndItsNotificationOpensThePlayer() throws Exception {
        NewsDetailsActivity details = openNews("Quarterly sales meet on Friday");
        AppHost.press(details.findViewById(R.id.news_details_play_vid));
        // The play button first asks in an AlertDialog, and the download is only queued after its
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppHost.press(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.idleUntil(() -> true, 100);
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first request queued with the download manager; its URI must be the
        // video file's address.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("http://127.0.0.1:8765/files/meet.mp4", request.getUri().toString());

        // The test sends the download-complete broadcast itself, and the app answers it by posting
        // a notification.
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppHost.idleUntil(() -> true, 100);
        NotificationManager notifications = (NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent, which must
        // open VideoViewActivity with the file name in the vidname extra.
        Intent play = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("meet.mp4", play.getStringExtra("vidname"));
    }

    @Test
    public void youtubeNewsOpensTheVideoInItsPlayer() throws Exception {
        NewsDetailsActivity details = openNews("Service campaign video");
        // A news item with a YouTube link shows the YouTube area, which is checked before its
        // thumbnail is tapped.
        assertEquals(View.VISIBLE, details.findViewById(R.id.news_details_youtube_lay).getVisibility());
        AppHost.press(details.findViewById(R.id.news_details_youtube_img));
        YouTubeAPIActivity player = AppHost.follow(details, YouTubeAPIActivity.class);
        // YouTubeAPIActivity starts a further activity whose data is the watch URL for the item's
        // video.
        Intent video = shadowOf(player).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", video.getDataString());
    }
}

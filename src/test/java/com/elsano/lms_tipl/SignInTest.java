/*
 * Holds the sign-in helpers that other tests build on, and tests of sign-in itself. signIn opens
 * the Login dialog from the dashboard tiles, fills in the user ID and password, and presses the
 * positive button. home then waits for the dashboard to start its next activity and follows it to
 * HomeActivity. tapDrawer opens the navigation drawer through the up button and taps an entry by
 * name. The tests cover the stored profile and dashboard figures, refused sign-ins, a module
 * missing from the profile, and the news list.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StubTest {
    /** Taps Login on the dashboard, fills the dialog and submits it; returns the dashboard. */
    static DashBoardActivity signIn(String userID, String password) throws Exception {
        // The latest dialog is taken to be the login dialog, so nothing may open another dialog
        // between the tap and this lookup.
        DashBoardActivity dashboard = BeforeSignInTest.tapTile("Login");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppHost.type(dialog.findViewById(R.id.edtUserID), userID);
        AppHost.type(dialog.findViewById(R.id.edtPassword), password);
        // Returns the dashboard itself, because the sign-in result is read from it: the activity
        // it starts, or the toast it shows.
        AppHost.press(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return dashboard;
    }

    /** Signs in and opens HomeActivity as the app does. */
    static HomeActivity home(String userID, String password) throws Exception {
        final DashBoardActivity dashboard = signIn(userID, password);
        // The wait ends once the dashboard queues an activity. peek leaves that activity queued,
        // so follow can still take it.
        assertTrue(AppHost.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null, 10000));
        return AppHost.follow(dashboard, HomeActivity.class);
    }

    /** Taps the drawer entry with the given name. */
    static void tapDrawer(HomeActivity home, String name) throws Exception {
        // The drawer opens through the action bar's up item, which carries the description
        // "Navigate up". settle lets the opening finish, and the assertion fails if the drawer is
        // still closed.
        AppHost.pressMenuItem(home, "Navigate up");
        androidx.drawerlayout.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        AppHost.settle(drawer);
        assertTrue(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START));
        AppHost.tapRow(home.findViewById(R.id.navigationListView), name);
    }

    @Test
    public void signInStoresTheProfileAndShowsTheDashboardFigures() throws Exception {
        HomeActivity home = home("1001", "sales123");
        LMSPreferenceData preferences = new LMSPreferenceData(RuntimeEnvironment.getApplication());
        // The profile returned for user 1001 must be stored as its user, employee and sales office
        // ids.
        assertEquals("1001", preferences.getStoredValue("UserID"));
        assertEquals("E1001", preferences.getStoredValue("EmployeeId"));
        assertEquals("P100", preferences.getStoredValue("SalesOfficeID"));
        assertEquals("Dashboard", home.getTitle().toString());
        final View figures = home.findViewById(R.id.linear_dashboard);
        assertTrue(AppHost.idleUntil(() -> figures.getVisibility() == View.VISIBLE, 10000));
        LinearLayout today = home.findViewById(R.id.linear_dashboard_today);
        // rows are added on top: Created is the first, Closed the last
        assertEquals(java.util.List.of("Created", "1"), AppHost.visibleTexts(today.getChildAt(0)));
        assertEquals(java.util.List.of("Allocated", "0"), AppHost.visibleTexts(today.getChildAt(1)));
        assertTrue(AppHost.visibleTexts(home.findViewById(R.id.linear_lead_ratio_1)).contains("Valid/Total"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsTheUserOnTheDashboard() throws Exception {
        final DashBoardActivity dashboard = signIn("1001", "wrong");
        // A wrong password ends in the server's refusal toast, and no activity is started.
        assertTrue(AppHost.idleUntil(() -> "Invalid user ID or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        DashBoardActivity again = signIn("1001", "");
        // The condition never holds, so this call only lets pending work run for its short limit,
        // and its result is ignored. The empty-field toast is shown without any server reply.
        AppHost.idleUntil(() -> false, 100);
        assertEquals("Please enter user ID and password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        // After both refusals, UserID must still read as an empty string.
        assertEquals("", new LMSPreferenceData(RuntimeEnvironment.getApplication()).getStoredValue("UserID"));
    }

    @Test
    public void moduleNotInTheProfileIsRefused() throws Exception {
        // User 1002's profile lacks the questionnaire module, so the drawer tap only shows the
        // refusal toast and starts nothing.
        HomeActivity home = home("1002", "field456");
        tapDrawer(home, "Lead Questionnaire");
        assertEquals("You are not authorised.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void newsSectionListsTheNews() throws Exception {
        HomeActivity home = home("1001", "sales123");
        tapDrawer(home, "News");
        home = AppHost.follow(home, HomeActivity.class);
        final ListView news = home.findViewById(R.id.listview_news);
        // The news section opens in a new HomeActivity, and its list must load three items.
        assertTrue(AppHost.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() == 3, 10000));
        assertEquals("News", home.getTitle().toString());
    }
}

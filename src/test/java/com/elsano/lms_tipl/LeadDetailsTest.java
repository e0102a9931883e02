/*
 * Tests a lead's detail screen and the flows that start from it. openLead signs in and opens a
 * drawer list. It then waits until the list holds the expected number of rows and taps the lead by
 * its id. page switches ViewPager tabs through the tab strip and returns the whole window, so
 * callers look up views across every page that is built. The tests read the details, timeline,
 * assessment, questionnaire, comments and follow-up tabs, and check the app's local database
 * through DatabaseOprations as well as the stub server's rows. assess and convert wrap the two
 * submitting flows. convert is used only on leads whose activities are completed, and the
 * own-customer test builds that state step by step.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elsano.lms_tipl.data.DatabaseOprations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeadDetailsTest extends StubTest {
    /** From HomeActivity's lead list to the details of its lead. */
    static LeadDetailsActivity openLead(String list, String leadID, int count) throws Exception {
        // Each call signs in user "1001" again, so every lead opened starts from a fresh home
        // screen.
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, list);
        ViewCustomerLeadsActivity leads = AppHost.follow(home, ViewCustomerLeadsActivity.class);
        // count is the number of rows the list must reach before the tap; for example, after a
        // lead is created, Leads To Assess holds 3.
        AppHost.tapRow(CustomersTest.loaded(leads, R.id.listview_leads, count), leadID);
        LeadDetailsActivity details = AppHost.follow(leads, LeadDetailsActivity.class);
        // This gives the details screen's loads time to start before callers read its views.
        AppHost.idleUntil(() -> false, 300);
        return details;
    }

    /** Shows the tab at the position; its views are then found through the screen. */
    static View page(LeadDetailsActivity details, int position) throws Exception {
        ViewPager pager = details.findViewById(R.id.viewpager);
        // The tab strip is tapped rather than the pager being set directly, so the same listeners
        // run as on a device.
        AppHost.tapTab(details.findViewById(R.id.sliding_tabs), pager, position);
        AppHost.idleUntil(() -> false, 200);
        // The decor view is returned rather than the page, so views are found wherever the pager
        // has built them.
        return details.getWindow().getDecorView();
    }

    /** Answers the assessment tab's spinners (id, item, id, item, ...) with the comment and sends it. */
    private static void assess(LeadDetailsActivity details, String comment, Object... answers) throws Exception {
        View assessment = page(details, 2);
        // The answers alternate spinner id and item. An odd count would throw on answers[i + 1],
        // and a wrong type would fail its cast.
        for (int i = 0; i < answers.length; i += 2) {
            CreateLeadTest.select(details, (Integer) answers[i], (String) answers[i + 1]);
        }
        AppHost.type(assessment.findViewById(R.id.opportunity_assessment_text), comment);
        // The submit button stays disabled until the screen allows it, so the test waits for that
        // before pressing.
        assertTrue(AppHost.idleUntil(() -> assessment.findViewById(R.id.assactivitybuttonsubmit).isEnabled(), 10000));
        AppHost.press(assessment.findViewById(R.id.assactivitybuttonsubmit));
    }

    @Test
    public void leadDetailsAndTimelineAreShown() throws Exception {
        LeadDetailsActivity details = openLead("Leads To Assess", "5002", 2);
        ViewPager pager = details.findViewById(R.id.viewpager);
        // A lead to assess has six tabs, while other lists show fewer (see titles below).
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Deccan Earthmovers", ((TextView) details.findViewById(R.id.details_txt_company)).getText().toString());
        final TextView status = details.findViewById(R.id.timeline_lead_status);
        // The timeline fills asynchronously, so the test waits for its status text before reading
        // the other timeline fields.
        assertTrue(AppHost.idleUntil(() -> status.getText().length() > 0, 10000));
        assertEquals("Lead Status: Allocated", status.getText().toString());
        assertEquals("Employee Referral", ((TextView) details.findViewById(R.id.timeline_lead_source)).getText().toString());
        assertEquals("Fleet renewal", ((TextView) details.findViewById(R.id.timeline_creation_comment)).getText().toString());
        assertEquals("Asha Patil", ((TextView) details.findViewById(R.id.timeline_creation_name)).getText().toString());
        assertEquals("Source: Direct", ((TextView) details.findViewById(R.id.timeline_creation_source)).getText().toString());
        assertEquals("Ravi Kulkarni", ((TextView) details.findViewById(R.id.timeline_validation_name)).getText().toString());
        // The project type sits on the assessment page, position 2.
        page(details, 2);
        final TextView project = details.findViewById(R.id.txt_projecttype);
        assertTrue(AppHost.idleUntil(() -> project.getText().length() > 0, 10000));
        assertEquals("Metro Line 3", project.getText().toString());
    }

    /** The titles of the lead's tabs. */
    private static java.util.List<String> titles(LeadDetailsActivity details) {
        ViewPager pager = details.findViewById(R.id.viewpager);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A page without a title would throw on toString.
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void teamLeadShowsItsDetailsAndTimeline() throws Exception {
        // The Team Leads list holds 7 rows, and a team lead shows only its details and timeline.
        LeadDetailsActivity details = openLead("Team Leads", "5003", 7);
        assertEquals(java.util.List.of("Details", "Timeline"), titles(details));
        final TextView status = details.findViewById(R.id.timeline_lead_status);
        assertTrue(AppHost.idleUntil(() -> status.getText().length() > 0, 10000));
        assertEquals("Lead Status: Converted", status.getText().toString());
    }

    @Test
    public void leadKeptAllocatedAfterAssessmentIsUpdatedHere() throws Exception {
        LeadDetailsActivity details = openLead("Leads To Assess", "5002", 2);
        // Answering "No" to within, then "Yes" to allocated and a keep period, keeps the lead.
        // After "No", the meet question must not be reachable.
        assess(details, "Budget next quarter", R.id.spinner_oa_within, "No", R.id.spinner_oa_allocated, "Yes", R.id.opportunity_spn_days, "7 days");
        AppHost.assertUnreachable(details, R.id.spinner_oa_meet);
        AppHost.press(PartRequestsTest.dialogSaying("Lead 5002 is kept").getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.idleUntil(() -> false, 100);
        DatabaseOprations db = new DatabaseOprations(details);
        assertEquals("Budget next quarter", db.getSelected("UserAssessmentLead", "AssessmentComment", "LeadID", "5002"));
        // A keep period of "7 days" is expected to be stored locally as time id "1".
        assertEquals("1", db.getSelected("UserAssessmentLead", "KeepAllocatedTimeID", "LeadID", "5002"));
        // The stub's field name is spelled AssessmentComent; the row at index 1 is the one this
        // test reads as lead 5002.
        assertEquals("Budget next quarter", stub.rows("leads").getJSONObject(1).getString("AssessmentComent"));
        // Keeping the lead closes the details screen.
        assertTrue(details.isFinishing());
    }

    /** Converts the lead shown, whose activities are completed, to an opportunity. */
    private static void convert(LeadDetailsActivity details) throws Exception {
        View convert = page(details, 5);
        // Choosing "YES" to create an opportunity changes which fields the convert page offers.
        CreateLeadTest.select(details, R.id.spinner_createopportunity, "YES");
        // an opportunity is not kept allocated
        AppHost.assertUnreachable(details, R.id.spinner_allocated);
        // The chosen start date reaches the stub later as the opportunity's ExpEndDate.
        AppHost.pickDate(convert.findViewById(R.id.txt_startdate), java.time.LocalDate.of(2027, 6, 30));
        AppHost.type(convert.findViewById(R.id.editcomment), "Order expected");
        assertTrue(AppHost.idleUntil(() -> convert.findViewById(R.id.btnopportunitysubmit).isEnabled(), 10000));
        AppHost.press(convert.findViewById(R.id.btnopportunitysubmit));
        // The confirmation reads as a hand-off for conversion, not a finished conversion; the
        // stub's rows are checked afterwards.
        AppHost.press(PartRequestsTest.dialogSaying("Lead sent to CRM for conversion.").getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void leadWithCompletedActivitiesIsConvertedToAnOpportunity() throws Exception {
        convert(openLead("Leads To Assess", "5009", 2));
        // Conversion adds a third opportunity row, and lead row 6 becomes Converted.
        assertTrue(AppHost.idleUntil(() -> stub.rows("opportunities").length() == 3, 10000));
        assertEquals("Converted", stub.rows("leads").getJSONObject(6).getString("LeadStatus"));
    }

    @Test
    public void ownCustomersLeadIsAssessedWorkedAndConvertedToAnOpportunity() throws Exception {
        // The search text "x" finds nothing, which leads to creating a new customer and contact
        // from the Create Lead entry.
        SearchContactActivity contacts = CustomersTest.newCustomerAndContact(CustomersTest.search("Create Lead", "x"));
        // The new lead gets number 5010, and the form is filled without fillLead because the
        // contact screen is already open.
        CreateLeadTest.send(CreateLeadTest.fill(AppHost.follow(contacts, CreateLeadActivity.class), "424 Backhoe Loader"), "5010");

        LeadDetailsActivity details = openLead("Leads To Assess", "5010", 3);
        // Answering "Yes" to both within and meet completes the assessment, and the allocation
        // questions then stay hidden.
        assess(details, "Owner wants it this quarter", R.id.spinner_oa_within, "Yes", R.id.spinner_oa_meet, "Yes");
        AppHost.assertUnreachable(details, R.id.spinner_oa_allocated, R.id.opportunity_spn_days);
        AppHost.press(PartRequestsTest.dialogSaying("Assesment Completed Succesfully.").getButton(AlertDialog.BUTTON_POSITIVE));

        // An assessed lead still needs a completed activity before it can be converted; the stub
        // numbers this activity 7000002.
        ActivityForAssesment activity = ActivitiesTest.fillLeadActivity("5010", 3);
        AppHost.press(activity.findViewById(R.id.submitactivityn));
        AppHost.press(PartRequestsTest.dialogSaying("Activity 7000002 Created Successfully").getButton(AlertDialog.BUTTON_POSITIVE));

        convert(openLead("Leads To Assess", "5010", 3));
        // The converted lead becomes OPP9003, the second of the user's opportunities.
        SlidingTabsOpportunity tabs = OpportunitiesTest.openOpportunity("OPP9003", 2);
        assertEquals("Order expected", ((TextView) tabs.findViewById(R.id.edtdescription)).getText().toString());
        // The picked start date is stored in yyyy-MM-dd form as the expected end date.
        assertEquals("2027-06-30", stub.rows("opportunities").getJSONObject(2).getString("ExpEndDate"));
    }

    @Test
    public void leadClosedByItsAssessmentLeavesTheLeadsToAssess() throws Exception {
        LeadDetailsActivity details = openLead("Leads To Assess", "5002", 2);
        // Answering "No" to within and then "No" to allocated closes the lead.
        assess(details, "Bought elsewhere", R.id.spinner_oa_within, "No", R.id.spinner_oa_allocated, "No");
        AppHost.press(PartRequestsTest.dialogSaying("Lead 5002 is closed, no further actions").getButton(AlertDialog.BUTTON_POSITIVE));
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Leads To Assess");
        // Only one lead is left in Leads To Assess, and that row is 5009.
        ListView left = CustomersTest.loaded(AppHost.follow(home, ViewCustomerLeadsActivity.class), R.id.listview_leads, 1);
        assertTrue(AppHost.visibleTexts(left).contains("5009"));
    }

    @Test
    public void assessmentOfAClosedLeadFails() throws Exception {
        LeadDetailsActivity details = openLead("Leads To Assess", "5002", 2);
        // The stub marks the lead closed only after the screen has loaded it, so the screen still
        // offers the assessment while the server rejects it.
        stub.rows("leads").getJSONObject(1).put("LeadStatus", "Closed");
        assess(details, "Met the owner", R.id.spinner_oa_within, "Yes", R.id.spinner_oa_meet, "Yes");
        // The rejection shows as a toast, not a dialog.
        assertTrue(AppHost.idleUntil(() -> "Lead sending failed. Please retry.".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void leadIsReturned() throws Exception {
        LeadDetailsActivity details = openLead("Leads To Assess", "5002", 2);
        View assessment = page(details, 2);
        // A comment is typed before Return, and the test expects returning to go through.
        AppHost.type(assessment.findViewById(R.id.opportunity_assessment_text), "Not my territory");
        AppHost.pressMenuItem(details, "Return");
        // Return asks for confirmation first, then reports success in a second dialog.
        AppHost.press(PartRequestsTest.dialogSaying("Return Lead.").getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.press(PartRequestsTest.dialogSaying("Lead 5002 Returned successfully.").getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.idleUntil(() -> false, 100);
        assertEquals("Returned", stub.rows("leads").getJSONObject(1).getString("LeadStatus"));
        // The test expects "NA" from getSelected, meaning no local assessment row for 5002 is left
        // after the return.
        assertEquals("NA", new DatabaseOprations(details).getSelected("UserAssessmentLead", "LeadID", "LeadID", "5002"));
    }

    /** The questions and answers that the lead's questionnaire tab shows. */
    static java.util.List<String> answers(LeadDetailsActivity details) throws Exception {
        page(details, 4);
        final ListView answers = details.findViewById(R.id.pager_comments_schedule_listView1);
        // The questionnaire list must have exactly one child built before its texts are read.
        assertTrue(AppHost.idleUntil(() -> answers.getAdapter() != null && answers.getChildCount() == 1, 10000));
        return AppHost.visibleTexts(answers.getChildAt(0));
    }

    @Test
    public void answeredQuestionnaireIsShownInItsTab() throws Exception {
        assertEquals(java.util.List.of("1.How did the customer come to know of us?", "Customer Visit", "2.Is the budget approved?", "Yes",
                "3.When does the customer need the machine?", "Within six months"), answers(openLead("Leads To Assess", "5009", 2)));
    }

    @Test
    public void eachAnsweredQuestionnaireOfTheLeadIsShown() throws Exception {
        // The first questionnaire row is copied through a JSON text round trip, so the copy is
        // separate, and its AnsTwo is changed to "22". The tab then lists two entries, and the
        // copy shows "No" for the second answer.
        stub.rows("questionaries").put(new org.json.JSONObject(stub.rows("questionaries").getJSONObject(0).toString()).put("AnsTwo", "22"));
        LeadDetailsActivity details = openLead("Leads To Assess", "5009", 2);
        page(details, 4);
        final ListView answers = details.findViewById(R.id.pager_comments_schedule_listView1);
        assertTrue(AppHost.idleUntil(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 2, 10000));
        // getView with a null view builds each row on its own, so entries off screen are still
        // checked.
        assertTrue(AppHost.visibleTexts(answers.getAdapter().getView(0, null, answers)).contains("Yes"));
        assertTrue(AppHost.visibleTexts(answers.getAdapter().getView(1, null, answers)).contains("No"));
    }

    @Test
    public void followUpIsScheduledWithAReminder() throws Exception {
        LeadDetailsActivity details = openLead("My Leads", "5002", 7);
        // A lead in My Leads shows five tabs, with comments at position 2 and follow-ups at
        // position 3.
        assertEquals(java.util.List.of("Details", "Timeline", "Comments", "Follow-ups", "Assessment"), titles(details));
        // the comments and the follow-ups each list their own
        for (int position = 2; position <= 3; position++) {
            page(details, position);
            java.util.List<View> lists = AppHost.viewsWithId(details.getWindow().getDecorView(), R.id.pager_comments_schedule_listView);
            // When the pager has built both pages, two lists share the id and the page's position
            // picks one; when only one is built, that one is used.
            final ListView comments = (ListView) lists.get(lists.size() == 1 ? 0 : position - 2);
            assertTrue(AppHost.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1, 10000));
            // For example, position 2 must list "Customer asked for a demo", and position 3 must
            // list "Fix the demo date".
            assertTrue(AppHost.visibleTexts(comments.getAdapter().getView(0, null, comments)).contains(position == 2 ? "Customer asked for a demo" : "Fix the demo date"));
        }
        View schedule = null;
        for (View view : AppHost.viewsWithId(details.getWindow().getDecorView(), R.id.pager_comments_schedule_date)) {
            // The last visible date view wins, which is the one on the follow-up page shown.
            schedule = view.getVisibility() == View.VISIBLE ? view : schedule;
        }
        // The date view's parent also holds the follow-up's text field, send button and list, so
        // those are found within it.
        View pageView = (View) schedule.getParent();
        AppHost.press(schedule);
        // Pressing the date view opens a dialog holding a date picker and a time picker, taken
        // here as the latest dialog.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2030, 0, 15);
        ((android.widget.TimePicker) picker.findViewById(R.id.timePicker1)).setHour(12);
        ((android.widget.TimePicker) picker.findViewById(R.id.timePicker1)).setMinute(10);
        // Pressing the select button takes the picked date and time.
        AppHost.press(picker.findViewById(R.id.btn_select_date_time));
        AppHost.type(pageView.findViewById(R.id.pager_comments_schedule_text), "Call about the demo");
        AppHost.press(pageView.findViewById(R.id.pager_comments_schedule_btn));
        // The dialog is only awaited here, not pressed.
        PartRequestsTest.dialogSaying("Sent successfully.");
        final ListView list = pageView.findViewById(R.id.pager_comments_schedule_listView);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        String texts = String.join("\n", AppHost.visibleTexts(list.getAdapter().getView(1, null, list)));
        // The new follow-up is the second entry, and its schedule shows a 12-hour time with AM or
        // PM.
        assertTrue(texts, texts.contains("Call about the demo") && texts.contains("Scheduled: 15 Jan 2030 12:10 PM"));
        android.app.AlarmManager alarms = (android.app.AlarmManager) details.getSystemService(android.content.Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Both sides are divided by 60000 milliseconds, so only the minute is compared. The
        // expected time is parsed in the default time zone.
        assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy HH:mm").parse("15 Jan 2030 12:10").getTime() / 60000, alarm.triggerAtTime / 60000);
        assertEquals("Deccan Earthmovers", shadowOf(alarm.operation).getSavedIntent().getStringExtra("followUpCustomer"));
        // The test hands the alarm's saved intent to AlarmReceiver itself, which must then post a
        // notification.
        new AlarmReceiver().onReceive(details, shadowOf(alarm.operation).getSavedIntent());
        android.app.NotificationManager notifications = (android.app.NotificationManager) details.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.content.Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The notification's tap is expected to open HomeActivity.
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}

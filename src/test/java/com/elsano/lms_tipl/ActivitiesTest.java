package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test signs in and works against the rows held by stub, inherited from StubTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends StubTest {
    /**
     * Signs in as user 1001 and opens Activities from the drawer.
     */
    static GetActivitySAP activities() throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Activities");
        return AppHost.follow(home, GetActivitySAP.class);
    }

    /** From the activities list, shown with its one synced activity, to the form of a new one. */
    private static Activities newActivity() throws Exception {
        GetActivitySAP list = activities();
        // The list must first show its one synced activity.
        CustomersTest.loaded(list, R.id.listVieww, 1);
        AppHost.press(list.findViewById(R.id.activitybutton));
        return AppHost.follow(list, Activities.class);
    }

    /** Sets a time through the form's time picker, as a user would. */
    static void pickTime(android.app.Activity form, int viewId) throws Exception {
        AppHost.press(form.findViewById(viewId));
        AppHost.press(((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The condition is never true, so this simply runs the loop for 50 ms to let the picked
        // time reach the form.
        AppHost.idleUntil(() -> false, 50);
    }

    /** Fills the activity form's mode, status, location, lead source, times and notes, and submits it. */
    private static void submit(Activities form, String location, String notes) throws Exception {
        CreateLeadTest.select(form, R.id.mode, "Visit");
        CreateLeadTest.select(form, R.id.status, "Pending");
        CreateLeadTest.select(form, R.id.location, location);
        CreateLeadTest.select(form, R.id.referencetype, "Customer Visit");
        pickTime(form, R.id.tv_arrival_time);
        pickTime(form, R.id.tv_ttime);
        AppHost.type(form.findViewById(R.id.notes), notes);
        AppHost.press(form.findViewById(R.id.submitactivityn));
        // The created activity is expected to be numbered 7000002.
        AppHost.press(PartRequestsTest.dialogSaying("Activity 7000002 submited successfully.").getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void createdActivityIsListedWithTheSyncedOnes() throws Exception {
        Activities form = newActivity();
        CreateLeadTest.select(form, R.id.purpose, "Customer Visit");
        AppHost.press(form.findViewById(R.id.btnBusiness));
        SearchCustomersForActivity customers = AppHost.follow(form, SearchCustomersForActivity.class);
        AppHost.search(customers, "Shree");
        AppHost.tapRow(CustomersTest.loaded(customers, R.id.lst_customer_search, 1), "Shree Infra Projects");
        SearchContactActivityForActivity contacts = AppHost.follow(customers, SearchContactActivityForActivity.class);
        AppHost.tapRow(CustomersTest.loaded(contacts, R.id.lst_contact_search, 1), "Vikram Shinde");
        form = AppHost.follow(contacts, Activities.class);
        String contact = ((android.widget.TextView) form.findViewById(R.id.contact_details)).getText().toString();
        // A missing contact field would print as "null" in the details.
        assertTrue(contact, contact.contains("Vikram Shinde") && contact.contains("Maharashtra") && contact.contains("411013") && !contact.contains("null"));
        // The purpose is chosen again on the form the contact search returned to.
        CreateLeadTest.select(form, R.id.purpose, "Customer Visit");
        // a customer visit offers neither the financier's spinners nor the opportunity's stage
        AppHost.assertUnreachable(form, R.id.spnActivityagainst, R.id.spnLettercoo, R.id.spnoppstage);
        submit(form, "Customer Site", "Discussed the new loader");
        GetActivitySAP synced = AppHost.follow(form, GetActivitySAP.class);
        // The new activity is row 1, after the synced one.
        ListView rows = CustomersTest.loaded(synced, R.id.listVieww, 2);
        String texts = String.join("\n", AppHost.visibleTexts(rows.getAdapter().getView(1, null, rows)));
        assertTrue(texts, texts.contains("Shree Infra Projects") && texts.contains("Vikram Shinde") && texts.contains("Discussed the new loader"));
        // The SAP record carries the contact's ID.
        assertEquals("CON401", stub.rows("sapActivities").getJSONObject(1).getString("conid"));
    }

    /** From the activities tab of the lead (of those to assess) to a filled, completed activity that goes to SAP. */
    static ActivityForAssesment fillLeadActivity(String leadID, int leads) throws Exception {
        return fillLeadActivity(leadID, leads, "Completed");
    }

    /** The same with the status given. */
    static ActivityForAssesment fillLeadActivity(String leadID, int leads, String status) throws Exception {
        LeadDetailsActivity details = LeadDetailsTest.openLead("Leads To Assess", leadID, leads);
        // Page 3 is the lead's activities tab.
        LeadDetailsTest.page(details, 3);
        // The button is enabled only once the lead has loaded; this waits up to 10 seconds.
        assertTrue(AppHost.idleUntil(() -> details.findViewById(R.id.activitybutton).isEnabled(), 10000));
        AppHost.press(details.findViewById(R.id.activitybutton));
        ActivityForAssesment form = AppHost.follow(details, ActivityForAssesment.class);
        CreateLeadTest.select(form, R.id.mode, "Call");
        CreateLeadTest.select(form, R.id.status, status);
        CreateLeadTest.select(form, R.id.location, "Office");
        CreateLeadTest.select(form, R.id.referencetype, "Customer Visit");
        CreateLeadTest.select(form, R.id.spinner_one, "Customer Visit");
        CreateLeadTest.select(form, R.id.spinner_two, "Yes");
        CreateLeadTest.select(form, R.id.spinner_three, "Within a month");
        // each answer stands under its question
        String questions = String.join("|", AppHost.visibleTexts((android.view.View) form.findViewById(R.id.textone).getParent()));
        // Joined with "|", the texts must show each question followed by its chosen answer, then
        // Submit.
        assertTrue(questions, questions.contains("How did the customer come to know of us?|Customer Visit|Is the budget approved?|Yes"
                + "|When does the customer need the machine?|Within a month|Submit"));
        AppHost.type(form.findViewById(R.id.notes), "Customer confirmed the order");
        return form;
    }

    /** The activities listed on the tab of lead 5009, once there are as many as given. */
    private static ListView leadActivities(int count) throws Exception {
        LeadDetailsActivity details = LeadDetailsTest.openLead("Leads To Assess", "5009", 2);
        LeadDetailsTest.page(details, 3);
        final ListView activities = details.findViewById(R.id.listview_lmsactivity);
        // Waits until the adapter holds exactly the given number of rows, not merely some.
        assertTrue(AppHost.idleUntil(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == count, 10000));
        return activities;
    }

    private static String texts(ListView list, int row) {
        return String.join("\n", AppHost.visibleTexts(list.getAdapter().getView(row, null, list)));
    }

    @Test
    public void pendingActivityLoggedFromALeadIsListedOnTheLeadAndEdited() throws Exception {
        ActivityForAssesment form = fillLeadActivity("5009", 2, "Pending");
        AppHost.press(form.findViewById(R.id.submitactivityn));
        AppHost.press(PartRequestsTest.dialogSaying("Activity 7000002 Created Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        // The SAP record carries the lead's customer.
        assertEquals("CUS303", stub.rows("sapActivities").getJSONObject(1).getString("custid"));

        ListView activities = leadActivities(1);
        String logged = texts(activities, 0);
        assertTrue(logged, logged.contains("7000002") && logged.contains("Customer confirmed the order"));
        // A pending activity offers editing. Once completed it does not, as checked below.
        android.view.View edit = activities.getChildAt(0).findViewById(R.id.edit);
        assertTrue(edit.getVisibility() == android.view.View.VISIBLE);
        AppHost.press(edit);
        LmsActivityEdit editForm = AppHost.follow((android.app.Activity) activities.getContext(), LmsActivityEdit.class);
        // After half a second the edit form must still be open, not closed on loading.
        AppHost.idleUntil(() -> false, 500);
        assertTrue(!editForm.isFinishing());
        // the lead source it was logged with
        OpportunitiesTest.assertSelected(editForm, R.id.referencetype, "Customer Visit");
        CreateLeadTest.select(editForm, R.id.status, "Completed");
        CreateLeadTest.select(editForm, R.id.spinner_one, "Customer Visit");
        CreateLeadTest.select(editForm, R.id.spinner_two, "No");
        CreateLeadTest.select(editForm, R.id.spinner_three, "Within a month");
        AppHost.type(editForm.findViewById(R.id.notes), "Order signed");
        AppHost.press(editForm.findViewById(R.id.submitactivityn));
        AppHost.press(OpportunitiesTest.appCompatDialogSaying("Activity 7000002 Edited").getButton(AlertDialog.BUTTON_POSITIVE));
        activities = leadActivities(1);
        String edited = texts(activities, 0);
        // The row ends with the status letter and the activity number.
        assertTrue(edited, edited.contains("Order signed") && edited.endsWith("C\n7000002"));
        assertTrue(activities.getAdapter().getView(0, null, activities).findViewById(R.id.edit).getVisibility() != android.view.View.VISIBLE);
        // the answers given again are the lead's
        assertEquals(java.util.List.of("1.How did the customer come to know of us?", "Customer Visit", "2.Is the budget approved?", "No",
                "3.When does the customer need the machine?", "Within a month"), LeadDetailsTest.answers((LeadDetailsActivity) activities.getContext()));

        // SAP keeps the edited activity's status and the location it was logged at
        GetActivitySAP list = activities();
        // Sync brings the lead's activity into the SAP list as a second row.
        CustomersTest.loaded(list, R.id.listVieww, 2);
        AppHost.pressMenuItem(list, "Sync");
        AppHost.tapRow(CustomersTest.loaded(list, R.id.listVieww, 2), "Order signed");
        ActivityEdit synced = AppHost.follow(list, ActivityEdit.class);
        AppHost.assertUnreachable(synced, R.id.spnActivityagainst, R.id.spnLettercoo, R.id.spnoppstage);
        OpportunitiesTest.assertSelected(synced, R.id.status, "Completed");
        OpportunitiesTest.assertSelected(synced, R.id.location, "Office");
    }

    @Test
    public void activityOfALeadDatedAheadIsNotCompletedOnEdit() throws Exception {
        ActivityForAssesment form = fillLeadActivity("5009", 2, "Pending");
        // Dated three days ahead, the activity may be created pending but not completed.
        AppHost.pickDate(form.findViewById(R.id.txt_startdate), java.time.LocalDate.now().plusDays(3));
        AppHost.press(form.findViewById(R.id.submitactivityn));
        AppHost.press(PartRequestsTest.dialogSaying("Activity 7000002 Created Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        ListView activities = leadActivities(1);
        AppHost.press(activities.getChildAt(0).findViewById(R.id.edit));
        LmsActivityEdit editForm = AppHost.follow((android.app.Activity) activities.getContext(), LmsActivityEdit.class);
        CreateLeadTest.select(editForm, R.id.status, "Completed");
        AppHost.press(editForm.findViewById(R.id.submitactivityn));
        assertEquals("You Cannot Complete Future Date activity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityThatSapRefusesIsNotSent() throws Exception {
        // With the customer's business-partner number emptied, SAP does not take the activity.
        stub.rows("customers").getJSONObject(2).put("BusinessPartnerNo", "");
        ActivityForAssesment form = fillLeadActivity("5009", 2);
        AppHost.press(form.findViewById(R.id.submitactivityn));
        // Waits up to 3 seconds for a second SAP record that must not come, then a further second
        // before counting.
        AppHost.idleUntil(() -> stub.rows("sapActivities").length() > 1, 3000);
        AppHost.idleUntil(() -> false, 1000);
        assertEquals(1, stub.rows("sapActivities").length());
        assertEquals(0, stub.rows("activities").length());
        // The lead's status still changes, though nothing was sent.
        assertEquals("Activity Completed", stub.rows("leads").getJSONObject(6).getString("LeadStatus"));
    }

    @Test
    public void syncedActivityOfALeadIsEditedAndTheLeadShowsTheEdit() throws Exception {
        ActivityForAssesment form = fillLeadActivity("5009", 2, "Pending");
        AppHost.press(form.findViewById(R.id.submitactivityn));
        AppHost.press(PartRequestsTest.dialogSaying("Activity 7000002 Created Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        GetActivitySAP list = activities();
        CustomersTest.loaded(list, R.id.listVieww, 2);
        AppHost.pressMenuItem(list, "Sync");
        ListView rows = CustomersTest.loaded(list, R.id.listVieww, 2);
        AppHost.tapRow(rows, "Customer confirmed the order");
        ActivityEdit edit = AppHost.follow(list, ActivityEdit.class);
        AppHost.idleUntil(() -> false, 500);
        CreateLeadTest.select(edit, R.id.status, "Completed");
        CreateLeadTest.select(edit, R.id.referencetype, "Customer Visit");
        AppHost.type(edit.findViewById(R.id.notes), "Demo done at the site");
        AppHost.press(edit.findViewById(R.id.submitactivityn));
        // Waits until the edit screen hands over to the next activity.
        assertTrue(AppHost.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null, 10000));
        AppHost.follow(edit, GetActivitySAP.class);
        // The expected toast text starts with a space.
        assertEquals(" Activity 7000002 Updated Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Demo done at the site", stub.rows("sapActivities").getJSONObject(1).getString("note"));
        // The edit updates the existing SAP record rather than adding one.
        assertEquals(2, stub.rows("sapActivities").length());
        String edited = texts(leadActivities(1), 0);
        assertTrue(edited, edited.contains("Demo done at the site"));
    }

    @Test
    public void financierVisitIsSavedWithoutACustomer() throws Exception {
        Activities form = newActivity();
        CreateLeadTest.select(form, R.id.purpose, "Financier Visit");
        // A financier visit has no customer to pick.
        assertTrue(!form.findViewById(R.id.btnBusiness).isShown());
        // the letter is asked of a customer-loyalty visit only
        AppHost.assertUnreachable(form, R.id.spnLettercoo);
        // Choosing Customer Loyalty makes the letter spinner reachable. Switching to Financer
        // hides it again.
        CreateLeadTest.select(form, R.id.spnActivityagainst, "Customer Loyalty");
        CreateLeadTest.select(form, R.id.spnLettercoo, "YES");
        CreateLeadTest.select(form, R.id.spnActivityagainst, "Financer");
        AppHost.assertUnreachable(form, R.id.spnLettercoo);
        submit(form, "Office", "Met the bank about loader finance");
        // The record is sent with an empty customer ID.
        assertEquals("", stub.rows("sapActivities").getJSONObject(1).getString("custid"));
        assertEquals("YTEA", stub.rows("sapActivities").getJSONObject(1).getString("ptype"));
    }
}

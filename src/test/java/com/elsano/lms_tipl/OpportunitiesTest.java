/*
 * Tests the opportunity screens, reached from the home drawer through the opportunity dashboard.
 * openOpportunity walks that path to a tabbed SlidingTabsOpportunity, and showTab moves between
 * its pages. The tab positions used are 0 details, 1 activities, 2 questionnaire, 3 finance, 4
 * competitor, 5 timeline and 6 documents. Dialogs on these screens are androidx AlertDialogs, so
 * appCompatDialogSaying waits for them through ShadowDialog. The tests chain updates, activities
 * and questionnaire answers in order, because a later sales stage is accepted only after a
 * completed activity. Each test then compares the stub server's rows with what a reopened screen
 * shows. Several tests change the stub's rows before opening, to set a stage or remove data.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpportunitiesTest extends StubTest {
    /** From HomeActivity's opportunities entry through the dashboard's "my opportunities" list to OPP9001's tabs. */
    static SlidingTabsOpportunity openOpportunity() throws Exception {
        // OPP9001 is the only one of the user's opportunities unless a test adds more.
        return openOpportunity("OPP9001", 1);
    }

    /** The same to the tabs of the opportunity, among the given number of the user's. */
    static SlidingTabsOpportunity openOpportunity(String number, int count) throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Opportunities");
        OpportunityReportDashboard dashboard = AppHost.follow(home, OpportunityReportDashboard.class);
        // The "my opportunities" entry on the dashboard leads to the list of the user's
        // opportunities.
        AppHost.press(dashboard.findViewById(R.id.linmyopp));
        IQDPListReport list = AppHost.follow(dashboard, IQDPListReport.class);
        // The list must reach count rows before the opportunity is tapped by its number.
        AppHost.tapRow(CustomersTest.loaded(list, R.id.listview_opportunities, count), number);
        SlidingTabsOpportunity tabs = AppHost.follow(list, SlidingTabsOpportunity.class);
        // The tabs load their data after opening, so the test pauses before any reads.
        AppHost.idleUntil(() -> false, 300);
        return tabs;
    }


    /** Shows the opportunity's tab at the position. */
    private static void showTab(SlidingTabsOpportunity tabs, int position) throws Exception {
        // Both the tab host and the pager are passed, so the tap goes through the tab host the way
        // a user's would.
        AppHost.tapTab(tabs.findViewById(R.id.tabHost), tabs.findViewById(R.id.viewPager), position);
        AppHost.idleUntil(() -> false, 300);
    }

    /** Waits for the AppCompat dialog whose message starts so. */
    static androidx.appcompat.app.AlertDialog appCompatDialogSaying(String start) throws Exception {
        // An androidx AlertDialog is not an android.app.AlertDialog, so it is found through
        // ShadowDialog, and its message is read from the android.R.id.message view.
        assertTrue(start, AppHost.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith(start), 10000));
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Fills the details tab for the stage, or the status (the tab lets a user change one of them), and updates the opportunity. */
    private static void update(SlidingTabsOpportunity tabs, String stage, String status) throws Exception {
        CreateLeadTest.select(tabs, R.id.spinner_SalesStage, stage);
        // A null status leaves the status spinner as it is, for updates that move only the stage.
        if (status != null) {
            CreateLeadTest.select(tabs, R.id.spinner_OppStatus, status);
        }
        // The same notes text is always typed, and opportunityIsUpdated later finds it on the stub
        // row and on the timeline.
        AppHost.type(tabs.findViewById(R.id.edtnotes), "Met the purchase head");
        AppHost.press(tabs.findViewById(R.id.BtnUpdate));
    }

    /** Opens the activities tab's form, fills it with the status and notes and submits it; SAP numbers it. */
    private static void logActivity(SlidingTabsOpportunity tabs, String status, String notes, String number) throws Exception {
        AppHost.press(fillActivity(tabs, status, notes).findViewById(R.id.btnsubmitactivity));
        // The expected message starts with a space, and the activity number comes from the stub,
        // such as "7000002".
        appCompatDialogSaying(" Activity " + number + " Created successfully");
    }

    /** Opens the opportunity's new activity form and fills it as a visit at the customer's site; returns the form. */
    private static android.view.View fillActivity(SlidingTabsOpportunity tabs, String status, String notes) throws Exception {
        showTab(tabs, 1);
        // The new activity form opens as a fragment in linearlayoutlist, after a pause for the
        // fragment transaction.
        AppHost.press(tabs.findViewById(R.id.oppactivitybutton));
        AppHost.idleUntil(() -> false, 300);
        // The spinners are looked up within the fragment's own view, through select's View
        // overload, so ids shared with other pages cannot be picked by mistake.
        android.view.View form = tabs.getSupportFragmentManager().findFragmentById(R.id.linearlayoutlist).getView();
        CreateLeadTest.select(form, R.id.mode, "Visit");
        CreateLeadTest.select(form, R.id.status, status);
        CreateLeadTest.select(form, R.id.location, "Customer Site");
        CreateLeadTest.select(form, R.id.referencetype, "Customer Visit");
        AppHost.type(form.findViewById(R.id.notes), notes);
        return form;
    }

    @Test
    public void teamsClosedOpportunitiesAreListed() throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Opportunities");
        OpportunityReportDashboard dashboard = AppHost.follow(home, OpportunityReportDashboard.class);
        AppHost.press(dashboard.findViewById(R.id.linmyteamclosed));
        MyTeamClosedOpportunity list = AppHost.follow(dashboard, MyTeamClosedOpportunity.class);
        // The team's closed list holds one row, which must show its opportunity number and
        // customer.
        ListView rows = CustomersTest.loaded(list, R.id.listview_opportunities, 1);
        assertTrue(AppHost.visibleTexts(rows).containsAll(java.util.List.of("OPP9002", "Konkan Quarry Works")));
    }

    @Test
    public void opportunityIsUpdated() throws Exception {
        SlidingTabsOpportunity tabs = openOpportunity();
        // The screen's title carries the opportunity number.
        assertEquals("Opportunity - OPP9001", tabs.getTitle().toString());
        assertEquals("Second 424 for the Hadapsar site", ((TextView) tabs.findViewById(R.id.edtdescription)).getText().toString());
        // the advance is asked at the proposal, the reason of a lost opportunity only
        AppHost.assertUnreachable(tabs, R.id.spinner_Advance, R.id.spinner_Reason);
        // Choosing Lost reveals the reason spinner; choosing Open again hides it.
        CreateLeadTest.select(tabs, R.id.spinner_OppStatus, "Lost");
        CreateLeadTest.select(tabs, R.id.spinner_Reason, "Price");
        CreateLeadTest.select(tabs, R.id.spinner_OppStatus, "Open");
        AppHost.assertUnreachable(tabs, R.id.spinner_Reason);
        update(tabs, "Identification", "In Process");
        AppHost.press(appCompatDialogSaying("Opportunity Updated Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        // The status "In Process" is stored on the stub row as "2".
        assertEquals("2", stub.rows("opportunities").getJSONObject(0).getString("OppStatus"));
        assertEquals("Met the purchase head", stub.rows("opportunities").getJSONObject(0).getString("Notes"));

        SlidingTabsOpportunity again = openOpportunity();
        // Position 5 is the timeline, which is filled asynchronously, so the test waits for its
        // status text.
        showTab(again, 5);
        final TextView status = again.findViewById(R.id.timeline_idestatus);
        assertTrue(AppHost.idleUntil(() -> status != null && status.getText().length() > 0, 10000));
        assertEquals("In Process", status.getText().toString());
        assertEquals("Met the purchase head", ((TextView) again.findViewById(R.id.timeline_idenotes)).getText().toString());
        assertEquals("Asha Patil", ((TextView) again.findViewById(R.id.timeline_idelastchangedby)).getText().toString());
        // the stages not reached are not shown
        assertTrue(again.findViewById(R.id.timeline_idestatus).isShown() && !again.findViewById(R.id.timaelilne_quastatus).isShown()
                && !again.findViewById(R.id.timaelilne_devstatus).isShown() && !again.findViewById(R.id.timeline_proposalstatus).isShown());
        // the opportunity's status is not its DAR's: the documents tab still offers a new DAR
        showTab(again, 6);
        // The documents tab is at position 6.
        assertTrue(again.findViewById(R.id.btn_create_new_dar).isShown());
        // Every dialog shown so far is checked, so that none claimed a DAR was already submitted.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            assertTrue(message == null || !message.getText().toString().startsWith("DAR has been already submitted"));
        }
        // The screen is still open after reloading.
        assertTrue(!again.isFinishing());
    }

    @Test
    public void opportunityWithoutAnEndDateIsUpdatedWithTheDateShown() throws Exception {
        // An empty end date makes the update send the date shown in the startdate field, and the
        // two values are compared directly.
        stub.rows("opportunities").getJSONObject(0).put("ExpEndDate", "");
        SlidingTabsOpportunity tabs = openOpportunity();
        update(tabs, "Identification", "In Process");
        AppHost.press(appCompatDialogSaying("Opportunity Updated Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(((TextView) tabs.findViewById(R.id.startdate)).getText().toString(),
                stub.rows("opportunities").getJSONObject(0).getString("ExpEndDate"));
    }

    @Test
    public void onlyACompletedActivityLetsTheOpportunityMoveOnAndItsFinancingAndCompetitorAreKept() throws Exception {
        SlidingTabsOpportunity tabs = openOpportunity();
        update(tabs, "Identification", "In Process");
        // The first update only confirms the Identification stage with a new status.
        AppHost.press(appCompatDialogSaying("Opportunity Updated Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        tabs = openOpportunity();
        // Moving to Qualification without a completed activity is refused, and the stub keeps
        // stage "Z01".
        update(tabs, "Qualification", null);
        AppHost.press(appCompatDialogSaying("Minimum one activity Should be COMPLETED").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Z01", stub.rows("opportunities").getJSONObject(0).getString("SalesStage"));
        // Logging a completed activity, which the stub numbers 7000002, lets the same screen move
        // the stage on.
        logActivity(tabs, "Completed", "Agreed on the configuration", "7000002");
        // The test returns to the details tab on the same screen, so the screen itself must take
        // the new activity into account.
        showTab(tabs, 0);
        update(tabs, "Qualification", null);
        AppHost.press(appCompatDialogSaying("Opportunity Updated Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        update(tabs, "Development", null);
        AppHost.press(appCompatDialogSaying("Opportunity Updated Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        // Two accepted moves take the stage to Development, stored as "Z03".
        assertEquals("Z03", stub.rows("opportunities").getJSONObject(0).getString("SalesStage"));

        tabs = openOpportunity();
        showTab(tabs, 3);
        // a self financing names no financier, rate or dates; a rejection's reason and date show for a rejection only
        CreateLeadTest.select(tabs, R.id.spnfinancertype, "Self Finance");
        // After "Self Finance" is chosen, none of the financier, rate, fee or date fields can be
        // reached.
        AppHost.assertUnreachable(tabs, R.id.spnfinancername, R.id.edtfinancerpercentage, R.id.edtROI, R.id.edtfinancefee, R.id.txt_dddate, R.id.txt_CRdate);
        CreateLeadTest.select(tabs, R.id.spnfinancertype, "Bank");
        CreateLeadTest.select(tabs, R.id.spnfinancername, "State Bank");
        CreateLeadTest.select(tabs, R.id.spnstatus, "Approved");
        // An approval hides the rejection reason and date; the next pick of "Rejected" brings them
        // back.
        AppHost.assertUnreachable(tabs, R.id.spnRFRejection, R.id.txt_rejectiondate);
        CreateLeadTest.select(tabs, R.id.spnstatus, "Rejected");
        CreateLeadTest.select(tabs, R.id.spnRFRejection, "Low credit score");
        // The case-referred and rejection dates are picked through each field's date dialog.
        AppHost.pickDate(tabs.findViewById(R.id.txt_CRdate), java.time.LocalDate.of(2026, 12, 2));
        AppHost.pickDate(tabs.findViewById(R.id.txt_rejectiondate), java.time.LocalDate.of(2026, 12, 9));
        AppHost.type(tabs.findViewById(R.id.edtfinancerpercentage), "80");
        AppHost.type(tabs.findViewById(R.id.edtROI), "9.5");
        // The finance data is saved, and the success dialog must be dismissed before the
        // competitor tab is used.
        AppHost.press(tabs.findViewById(R.id.btnfinancedatasubmit));
        AppHost.press(appCompatDialogSaying("Data saved successfully.").getButton(AlertDialog.BUTTON_POSITIVE));
        showTab(tabs, 4);
        // The competitor's name, product family and model are picked in that order, each waiting
        // for its list.
        CreateLeadTest.select(tabs, R.id.spncompetitorname, "JCB");
        CreateLeadTest.select(tabs, R.id.spnprodfamily, "Backhoe Loaders");
        CreateLeadTest.select(tabs, R.id.spnmodel, "3DX Super");
        AppHost.type(tabs.findViewById(R.id.edtdealername), "Western Equipments");
        AppHost.type(tabs.findViewById(R.id.edtquantity), "2");
        AppHost.type(tabs.findViewById(R.id.edtcompetitorprice), "3150000");
        AppHost.press(tabs.findViewById(R.id.compdatasumbit));
        // The competitor save is only awaited; the reload below checks that it was kept.
        appCompatDialogSaying("Data saved successfully.");

        SlidingTabsOpportunity again = openOpportunity();
        showTab(again, 3);
        // assertSelected waits, because the reopened tab restores its spinners after loading its
        // saved data.
        assertSelected(again, R.id.spnfinancertype, "Bank");
        assertSelected(again, R.id.spnfinancername, "State Bank");
        assertSelected(again, R.id.spnstatus, "Rejected");
        assertEquals("80", ((EditText) again.findViewById(R.id.edtfinancerpercentage)).getText().toString());
        final EditText caseReferred = again.findViewById(R.id.txt_CRdate);
        // The case-referred date fills in later than the other fields, so the test waits for its
        // dd MMM yyyy text.
        assertTrue(AppHost.idleUntil(() -> caseReferred.getText().toString().equals("02 Dec 2026"), 10000));
        assertEquals("09 Dec 2026", ((EditText) again.findViewById(R.id.txt_rejectiondate)).getText().toString());
        showTab(again, 4);
        assertSelected(again, R.id.spncompetitorname, "JCB");
        assertSelected(again, R.id.spnprodfamily, "Backhoe Loaders");
        assertSelected(again, R.id.spnmodel, "3DX Super");
        assertEquals("Western Equipments", ((EditText) again.findViewById(R.id.edtdealername)).getText().toString());

        // won, the opportunity moves to its closing stage
        showTab(again, 0);
        CreateLeadTest.select(again, R.id.spinner_OppStatus, "Won");
        // Choosing Won moves the stage spinner to Close by itself, without the test picking it.
        assertSelected(again, R.id.spinner_SalesStage, "Close");
        // A reason is picked for the win as well.
        CreateLeadTest.select(again, R.id.spinner_Reason, "Price");
        AppHost.press(again.findViewById(R.id.BtnUpdate));
        appCompatDialogSaying("Opportunity Updated Successfully");
        // The closing stage is stored as "Z05".
        assertEquals("Z05", stub.rows("opportunities").getJSONObject(0).getString("SalesStage"));
    }

    /** Waits until the spinner shows the item. */
    static void assertSelected(android.app.Activity screen, int spinnerId, String item) throws Exception {
        final android.widget.Spinner spinner = screen.findViewById(spinnerId);
        // The failure message shows the expected and the current item, and String.valueOf turns no
        // selection into "null".
        assertTrue(item + ", not " + spinner.getSelectedItem(), AppHost.idleUntil(() -> item.equals(String.valueOf(spinner.getSelectedItem())), 10000));
    }

    @Test
    public void stageQuestionnaireIsAnswered() throws Exception {
        SlidingTabsOpportunity tabs = openOpportunity();
        // The questionnaire tab shows the questions of the opportunity's current stage.
        showTab(tabs, 2);
        CreateLeadTest.select(tabs, R.id.spinner_one, "Yes");
        CreateLeadTest.select(tabs, R.id.spinner_two, "Yes");
        CreateLeadTest.select(tabs, R.id.spinner_three, "No");
        assertEquals("Is the need confirmed?", ((TextView) tabs.findViewById(R.id.textone)).getText().toString());
        // the fourth question of the identification stage is not left unanswered
        CreateLeadTest.select(tabs, R.id.spinner_four, "Select");
        // each answer stands under its question; no other question shows
        String form = String.join("|", AppHost.visibleTexts((android.view.View) tabs.findViewById(R.id.textone).getParent()));
        assertEquals("Is the need confirmed?|Yes|Is the budget known?|Yes|Who decides the purchase?|No|When is the decision due?|Select|Submit", form);
        // "Select" counts as no answer, so the submit shows a toast and the stub stores no
        // questionnaire.
        AppHost.press(tabs.findViewById(R.id.btnOpportunityqusnsubmit));
        assertEquals("Please Complete all Questionaire", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, stub.rows("oppQuestionaries").length());
        CreateLeadTest.select(tabs, R.id.spinner_four, "Yes");
        AppHost.press(tabs.findViewById(R.id.btnOpportunityqusnsubmit));
        AppHost.press(appCompatDialogSaying("Questionaire Submited Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        // After submitting, a list of answers appears in the tab, and the test waits for it and
        // its adapter to exist.
        assertTrue(AppHost.idleUntil(() -> tabs.findViewById(R.id.listviewques) != null
                && ((ListView) tabs.findViewById(R.id.listviewques)).getAdapter() != null, 10000));
        ListView shown = tabs.findViewById(R.id.listviewques);
        String texts = String.join("\n", AppHost.visibleTexts(shown.getAdapter().getView(0, null, shown)));
        // The shown list numbers the second to fourth questions, but the first question appears
        // without a number.
        assertTrue(texts, texts.contains("Is the need confirmed?\nYes\n2.Is the budget known?\nYes\n3.Who decides the purchase?\nNo\n4.When is the decision due?\nYes"));
        org.json.JSONObject saved = stub.rows("oppQuestionaries").getJSONObject(0);
        // The answers are stored as codes, not as the words shown: the first "Yes" as "1011" and
        // the third "No" as "1032".
        assertEquals("1011", saved.getString("AnsOne"));
        assertEquals("1032", saved.getString("AnsThree"));
        // the stage's questionnaire is answered: it is not offered again
        SlidingTabsOpportunity again = openOpportunity();
        showTab(again, 2);
        // The submit button is hidden once the stage's questionnaire is answered.
        assertTrue(!again.findViewById(R.id.btnOpportunityqusnsubmit).isShown());
    }

    @Test
    public void activityDatedAheadIsNotCreatedAsCompleted() throws Exception {
        android.view.View form = fillActivity(openOpportunity(), "Completed", "Demo planned");
        // The start date is set three days after today, and a completed activity cannot have a
        // date in the future.
        AppHost.pickDate(form.findViewById(R.id.txt_startdate), java.time.LocalDate.now().plusDays(3));
        AppHost.press(form.findViewById(R.id.btnsubmitactivity));
        // The refusal shows as a toast, and after a pause the stub still holds no activity row.
        assertEquals("You Cannot Complete Future Date activity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppHost.idleUntil(() -> false, 500);
        assertEquals(0, stub.rows("oppActivities").length());
    }

    @Test
    public void developmentStageQuestionnaireIsSentWithTheQuestionsItShows() throws Exception {
        // The opportunity is set to the Development stage, "Z03", before the screen opens.
        stub.rows("opportunities").getJSONObject(0).put("SalesStage", "Z03");
        // the stage's fourth question, which its form does not show, comes with no answer set
        stub.rows("opportunityQuestions").getJSONObject(11).put("AndroidAns", "0");
        SlidingTabsOpportunity tabs = openOpportunity();
        showTab(tabs, 2);
        CreateLeadTest.select(tabs, R.id.spinner_one, "Yes");
        CreateLeadTest.select(tabs, R.id.spinner_two, "Yes");
        CreateLeadTest.select(tabs, R.id.spinner_three, "No");
        // Only three questions are reachable, so the submit must go through without a fourth
        // answer.
        AppHost.assertUnreachable(tabs, R.id.spinner_four);
        AppHost.press(tabs.findViewById(R.id.btnOpportunityqusnsubmit));
        appCompatDialogSaying("Questionaire Submited Successfully");
        // For this stage, the third answer "No" is stored as "1112".
        assertEquals("1112", stub.rows("oppQuestionaries").getJSONObject(0).getString("AnsThree"));
    }

    @Test
    public void proposalStageAsksItsSeventhQuestionSeventh() throws Exception {
        stub.rows("opportunities").getJSONObject(0).put("SalesStage", "Z04");
        // Three extra Proposal-stage questions, 117 to 119, are added to the stub, so the stage
        // has enough questions to fill a seventh slot.
        for (int id = 117; id <= 119; id++) {
            stub.rows("opportunityQuestions").put(new org.json.JSONObject().put("QueID", "" + id).put("Opportunityphase", "Z04")
                    .put("Question", "Question " + id + "?").put("AndroidAns", "1"));
        }
        SlidingTabsOpportunity tabs = openOpportunity();
        showTab(tabs, 2);
        final TextView seventh = tabs.findViewById(R.id.textseven);
        assertTrue(AppHost.idleUntil(() -> seventh.isShown() && seventh.getText().length() > 0, 10000));
        // The seventh label shows question 119, the last one added.
        assertEquals("Question 119?", seventh.getText().toString());
    }

    @Test
    public void questionnaireIsNotSentBeforeItsAnswersArrive() throws Exception {
        SlidingTabsOpportunity tabs = openOpportunity();
        // The stub is stopped and the field cleared after the screen opens, so the questionnaire's
        // answers never load.
        stub.stop();
        stub = null;
        showTab(tabs, 2);
        AppHost.press(tabs.findViewById(R.id.btnOpportunityqusnsubmit));
        // Without loaded answers, the submit is refused with the same toast as for an unanswered
        // form.
        assertEquals("Please Complete all Questionaire", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opportunityActivityGoesThroughSapAndIsListed() throws Exception {
        android.view.View form = fillActivity(openOpportunity(), "Pending", "Showed the finance options");
        // SAP answers before the form has started its own submission
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.press(form.findViewById(R.id.btnsubmitactivity));
        // The executor is reset, so later tasks return to Robolectric's paused handling.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        appCompatDialogSaying(" Activity 7000002 Created successfully");
        AppHost.idleUntil(() -> false, 500);
        // Exactly one success dialog must have been shown, so the early reply did not cause a
        // second submission.
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(shown -> shown.findViewById(android.R.id.message) != null
                && ((TextView) shown.findViewById(android.R.id.message)).getText().toString().contains("Created successfully")).count());
        // The second row of that stub table must reference OPP9001.
        assertEquals("OPP9001", stub.rows("sapActivities").getJSONObject(1).getString("refid"));
        // The activity row is also saved to the opportunity's activities, and its note must match
        // the form.
        assertTrue(AppHost.idleUntil(() -> stub.rows("oppActivities").length() == 1, 10000));
        assertEquals("Showed the finance options", stub.rows("oppActivities").getJSONObject(0).getString("Note"));
        SlidingTabsOpportunity again = openOpportunity();
        showTab(again, 1);
        final ListView activities = again.findViewById(R.id.oppactivitylistView);
        assertTrue(AppHost.idleUntil(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == 1, 10000));
        String texts = String.join("\n", AppHost.visibleTexts(activities.getAdapter().getView(0, null, activities)));
        assertTrue(texts, texts.contains("7000002") && texts.contains("Showed the finance options"));

        // Pressing the first row's edit button reopens the form in the same fragment container,
        // filled for editing.
        AppHost.press(activities.getChildAt(0).findViewById(R.id.edit));
        AppHost.idleUntil(() -> false, 300);
        android.view.View edit = again.getSupportFragmentManager().findFragmentById(R.id.linearlayoutlist).getView();
        CreateLeadTest.select(edit, R.id.mode, "Visit");
        CreateLeadTest.select(edit, R.id.status, "Completed");
        CreateLeadTest.select(edit, R.id.location, "Customer Site");
        CreateLeadTest.select(edit, R.id.referencetype, "Customer Visit");
        AppHost.type(edit.findViewById(R.id.notes), "Finance approved in principle");
        // an activity dated ahead is not completed
        AppHost.pickDate(edit.findViewById(R.id.txt_startdate), java.time.LocalDate.now().plusDays(3));
        AppHost.press(edit.findViewById(R.id.btnsubmitactivity));
        assertEquals("You Cannot Complete Future Date activity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With today's date, the edit is accepted.
        AppHost.pickDate(edit.findViewById(R.id.txt_startdate), java.time.LocalDate.now());
        AppHost.press(edit.findViewById(R.id.btnsubmitactivity));
        // The stub's rows are printed if the wait fails; optJSONObject and optString avoid
        // exceptions while the row is still missing.
        assertTrue("rows " + stub.rows("oppActivities"),
                AppHost.idleUntil(() -> "Completed".equals(stub.rows("oppActivities").optJSONObject(0).optString("ActivityStatus")), 10000));
        // The edit updates the existing row rather than adding one.
        assertEquals(1, stub.rows("oppActivities").length());
        assertEquals("Finance approved in principle", stub.rows("oppActivities").getJSONObject(0).optString("Note"));
    }

    @Test
    public void darWithAPickedDocumentIsSavedAndListed() throws Exception {
        java.io.File document = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/application.pdf");
        document.getParentFile().mkdirs();
        // A small file with a PDF header is written under the external storage's Download folder,
        // so the picker can list it.
        java.nio.file.Files.write(document.toPath(), "%PDF-1.4 application form".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        SlidingTabsOpportunity tabs = openOpportunity();
        showTab(tabs, 6);
        AppHost.press(tabs.findViewById(R.id.btn_create_new_dar));
        // Pressing the application form icon opens a list dialog of document kinds, and "PDF" is
        // tapped there.
        AppHost.press(tabs.findViewById(R.id.iv_application_form));
        AppHost.idleUntil(() -> false, 100);
        AppHost.tapRow(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), "PDF");
        AppHost.idleUntil(() -> false, 100);
        // The activity started for a result supplies the intent used to build the picker and to
        // deliver the result back.
        org.robolectric.shadows.ShadowActivity.IntentForResult picking = org.robolectric.Shadows.shadowOf(tabs).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(tabs).getNextStartedActivity(); // the picker, started here by hand
        // Robolectric does not start the picker by itself, so the test builds it from the captured
        // intent.
        com.nbsp.materialfilepicker.ui.FilePickerActivity picker = org.robolectric.Robolectric.buildActivity(
                com.nbsp.materialfilepicker.ui.FilePickerActivity.class, picking.intent).setup().get();
        // The picker's file list is taken as the first child of its content view.
        android.widget.ListView fileList = (android.widget.ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The file is tapped by its full path, which ends the picker with that file as its result.
        AppHost.tapRow(fileList, document.getAbsolutePath());
        // The picker's result intent is passed back to the opportunity screen as a successful
        // result.
        org.robolectric.Shadows.shadowOf(tabs).receiveResult(picking.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        AppHost.press(tabs.findViewById(R.id.btnsubmit));
        // Submitting without a status is refused with a toast.
        assertEquals("Please select Status...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        CreateLeadTest.select(tabs, R.id.spnStatus, "Draft");
        AppHost.press(tabs.findViewById(R.id.btnsubmit));
        // The submit asks for confirmation first, then reports the save in a second dialog.
        AppHost.press(PartRequestsTest.dialogSaying("Are you sure you want to submit?").getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.press(PartRequestsTest.dialogSaying("DAR saved successfully...").getButton(AlertDialog.BUTTON_POSITIVE));
        // After the save, the screen moves on to OpportunityAssesment.
        AppHost.follow(tabs, OpportunityAssesment.class);
        SlidingTabsOpportunity again = openOpportunity();
        showTab(again, 6);
        final androidx.recyclerview.widget.RecyclerView dars = again.findViewById(R.id.recyclerView);
        // The reopened documents tab must list exactly one DAR, with the number the stub gives it
        // and its Draft status.
        assertTrue(AppHost.idleUntil(() -> dars.getChildCount() == 1, 10000));
        String listed = String.join("\n", AppHost.visibleTexts(dars.getChildAt(0)));
        assertTrue(listed, listed.contains("DAR 8001 | Opportunity OPP9001") && listed.contains("Draft"));
        // the DAR tapped shows its documents; the application form opens from the server
        AppHost.press(dars.getChildAt(0));
        final android.widget.ImageView form = again.findViewById(R.id.iv_application_form);
        // The icon's drawable state is compared with ic_pdf, to wait until the saved DAR's form
        // has loaded as a PDF.
        assertTrue(AppHost.idleUntil(() -> form.getDrawable().getConstantState() == again.getDrawable(R.drawable.ic_pdf).getConstantState(), 10000));
        AppHost.press(form);
        // Choosing "View" must start an ACTION_VIEW intent whose address the stub serves.
        AppHost.tapRow(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), "View");
        android.content.Intent view = org.robolectric.Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        try (java.io.InputStream served = new java.net.URL(view.getDataString()).openStream()) {
            // The served bytes must equal the file that was picked, byte for byte.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(document.toPath()), served.readAllBytes()));
        }
        org.json.JSONObject dar = stub.rows("dars").getJSONObject(0);
        assertEquals("OPP9001", dar.getString("OpportunityNo"));
        // The stored form is compared as Base64 with all whitespace removed, so line breaks in the
        // stored text do not matter.
        assertEquals(java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(document.toPath())),
                dar.getString("ApplicationForm").replaceAll("\\s", ""));
    }
}

/*
 * Drives the lead form through Robolectric the way a user would, then checks what the stub server
 * stored. select is the basic step: it waits for an item to appear in a spinner's adapter, then
 * opens the drop-down and taps that item. fill relies on this waiting, because it picks category,
 * division, product and model in that order, and each spinner may get its list only after the
 * earlier pick. fillLead adds the customer-and-contact pick in front of fill, and send presses
 * Done and checks the confirmation dialog. LeadDetailsTest and OpportunitiesTest reuse select,
 * fill and send.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateLeadTest extends StubTest {
    /** Waits until the spinner offers the item, then picks it. */
    static void select(Activity screen, int spinnerId, String item) throws Exception {
        // The decor view spans the whole window, so the id lookup also finds spinners that sit
        // inside fragments or tabs of the screen.
        select(screen.getWindow().getDecorView(), spinnerId, item);
    }

    /** The same within one part of a screen. */
    static void select(android.view.View root, int spinnerId, String item) throws Exception {
        final Spinner spinner = root.findViewById(spinnerId);
        // The item's text is the assertion message, so a timeout names the missing choice;
        // position keeps returning -1 until the adapter exists and holds the item.
        assertTrue(item, AppHost.idleUntil(() -> position(spinner, item) >= 0, 10000));
        AppHost.press(spinner);
        // as on a device, the drop-down closes when the form's data, arriving, moves the spinner: the user presses it again
        if (AppHost.dropDown(spinner) == null) {
            AppHost.press(spinner);
        }
        // The item is tapped by its text, not by its position, so the adapter's order does not
        // matter.
        AppHost.tapDropDown(spinner, item);
        // The condition never holds, so this only lets the selection listener's follow-up work run
        // for the full short limit before the next step.
        AppHost.idleUntil(() -> false, 100);
    }

    private static int position(Spinner spinner, String item) {
        // The null check sits in the loop condition, so an adapter that is not yet set ends the
        // loop at once and the method returns -1.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Items are matched on toString, exactly and case-sensitively, and the first match
            // wins, so duplicate labels resolve to the earliest one.
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the lead form for the customer and contact and fills it for the model. */
    static CreateLeadActivity fillLead(String customer, String contact, String model) throws Exception {
        // pickCustomerAndContact ends on the contact screen; follow moves to the
        // CreateLeadActivity that this screen started.
        return fill(AppHost.follow(CustomersTest.pickCustomerAndContact(customer, contact), CreateLeadActivity.class), model);
    }

    /** Fills the lead form for the model. */
    static CreateLeadActivity fill(CreateLeadActivity form, String model) throws Exception {
        select(form, R.id.spinner_lead_type, "New Machine");
        select(form, R.id.spinner_req_category, "Construction");
        select(form, R.id.spinner_req_division, "Earthmoving");
        select(form, R.id.spinner_req_product, "Backhoe Loaders");
        select(form, R.id.spinner_req_model, model);
        // Quantity is typed between the model and the source picks; a lead is always filled for
        // one unit here.
        AppHost.type(form.findViewById(R.id.lead_txt_quantity), "1");
        // The source-on-channel pick comes before the channel pick, and the channel is later
        // overridden in the referral test.
        select(form, R.id.spinner_LeadSourceOnChannelID, "Direct");
        select(form, R.id.spinner_LeadSourcechannel, "Customer Visit");
        select(form, R.id.spinner_req_purchasetimeline, "Within 3 months");
        return form;
    }

    /** Sends the filled lead form, expects the lead's number, and returns home. */
    static void send(CreateLeadActivity form, String leadID) throws Exception {
        AppHost.pressMenuItem(form, "Done");
        // String.valueOf turns a missing message into "null" rather than throwing while the dialog
        // is still being built.
        assertTrue(AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Lead ID"), 10000));
        // For example, leadID "5010" must give exactly "Lead ID : 5010, Sent successfully.".
        assertEquals("Lead ID : " + leadID + ", Sent successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppHost.press(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Pressing OK on the confirmation is expected to lead back to HomeActivity.
        AppHost.follow(form, HomeActivity.class);
    }

    @Test
    public void referredLeadForAProjectIsCreatedAndShowsItsProject() throws Exception {
        CreateLeadActivity form = fillLead("Deccan Earthmovers", "Meera Joshi", "424 Backhoe Loader");
        // Switching the channel from the filled "Customer Visit" to a referral must reveal the
        // referrer field, which the next assertions rely on.
        select(form, R.id.spinner_LeadSourcechannel, "Employee Referral");
        final android.widget.AutoCompleteTextView referrer = form.findViewById(R.id.autoleadsource);
        assertTrue(referrer.isShown());
        AppHost.type(referrer, "ravi");
        // Typing "ravi" must narrow the suggestions to exactly one before a suggestion is tapped.
        assertTrue(AppHost.idleUntil(() -> referrer.isPopupShowing() && referrer.getAdapter().getCount() == 1, 10000));
        AppHost.tapDropDown(referrer, "Ravi Kulkarni");
        select(form, R.id.spn_projecttype, "Coastal Road");
        select(form, R.id.spinner_lead_category, "Warm");
        send(form, "5010");
        // The stub row at index 7 is expected to carry the referrer's id, and the Warm category is
        // expected to be stored as "2".
        assertEquals("E1002", stub.rows("leads").getJSONObject(7).getString("RefUserId"));
        assertEquals("2", stub.rows("leads").getJSONObject(7).getString("LeadCategoryID"));

        // With the new lead, the Leads To Assess list holds 3 rows.
        LeadDetailsActivity details = LeadDetailsTest.openLead("Leads To Assess", "5010", 3);
        // The project type shows on the assessment tab at position 2.
        LeadDetailsTest.page(details, 2);
        final android.widget.TextView project = details.findViewById(R.id.txt_projecttype);
        assertTrue(AppHost.idleUntil(() -> project.getText().length() > 0, 10000));
        assertEquals("Coastal Road", project.getText().toString());
    }

    @Test
    public void openLeadForTheSameModelIsReportedAsDuplicate() throws Exception {
        // This customer already has an open lead for this model, so Done gives a toast instead of
        // a confirmation dialog.
        CreateLeadActivity form = fillLead("Shree Infra Projects", "Vikram Shinde", "424 Backhoe Loader");
        AppHost.pressMenuItem(form, "Done");
        assertTrue(AppHost.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Lead exists"), 10000));
        assertEquals("Lead exists with Id 5001 for model 3 | 424 Backhoe Loader", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catMachineIsAddedAndListed() throws Exception {
        SearchContactActivity contacts = CustomersTest.pickCustomerAndContact("Shree Infra Projects", "Vikram Shinde");
        CreateLeadActivity form = AppHost.follow(contacts, CreateLeadActivity.class);
        AppHost.press(form.findViewById(R.id.create_cat_machine_btn));
        CATMachineActivity machines = AppHost.follow(form, CATMachineActivity.class);
        // The customer starts with one machine listed.
        CustomersTest.loaded(machines, R.id.listview_cat_machine, 1);
        AppHost.press(machines.findViewById(R.id.cat_machine_new_btn));
        NewCATMachineActivity newMachine = AppHost.follow(machines, NewCATMachineActivity.class);
        select(newMachine, R.id.spinner_req_category, "Construction");
        select(newMachine, R.id.spinner_req_division, "Earthmoving");
        select(newMachine, R.id.spinner_req_product, "Excavators");
        select(newMachine, R.id.spinner_req_model, "320D2 Excavator");
        // The purchase and warranty-end dates are set through the date fields' pickers.
        AppHost.pickDate(newMachine.findViewById(R.id.cat_machine_date_of_purchase), java.time.LocalDate.of(2025, 2, 1));
        AppHost.pickDate(newMachine.findViewById(R.id.cat_machine_end_of_warrenty), java.time.LocalDate.of(2027, 2, 1));
        AppHost.type(newMachine.findViewById(R.id.cat_machine_sr_no), "CAT320-0042");
        AppHost.pressMenuItem(newMachine, "Done");
        assertTrue(AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Machine added successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
        AppHost.press(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        CATMachineActivity listed = AppHost.follow(newMachine, CATMachineActivity.class);
        // After the save, the list must hold 2 rows.
        ListView list = CustomersTest.loaded(listed, R.id.listview_cat_machine, 2);
        String texts = String.join("\n", AppHost.visibleTexts(list));
        // The list's labels are checked as shown, and dates are expected in dd MMM yyyy form.
        assertTrue(texts, texts.contains("Excavators | 320D2 Excavator\nSr.No.: CAT320-0042\nWarrenty End Date: 01 Feb 2027\nDate Of Purchase: 01 Feb 2025"));
    }
}

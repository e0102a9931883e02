/*
 * Robolectric tests of finding, checking and creating customers and their contacts, and helpers
 * the lead tests reuse. search signs in as 1001, opens a drawer entry and searches a name.
 * pickCustomerAndContact and newCustomerAndContact continue from there to a picked contact, with
 * the lead form as that screen's next activity. Results are checked on screen, in RawData's
 * current models and in the values LMSPreferenceData stores. loaded is the shared wait for a list
 * to show a given number of rows.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest extends StubTest {
    /** Waits for the list to show the given number of rows. */
    static ListView loaded(android.app.Activity screen, int listId, int count) throws Exception {
        final ListView list = screen.findViewById(listId);
        // A missing adapter keeps the wait going just as a wrong count does; with count 0 it still
        // needs an adapter, so an empty list must have one set.
        assertTrue("rows: " + count, AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000));
        // A short fixed wait after the rows appear; its result is ignored.
        AppHost.idleUntil(() -> false, 50);
        return list;
    }

    /** From HomeActivity's drawer entry to the customer search, searching the name. */
    static SearchCustomerActivity search(String entry, String name) throws Exception {
        // Every search starts with a fresh sign-in as user 1001.
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, entry);
        SearchCustomerActivity search = AppHost.follow(home, SearchCustomerActivity.class);
        AppHost.search(search, name);
        return search;
    }

    /** Searches the customer for a lead and picks it and its contact; returns the contact screen. */
    static SearchContactActivity pickCustomerAndContact(String customer, String contact) throws Exception {
        SearchCustomerActivity search = search("Create Lead", customer);
        // A count of 1 requires the search to return exactly one customer before its row is
        // tapped.
        AppHost.tapRow(loaded(search, R.id.lst_customer_search, 1), customer);
        SearchContactActivity contacts = AppHost.follow(search, SearchContactActivity.class);
        AppHost.tapRow(loaded(contacts, R.id.lst_contact_search, 1), contact);
        return contacts;
    }

    @Test
    public void searchedCustomerAndItsContactLeadToTheLeadForm() throws Exception {
        SearchContactActivity contacts = pickCustomerAndContact("Deccan Earthmovers", "Meera Joshi");
        // Tapping the contact starts CreateLeadActivity; getNextStartedActivity removes that
        // intent, so it can be read only once.
        assertEquals(CreateLeadActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Meera Joshi", RawData.getContactDataModel().getContactName());
        // A new LMSPreferenceData on the application reads the values the app stored when the
        // contact was picked.
        LMSPreferenceData preferences = new LMSPreferenceData(RuntimeEnvironment.getApplication());
        assertEquals("CON402", preferences.getStoredValue("ContactSAPID"));
        assertEquals("CUS302", preferences.getStoredValue("BusinessPartnerNo"));
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        final SearchCustomerActivity search = search("Create Lead", "Nobody Such");
        assertTrue(AppHost.idleUntil(() -> search.findViewById(R.id.linear_lay_no_record).getVisibility() == View.VISIBLE, 10000));
    }

    /**
     * Opens Add Customer from the search menu, fills company, mobile and pin code, and presses the
     * check button; what comes next depends on whether a similar customer exists.
     */
    private static Check_Customer_Activity check(SearchCustomerActivity search, String company, String mobile, String pincode) throws Exception {
        AppHost.pressMenuItem(search, "Add Customer");
        Check_Customer_Activity check = AppHost.follow(search, Check_Customer_Activity.class);
        AppHost.type(check.findViewById(R.id.checccccc), company);
        AppHost.type(check.findViewById(R.id.check_txtphoneno), mobile);
        AppHost.type(check.findViewById(R.id.check_txtpincode), pincode);
        AppHost.press(check.findViewById(R.id.bbbbb));
        return check;
    }

    /** From a customer search, creates Sahyadri Builders and its contact Nitin Rao with the app's forms and picks them. */
    static SearchContactActivity newCustomerAndContact(SearchCustomerActivity search) throws Exception {
        // No customer resembles this company, so the app offers to add a new one in a dialog.
        Check_Customer_Activity check = check(search, "Sahyadri Builders", "9000011111", "411001");
        assertTrue(AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Do You want To Add New Customer ?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10000));
        AppHost.press(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        NewCustomerActivity newCustomer = AppHost.follow(check, NewCustomerActivity.class);
        // The company typed on the check screen is carried over into the new-customer form.
        assertEquals("Sahyadri Builders", ((EditText) newCustomer.findViewById(R.id.edt_new_company)).getText().toString());
        AppHost.type(newCustomer.findViewById(R.id.edt_new_address), "Shivajinagar, Pune");
        AppHost.press(newCustomer.findViewById(R.id.btn_save_customer));
        // Saving is done once the customer screen starts its next activity; peek leaves that
        // intent in place for follow to read.
        assertTrue(AppHost.idleUntil(() -> shadowOf(newCustomer).peekNextStartedActivity() != null, 10000));
        SearchContactActivity contacts = AppHost.follow(newCustomer, SearchContactActivity.class);
        // A new customer has no contacts, so the wait is for zero rows.
        loaded(contacts, R.id.lst_contact_search, 0);
        AppHost.press(contacts.findViewById(R.id.btn_add_contact));
        // The add-contact form is an AlertDialog, so its fields are found through the dialog and
        // not through the screen.
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppHost.type(add.findViewById(R.id.edt_contact_name), "Nitin Rao");
        AppHost.type(add.findViewById(R.id.edt_contact_mobile), "9000022222");
        AppHost.press(add.getButton(AlertDialog.BUTTON_POSITIVE));
        // After the contact is added the list must show exactly that one contact, which is then
        // picked.
        AppHost.tapRow(loaded(contacts, R.id.lst_contact_search, 1), "Nitin Rao");
        return contacts;
    }

    @Test
    public void newCustomerIsCreatedWithANewContact() throws Exception {
        SearchContactActivity contacts = newCustomerAndContact(search("Create Lead", "x"));
        // The customer held in RawData is now the new one, with id 304.
        assertEquals(304, RawData.getCustomerDataModel().getCustomerID());
        assertEquals(CreateLeadActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        // The stored ContactSAPID has changed to the new contact's.
        assertEquals("CON404", new LMSPreferenceData(RuntimeEnvironment.getApplication()).getStoredValue("ContactSAPID"));
    }

    @Test
    public void similarCustomerIsListedInsteadOfCreatingOne() throws Exception {
        // "Deccan" resembles the existing Deccan Earthmovers, so the check lists it instead of
        // offering a new customer.
        Check_Customer_Activity check = check(search("Create Lead", "x"), "Deccan", "9000011111", "411001");
        ListView similar = loaded(check, R.id.listview_check, 1);
        assertTrue(AppHost.visibleTexts(similar).contains("Deccan Earthmovers"));
        AppHost.tapRow(similar, "Deccan Earthmovers");
        // Tapping the similar customer goes straight to its contacts.
        assertEquals(SearchContactActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerLeadsAreListed() throws Exception {
        // The Customer Leads entry opens the same search screen, but a picked customer leads to
        // its leads instead.
        SearchCustomerActivity search = search("Customer Leads", "Shree");
        AppHost.tapRow(loaded(search, R.id.lst_customer_search, 1), "Shree Infra Projects");
        ViewCustomerLeadsActivity leads = AppHost.follow(search, ViewCustomerLeadsActivity.class);
        ListView list = loaded(leads, R.id.listview_leads, 2);
        // containsAll only checks that the texts are present somewhere in the list, not which row
        // each text is in.
        assertTrue(AppHost.visibleTexts(list).containsAll(java.util.List.of("5001", "5003", "Vikram Shinde")));
    }
}

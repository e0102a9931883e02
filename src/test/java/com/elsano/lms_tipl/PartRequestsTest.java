/*
 * Robolectric tests that drive the signed-in app through part requests and kit stock issue,
 * checking both the screens and the rows the stub recorded. Shared helpers chain the screens in
 * order: section, customer search, contact, filled form, then send. Each step follows the activity
 * that the previous tap started. Kit tests open the stock list and wait until its total and the
 * issue form's serial list match the expected kit count, then pick a customer, tick kits and
 * submit. Failure cases stop the stub mid-test and expect the app's error toast instead of a
 * success dialog.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PartRequestsTest extends StubTest {
    /**
     * Signs in as the sales user, taps the drawer entry and returns the activity it starts,
     * asserting the title so later steps know which section they are in.
     */
    private static HomeActivity partRequests() throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Part Requests");
        HomeActivity section = AppHost.follow(home, HomeActivity.class);
        assertEquals("Part Requests", section.getTitle().toString());
        return section;
    }

    /**
     * Polls, within the 10000 limit given to idleUntil, until the latest alert dialog's message
     * begins with start. The failure message carries the latest toast, so a failed wait also shows
     * any toast the app raised instead of the dialog.
     */
    static AlertDialog dialogSaying(String start) throws Exception {
        assertTrue(start + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(start), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** From the part requests section through customer and contact to a filled request form. */
    private static CreatePartRequestActivity fillRequest() throws Exception {
        // The customer list and then the contact list are each awaited at an expected count of 1
        // before their single row is tapped.
        SearchCustomerActivity search = searchFromSection();
        AppHost.search(search, "Konkan");
        AppHost.tapRow(CustomersTest.loaded(search, R.id.lst_customer_search, 1), "Konkan Quarry Works");
        SearchContactActivity contacts = AppHost.follow(search, SearchContactActivity.class);
        AppHost.tapRow(CustomersTest.loaded(contacts, R.id.lst_contact_search, 1), "Sanjay Patil");
        return fill(AppHost.follow(contacts, CreatePartRequestActivity.class));
    }

    private static SearchCustomerActivity searchFromSection() throws Exception {
        HomeActivity section = partRequests();
        AppHost.press(section.findViewById(R.id.part_req_create_btn));
        SearchCustomerActivity search = AppHost.follow(section, SearchCustomerActivity.class);
        return search;
    }

    /**
     * Sets the spinners from category down to model, then types the part number and description.
     * The form is returned unsent so a caller can add a photo first.
     */
    private static CreatePartRequestActivity fill(CreatePartRequestActivity form) throws Exception {
        CreateLeadTest.select(form, R.id.spinner_req_category, "Construction");
        CreateLeadTest.select(form, R.id.spinner_req_division, "Earthmoving");
        CreateLeadTest.select(form, R.id.spinner_req_product, "Excavators");
        CreateLeadTest.select(form, R.id.spinner_req_model, "320D2 Excavator");
        AppHost.type(form.findViewById(R.id.req_machine_etxt_part_no), "9X-2295");
        AppHost.type(form.findViewById(R.id.req_machine_etxt_part_desc), "Bucket tooth");
        return form;
    }

    /**
     * Sending must end in a confirmation dialog naming the new request ID, and pressing its
     * positive button must return to the part requests section.
     */
    private static void send(CreatePartRequestActivity form, String requestId) throws Exception {
        AppHost.pressMenuItem(form, "Done");
        AlertDialog sent = dialogSaying("Spare Part Request ID");
        assertEquals("Spare Part Request ID : " + requestId + ", Sent Successfully.", shadowOf(sent).getMessage().toString());
        AppHost.press(sent.getButton(AlertDialog.BUTTON_POSITIVE));
        // back to the part requests
        assertEquals("Part Requests", AppHost.follow(form, HomeActivity.class).getTitle().toString());
    }

    @Test
    public void myPartRequestsAreListedAndALongPressDeletesOneHere() throws Exception {
        HomeActivity section = partRequests();
        ListView list = CustomersTest.loaded(section, R.id.listview_part_req, 1);
        String texts = String.join("\n", AppHost.visibleTexts(list));
        // The seeded request 7001 must show its part number and description on consecutive lines.
        assertTrue(texts, texts.contains("Request ID: 7001") && texts.contains("Part Nos: 1R-0750\nPart Description: Fuel filter"));
        // Long-pressing the first row and confirming must empty the list and store 7001 under
        // PartRequestDeleted in the app's preferences.
        AppHost.reach(list.getChildAt(0)).performLongClick();
        AppHost.press(dialogSaying("Are you sure").getButton(AlertDialog.BUTTON_POSITIVE));
        CustomersTest.loaded(section, R.id.listview_part_req, 0);
        assertEquals("7001", new LMSPreferenceData(RuntimeEnvironment.getApplication()).getStoredValue("PartRequestDeleted"));
    }

    @Test
    public void partRequestWithAPhotoIsSentAndListed() throws Exception {
        CreatePartRequestActivity form = fillRequest();
        AppHost.press(form.findViewById(R.id.addPhotos));
        // the camera writes its picture where the form asked, then answers
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The JPEG is written to the file behind lastCaptureRequestUri, and the result carries no
        // data intent, so the form has to read the photo back from that file.
        FileOutputStream out = new FileOutputStream(new File(form.lastCaptureRequestUri.getPath()));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // One captured photo yields one child in the thumbnail strip.
        assertEquals(1, ((android.view.ViewGroup) form.findViewById(R.id.horizontalLinearLayout)).getChildCount());
        send(form, "7002");
        // Exactly one photo row reaches the stub, tied to the new request ID 7002.
        assertEquals(1, stub.rows("partPhotos").length());
        assertEquals("7002", stub.rows("partPhotos").getJSONObject(0).getString("SparePartReqID"));

        HomeActivity section = partRequests();
        // The list must then hold two rows: the seeded 7001 and the new 7002 with its customer and
        // contact.
        String texts = String.join("\n", AppHost.visibleTexts(CustomersTest.loaded(section, R.id.listview_part_req, 2)));
        assertTrue(texts, texts.contains("Request ID: 7002") && texts.contains("Konkan Quarry Works\nSanjay Patil"));
    }

    @Test
    public void partRequestWithoutAPhotoForANewCustomerIsSentAndListed() throws Exception {
        SearchContactActivity contacts = CustomersTest.newCustomerAndContact(searchFromSection());
        send(fill(AppHost.follow(contacts, CreatePartRequestActivity.class)), "7002");
        // Without a photo, partPhotos stays empty, and the customer and contact made by
        // newCustomerAndContact appear in the listed row.
        assertEquals(0, stub.rows("partPhotos").length());
        String texts = String.join("\n", AppHost.visibleTexts(CustomersTest.loaded(partRequests(), R.id.listview_part_req, 2)));
        assertTrue(texts, texts.contains("Request ID: 7002") && texts.contains("Sahyadri Builders\nNitin Rao"));
    }

    /** Opens the kit stock and its issue form, with the stock's kits listed and the customers loaded. */
    private static SubmitIssueCustomer openIssue(int kits) throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Kit Stock");
        KitStockList stock = AppHost.follow(home, KitStockList.class);
        final TextView total = stock.findViewById(R.id.totolqty);
        // The total field is polled until it shows the expected kit count, so the issue button is
        // pressed only after the stock has loaded.
        assertTrue(AppHost.idleUntil(() -> ("" + kits).equals(total.getText().toString()), 10000));
        AppHost.press(stock.findViewById(R.id.custissueissue));
        return issueForm(stock, kits);
    }

    /** Follows the stock list to its issue form, once the form holds the kits in stock and the customers. */
    private static SubmitIssueCustomer issueForm(KitStockList stock, int kits) throws Exception {
        SubmitIssueCustomer issue = AppHost.follow(stock, SubmitIssueCustomer.class);
        final RecyclerView serials = issue.findViewById(R.id.recyclerserial);
        final AutoCompleteTextView customer = issue.findViewById(R.id.customerautofill);
        // The form counts as ready once it has one serial row per kit in stock and an adapter
        // attached to the customer field.
        assertTrue(AppHost.idleUntil(() -> serials.getChildCount() == kits && customer.getAdapter() != null, 10000));
        return issue;
    }

    /** The camera answers with its thumbnail. */
    private static void takePhoto(SubmitIssueCustomer issue) throws Exception {
        AppHost.press(issue.findViewById(R.id.imgphoto));
        AppHost.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), "Take Photo");
        // Unlike the part request form, this form receives a 64x48 bitmap in the result's data
        // extra rather than a file.
        shadowOf(issue).receiveResult(shadowOf(issue).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void issuingKitsLowersTheStockShown() throws Exception {
        SubmitIssueCustomer issue = openIssue(3);
        final RecyclerView serials = issue.findViewById(R.id.recyclerserial);
        final AutoCompleteTextView customer = issue.findViewById(R.id.customerautofill);
        AppHost.type(customer, "Kon");
        // With the default customers, only one entry matches "Kon", so the popup must show a
        // single item.
        assertTrue(AppHost.idleUntil(() -> customer.isPopupShowing() && customer.getAdapter().getCount() == 1, 10000));
        AppHost.tapDropDown(customer, "Konkan Quarry Works");
        assertEquals("Konkan Quarry Works", customer.getText().toString());
        // Ticking the first and third of three kits makes the quantity 2. The stock total should
        // then fall from 3 to 1, and the recorded serials should be KIT-24-001 and KIT-24-003.
        AppHost.press(serials.getChildAt(0).findViewById(R.id.kit_checkbox));
        AppHost.press(serials.getChildAt(2).findViewById(R.id.kit_checkbox));
        assertEquals("2", ((TextView) issue.findViewById(R.id.edtqty)).getText().toString());
        AppHost.type(issue.findViewById(R.id.edtinvoiceno), "INV-88");
        takePhoto(issue);
        AppHost.press(issue.findViewById(R.id.submitkit));
        AppHost.press(dialogSaying("Kit Issued").getButton(AlertDialog.BUTTON_POSITIVE));
        KitStockList after = AppHost.follow(issue, KitStockList.class);
        final TextView left = after.findViewById(R.id.totolqty);
        assertTrue(AppHost.idleUntil(() -> "1".equals(left.getText().toString()), 10000));
        assertEquals("[KIT-24-001, KIT-24-003]", stub.rows("kitIssues").getJSONObject(0).getString("KitSrNo"));
        assertEquals("303", stub.rows("kitIssues").getJSONObject(0).getString("CustomerID"));
        // A photo string longer than 100 characters shows the thumbnail was encoded into the
        // issue.
        assertTrue(stub.rows("kitIssues").getJSONObject(0).getString("Photo").length() > 100);
    }

    @Test
    public void kitGoesToTheChosenOfTwoCustomersOfOneNameAndAFailedIssueIsTold() throws Exception {
        // Copies the third seeded customer under CustomerID 304, so two entries share one name.
        stub.rows("customers").put(new org.json.JSONObject(stub.rows("customers").getJSONObject(2).toString()).put("CustomerID", 304));
        SubmitIssueCustomer issue = openIssue(3);
        final AutoCompleteTextView customer = issue.findViewById(R.id.customerautofill);
        AppHost.type(customer, "Kon");
        assertTrue(AppHost.idleUntil(() -> customer.isPopupShowing() && customer.getAdapter().getCount() == 2, 10000));
        // Tapping the second of the two matching entries must record 304, the copy's ID, rather
        // than the original's.
        AppHost.tapRow(AppHost.dropDown(customer), 1);
        AppHost.press(((RecyclerView) issue.findViewById(R.id.recyclerserial)).getChildAt(1).findViewById(R.id.kit_checkbox));
        takePhoto(issue);
        AppHost.press(issue.findViewById(R.id.submitkit));
        AppHost.press(dialogSaying("Kit Issued").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("304", stub.rows("kitIssues").getJSONObject(0).getString("CustomerID"));

        KitStockList stock = AppHost.follow(issue, KitStockList.class);
        AppHost.press(stock.findViewById(R.id.custissueissue));
        // After one of three kits is issued, the form must list two.
        SubmitIssueCustomer again = issueForm(stock, 2);
        // With the stub stopped, this submit is expected to end in the "Please try again" toast
        // rather than a success dialog.
        stub.stop();
        stub = null;
        AppHost.press(again.findViewById(R.id.submitkit));
        assertTrue(AppHost.idleUntil(() -> "Please try again".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
    }
}

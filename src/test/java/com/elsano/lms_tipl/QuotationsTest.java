package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotationsTest extends StubTest {

    private static View quotationRow(QuotationList list) throws Exception {
        final RecyclerView rows = list.findViewById(R.id.recyclerviewquo);
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() == 1, 10000));
        return rows.getChildAt(0);
    }

    private static QuotationList quotations() throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Quotations");
        return AppHost.follow(home, QuotationList.class);
    }

    /** The check box of the line at the position, once the list has loaded its lines. */
    private static android.widget.CheckBox line(android.app.Activity form, int listId, int position) throws Exception {
        final RecyclerView lines = form.findViewById(listId);
        assertTrue(AppHost.idleUntil(() -> lines.getChildCount() == 2, 10000));
        android.widget.CheckBox box = lines.getChildAt(position).findViewById(R.id.quotation_check);
        assertTrue(box.isShown() && box.isEnabled());
        return box;
    }

    /** Opens the new quotation form of OPP9001, leaves out the second product feature and term, and saves it. */
    private static QuotationCreate createWithSomeLines(QuotationList list) throws Exception {
        AppHost.press(quotationRow(list).findViewById(R.id.btn_create_opp));
        QuotationCreate form = AppHost.follow(list, QuotationCreate.class);
        AppHost.idleUntil(() -> false, 500);
        assertEquals("3200000", ((EditText) form.findViewById(R.id.txtprice)).getText().toString());
        // each loaded line starts ticked, as the form's checked lists hold it
        assertTrue(line(form, R.id.recyclerviewfeatures, 0).isChecked() && line(form, R.id.recyclerviewterms, 1).isChecked());
        AppHost.press(line(form, R.id.recyclerviewfeatures, 1));
        AppHost.press(line(form, R.id.recyclerviewterms, 1));
        AppHost.type(form.findViewById(R.id.Gst), "0");
        AppHost.press(form.findViewById(R.id.btn_submit));
        assertEquals("Please enter valid GST Rate in %", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppHost.type(form.findViewById(R.id.Gst), "18");
        AppHost.press(form.findViewById(R.id.Checkprice));
        AppHost.press(form.findViewById(R.id.btn_submit));
        AppHost.press(OpportunitiesTest.appCompatDialogSaying("Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE));
        return form;
    }

    /** Downloads the listed quotation's PDF and returns its text. */
    private static String pdf(View quoted) throws Exception {
        java.io.File pdf = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "LMSQuotationPDF/Q_OPP9001_1.pdf");
        pdf.delete();
        AppHost.press(quoted.findViewById(R.id.txtquotno));
        assertTrue(AppHost.idleUntil(() -> pdf.length() > 0, 10000));
        return new String(java.nio.file.Files.readAllBytes(pdf.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Test
    public void quotationIsCreatedWithItsTickedLinesListedAndItsPdfDownloaded() throws Exception {
        QuotationList list = quotations();
        assertEquals("OPP9001", ((TextView) quotationRow(list).findViewById(R.id.tv_opp_no)).getText().toString());
        QuotationCreate form = createWithSomeLines(list);
        androidx.appcompat.app.AlertDialog created = OpportunitiesTest.appCompatDialogSaying("Quotation ");
        assertTrue(AppHost.idleUntil(() -> stub.rows("quotations").length() == 1, 10000));
        org.json.JSONObject saved = stub.rows("quotations").getJSONObject(0);
        assertEquals("[1]", saved.getString("ProductFeaturesIDs"));
        assertEquals("[1]", saved.getString("TermsnconditionID"));
        assertEquals("[1, 2]", saved.getString("OfferIDS"));
        AppHost.press(created.getButton(AlertDialog.BUTTON_POSITIVE));

        View quoted = quotationRow(AppHost.follow(form, QuotationList.class));
        String texts = String.join("\n", AppHost.visibleTexts(quoted));
        assertTrue(texts, texts.contains("Q/OPP9001/1"));
        String content = pdf(quoted);
        assertTrue(content, content.startsWith("%PDF-1.4") && content.contains("(Quotation Q/OPP9001/1)"));
        // a download that fails is told, not opened
        stub.stop();
        stub = null;
        AppHost.press(quoted.findViewById(R.id.txtquotno));
        assertTrue(AppHost.idleUntil(() -> "Failed to download. Please retry.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void quotationIsEditedWithItsSavedPriceRateAndLines() throws Exception {
        QuotationCreate form = createWithSomeLines(quotations());
        AppHost.press(OpportunitiesTest.appCompatDialogSaying("Quotation ").getButton(AlertDialog.BUTTON_POSITIVE));

        QuotationList listed = AppHost.follow(form, QuotationList.class);
        AppHost.press(quotationRow(listed).findViewById(R.id.iv_edit));
        QuotationCreate edit = AppHost.follow(listed, QuotationCreate.class);
        AppHost.idleUntil(() -> false, 500);
        assertEquals("3200000", ((EditText) edit.findViewById(R.id.txtprice)).getText().toString());
        assertEquals("18", ((EditText) edit.findViewById(R.id.Gst)).getText().toString());
        assertTrue(line(edit, R.id.recyclerviewfeatures, 0).isChecked() && !line(edit, R.id.recyclerviewfeatures, 1).isChecked());
        assertTrue(line(edit, R.id.recyclerviewterms, 0).isChecked() && !line(edit, R.id.recyclerviewterms, 1).isChecked());
        assertTrue(line(edit, R.id.recyclerviewofferings, 1).isChecked());
        AppHost.type(edit.findViewById(R.id.txtprice), "3000000");
        AppHost.type(edit.findViewById(R.id.Gst), "12");
        AppHost.press(edit.findViewById(R.id.Checkprice));
        assertEquals("360,000", ((TextView) edit.findViewById(R.id.TotalGst)).getText().toString());
        AppHost.press(edit.findViewById(R.id.btn_submit));
        AppHost.press(OpportunitiesTest.appCompatDialogSaying("Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.press(OpportunitiesTest.appCompatDialogSaying("Quotation Q/OPP9001/1 Updated Successfully").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, stub.rows("quotations").length());
        org.json.JSONObject saved = stub.rows("quotations").getJSONObject(0);
        assertEquals("12", saved.getString("GSTRate"));
        assertEquals("[1]", saved.getString("ProductFeaturesIDs"));
        assertEquals("[1]", saved.getString("TermsnconditionID"));

        String content = pdf(quotationRow(AppHost.follow(edit, QuotationList.class)));
        assertTrue(content, content.contains("(Quantity 1 x 3000000)") && content.contains("(Tax 360,000, total 3,360,000)"));
    }
}

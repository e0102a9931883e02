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

    @Test
    public void quotationIsCreatedListedAndItsPdfDownloaded() throws Exception {
        QuotationList list = quotations();
        View row = quotationRow(list);
        assertEquals("OPP9001", ((TextView) row.findViewById(R.id.tv_opp_no)).getText().toString());
        row.findViewById(R.id.btn_create_opp).performClick();
        QuotationCreate form = AppHost.follow(list, QuotationCreate.class);
        AppHost.idleUntil(() -> false, 500);
        ((EditText) form.findViewById(R.id.Gst)).setText("18");
        form.findViewById(R.id.Checkprice).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        OpportunitiesTest.appCompatDialogSaying("Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        androidx.appcompat.app.AlertDialog created = OpportunitiesTest.appCompatDialogSaying("Quotation ");
        assertTrue(AppHost.idleUntil(() -> stub.rows("quotations").length() == 1, 10000));
        assertEquals("OPP9001", stub.rows("quotations").getJSONObject(0).getString("OpportunitySAPNo"));
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        QuotationList listed = AppHost.follow(form, QuotationList.class);
        View quoted = quotationRow(listed);
        String texts = String.join("\n", AppHost.visibleTexts(quoted));
        assertTrue(texts, texts.contains("Q/OPP9001/1"));
        quoted.findViewById(R.id.txtquotno).performClick();
        java.io.File pdf = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "LMSQuotationPDF/Q_OPP9001_1.pdf");
        assertTrue(AppHost.idleUntil(() -> pdf.length() > 0, 10000));
        String content = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(content, content.startsWith("%PDF-1.4") && content.contains("(Quotation Q/OPP9001/1)"));
    }

    @Test
    public void quotationIsEditedAndAMissingTaxRateIsAskedFor() throws Exception {
        QuotationList list = quotations();
        quotationRow(list).findViewById(R.id.btn_create_opp).performClick();
        QuotationCreate form = AppHost.follow(list, QuotationCreate.class);
        AppHost.idleUntil(() -> false, 500);
        ((EditText) form.findViewById(R.id.Gst)).setText("0");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter valid GST Rate in %", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.Gst)).setText("18");
        form.findViewById(R.id.Checkprice).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        OpportunitiesTest.appCompatDialogSaying("Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        OpportunitiesTest.appCompatDialogSaying("Quotation ").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        QuotationList listed = AppHost.follow(form, QuotationList.class);
        quotationRow(listed).findViewById(R.id.iv_edit).performClick();
        QuotationCreate edit = AppHost.follow(listed, QuotationCreate.class);
        AppHost.idleUntil(() -> false, 500);
        ((EditText) edit.findViewById(R.id.txtprice)).setText("3000000");
        ((EditText) edit.findViewById(R.id.Gst)).setText("12");
        edit.findViewById(R.id.Checkprice).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        OpportunitiesTest.appCompatDialogSaying("Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        OpportunitiesTest.appCompatDialogSaying("Quotation Q/OPP9001/1 Updated Successfully");
        assertEquals(1, stub.rows("quotations").length());
        assertEquals("3000000", stub.rows("quotations").getJSONObject(0).getString("Price"));
        assertEquals("12", stub.rows("quotations").getJSONObject(0).getString("GSTRate"));
        assertEquals("Q/OPP9001/1", stub.rows("quotations").getJSONObject(0).getString("QuotationRefernce"));
    }
}

/*
 * Robolectric tests for the reports section that sign in, optionally pick a product and a date
 * range, open a named report, and read its rows and summary text. Some tests first create lead
 * 5010 through the lead screens. Rows are read through the list's adapter rather than its visible
 * children. One test stops the stub before a report loads and checks that the failure is reported
 * rather than shown as an empty result.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends StubTest {
    /** Creates a lead for a customer new to the app, which also loads the product master the filters offer. */
    private static void createLead() throws Exception {
        // The lead is filled with model 424 Backhoe Loader for the new contact and must be sent
        // back as lead 5010.
        SearchContactActivity contacts = CustomersTest.newCustomerAndContact(CustomersTest.search("Create Lead", "x"));
        CreateLeadTest.send(CreateLeadTest.fill(AppHost.follow(contacts, CreateLeadActivity.class), "424 Backhoe Loader"), "5010");
    }

    /** Signs in and opens the reports section. */
    private static HomeActivity reportsSection() throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Reports");
        return AppHost.follow(home, HomeActivity.class);
    }

    /** Opens the reports section, sets the filters and opens the report. */
    private static ReportPreviewActivity report(String name, String product, java.time.LocalDate from, java.time.LocalDate to) throws Exception {
        HomeActivity reports = reportsSection();
        // A null product leaves the product filter untouched. A non-null from also sets to, so
        // both dates must be given together.
        if (product != null) {
            CreateLeadTest.select(reports, R.id.spinner_rep_product, product);
        }
        if (from != null) {
            AppHost.pickDate(reports.findViewById(R.id.txt_fromdate_analytics_dashboard), from);
            AppHost.pickDate(reports.findViewById(R.id.txt_todate_analytics_dashboard), to);
        }
        AppHost.tapRow(reports.findViewById(R.id.lst_reports), name);
        return AppHost.follow(reports, ReportPreviewActivity.class);
    }

    private static String rows(ReportPreviewActivity preview) throws Exception {
        final ListView rows = preview.findViewById(R.id.lst_reports_preview);
        assertTrue(AppHost.idleUntil(() -> rows.getAdapter() != null, 10000));
        StringBuilder texts = new StringBuilder();
        // Each row is built from the adapter with no recycled view, so rows scrolled out of sight
        // are read too. Every row's texts end with a newline.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts.append(String.join("\n", AppHost.visibleTexts(rows.getAdapter().getView(i, null, rows)))).append("\n");
        }
        return texts.toString();
    }

    @Test
    public void allLeadsReportListsTheLeadsOfTheWeekForTheProduct() throws Exception {
        createLead();
        ReportPreviewActivity preview = report("All Leads", "Backhoe Loaders", null, null);
        assertEquals("All Leads", preview.getTitle().toString());
        String rows = rows(preview);
        assertTrue(rows, rows.contains("Lead ID: 5010\nSahyadri Builders\n424 Backhoe Loader"));
        // Leads 5001 and 5003 must appear for the product while 5002 must not. Together with 5010,
        // the lead count is 3.
        assertTrue(rows, rows.contains("Lead ID: 5001") && rows.contains("Lead ID: 5003") && !rows.contains("5002"));
        String statics = ((TextView) preview.findViewById(R.id.report_preview_text_statics)).getText().toString();
        assertTrue(statics, statics.startsWith("Product: Backhoe Loaders") && statics.endsWith("Lead Count: 3"));
    }

    @Test
    public void conversionRatioReportCountsValidLeadsAndOpportunities() throws Exception {
        createLead();
        ReportPreviewActivity preview = report("Lead Conversion Ratio", null, null, null);
        rows(preview);
        String statics = ((TextView) preview.findViewById(R.id.report_preview_text_statics)).getText().toString();
        // this week: 5001 created, 5002 and 5010 allocated, 5003 converted
        assertTrue(statics, statics.contains("Incoming Lead Count: 4\nValid Count: 3\nOpportunities Count: 1"));
    }

    @Test
    public void opportunityProgressShowsEachOpportunitysChanceOfSuccess() throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        // The range runs from 80 days before today up to today.
        String rows = rows(report("Opportunity Progress", null, today.minusDays(80), today));
        assertTrue(rows, rows.contains("Lead ID: 5003\nShree Infra Projects") && rows.contains("Sales Person : Asha Patil\nSales Probability: 50%"));
        assertTrue(rows, rows.contains("Lead ID: 5006\nKonkan Quarry Works") && rows.contains("Sales Person : Ravi Kulkarni\nSales Probability: 100%"));
    }

    @Test
    public void dateRangeWithoutLeadsShowsNoRecords() throws Exception {
        // A past month with no leads must end with the no-record panel visible.
        final ReportPreviewActivity preview = report("All Leads", null, java.time.LocalDate.of(2020, 1, 1), java.time.LocalDate.of(2020, 1, 31));
        assertTrue(AppHost.idleUntil(() -> preview.findViewById(R.id.linear_lay_no_record).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void reportThatCannotBeLoadedIsNotShownAsEmpty() throws Exception {
        HomeActivity reports = reportsSection();
        // Stopping the stub before the report opens makes loading fail. The test expects the
        // server toast and a no-record panel left hidden, so a failed load isn't shown as an empty
        // report.
        stub.stop();
        stub = null;
        AppHost.tapRow(reports.findViewById(R.id.lst_reports), "All Leads");
        final ReportPreviewActivity preview = AppHost.follow(reports, ReportPreviewActivity.class);
        assertTrue(AppHost.idleUntil(() -> "Server Not Responding".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.GONE, preview.findViewById(R.id.linear_lay_no_record).getVisibility());
    }
}

/*
 * Shows one card per quotation row in a RecyclerView and sends each card to one of three actions.
 * onBindViewHolder fills the card from a Quotationmodel and picks a mode from its quotation
 * reference. With no reference, a Create button opens QuotationCreate with Flag "1"; with one,
 * tapping the reference starts a PDF download and an edit icon opens QuotationCreate with Flag "2"
 * plus the full saved quotation. The download runs in the inner DownloadFile task, which writes
 * the PDF to external storage on a worker thread and then opens it in a PDF viewer. The adapter's
 * Context is used for binding, launching screens, the progress dialog and the toasts.
 */
package com.elsano.lms_tipl.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elsano.lms_tipl.FileDownloader;
import com.elsano.lms_tipl.QuotationCreate;
import com.elsano.lms_tipl.Quotationmodel;
import com.elsano.lms_tipl.R;
import com.elsano.lms_tipl.data.LMSPreferenceData;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class QuotationlistAdapter extends RecyclerView.Adapter<QuotationlistAdapter.Adapterholderquo> {
    /**
     * Held by reference, not copied. getItemCount and every bind and click read it, so the
     * caller's later changes show up after the usual RecyclerView notify calls.
     */
    List<Quotationmodel> quotationlist;
    Context c;
    LMSPreferenceData lmsPreferenceData;
    /**
     * UserID is overwritten on every bind with the stored preference and read again when a
     * quotation number is tapped, so the download uses whatever value the latest bind loaded.
     */
    String UserID,abc;
    private static final String TAG = "QuotationlistAdapter";

    /**
     * The Context must be able to start activities and show dialogs, because clicks and the
     * download task use it for both.
     */
    public QuotationlistAdapter(Context c, List<Quotationmodel> quotationlist) {
        this.c = c;
        this.quotationlist = quotationlist;
    }

    @Override
    public Adapterholderquo onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView adds the row itself; the parent is
        // passed only for layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotationlist, parent, false);

        return new Adapterholderquo(view);
    }


    @Override
    public void onBindViewHolder(Adapterholderquo adapterholderquo, final int position) {

        // The model is captured for the download listener; the other listeners re-read the list at
        // the captured position when clicked.
        final Quotationmodel quotationmodel = quotationlist.get(position);
        lmsPreferenceData = new LMSPreferenceData(c);
        // The preference store is opened on every bind to read the UserID key, whose value is used
        // only in the download URL.
        UserID = lmsPreferenceData.getStoredValue("UserID");
        adapterholderquo.tv_model.setText(quotationlist.get(position).getModelNo());
        adapterholderquo.tv_opp_stage.setText(quotationlist.get(position).getOppStage());
        adapterholderquo.tv_cust_name.setText(quotationlist.get(position).getCustomerName());
        adapterholderquo.tv_opp_status.setText(quotationlist.get(position).getOppStatus());
        adapterholderquo.tv_opp_no.setText(quotationlist.get(position).getOpportunitySAPNo());
        adapterholderquo.tv_customerID.setText(quotationlist.get(position).getShifto());

        // A null or empty reference means no quotation exists yet, so the row shows only Create.
        // Any other value shows the reference as a tappable number, together with the edit icon.
        if (quotationlist.get(position).getQuotationRefernce() == null || quotationlist.get(position).getQuotationRefernce().equals("")) {

            adapterholderquo.Create.setVisibility(View.VISIBLE);
            adapterholderquo.Download.setVisibility(View.GONE);
            adapterholderquo.txtquotno.setVisibility(View.GONE);
            adapterholderquo.iv_edit.setVisibility(View.GONE);

        } else {
            adapterholderquo.Create.setVisibility(View.GONE);
            adapterholderquo.txtquotno.setVisibility(View.VISIBLE);
            // Download stays hidden in both modes; the PDF is reached by tapping the quotation
            // number instead.
            adapterholderquo.Download.setVisibility(View.GONE);
            adapterholderquo.txtquotno.setText(quotationlist.get(position).getQuotationRefernce());
            adapterholderquo.iv_edit.setVisibility(View.VISIBLE);
        }

        // Alternates row colours by adapter position: rows 0, 2 and 4 are light grey, and rows 1,
        // 3 and 5 are white.
        if (position % 2 == 0)
            adapterholderquo.cardviewquoitem.setBackgroundColor(c.getResources().getColor(R.color.light_grey));
        else
            adapterholderquo.cardviewquoitem.setBackgroundColor(c.getResources().getColor(R.color.white));

        adapterholderquo.txtquotno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a flat file name from the reference. For example, "QT/15/7" becomes
                // "QT/15/7.pdf" and then "QT_15_7.pdf"; without the replace, each slash would be
                // read as a subfolder under the download folder.
                String fileName = quotationmodel.getQuotationRefernce() + ".pdf";
                fileName = fileName.replace('/', '_');
                String downloadUrl = c.getString(R.string.url_pdfdownload) ;

                // The request goes to the configured base URL plus the QuotPDF path. QuotID is set
                // to the opportunity SAP number rather than the quotation reference, and the two
                // strings become params[0] and params[1] of the task.
                new DownloadFile().execute(downloadUrl +
                        "QuotPDF?QuotID=" + quotationlist.get(position).getOpportunitySAPNo() +
                        "&UserID=" + UserID, fileName);
            }
        });

        // Create mode opens QuotationCreate with only the opportunity data needed to start a new
        // quotation.
        adapterholderquo.Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(c, QuotationCreate.class);
                // Each key string is sent exactly as written, including the spellings
                // StdConfigeration and OpportuitySAPno, so renaming one changes what arrives under
                // that key.
                intent.putExtra("Model", quotationlist.get(position).getModelNo());
                intent.putExtra("Quantity", quotationlist.get(position).getQuantity());
                intent.putExtra("Price", quotationlist.get(position).getPrice());
                intent.putExtra("GSTRate", quotationlist.get(position).getGSTRate());
                intent.putExtra("StdConfigeration", quotationlist.get(position).getStdConfiguration());
                intent.putExtra("Address", quotationlist.get(position).getAddress());
                intent.putExtra("CustomerName", quotationlist.get(position).getCustomerName());
                intent.putExtra("OpportuitySAPno", quotationlist.get(position).getOpportunitySAPNo());
                intent.putExtra("ModelID", quotationlist.get(position).getModelID());
                intent.putExtra("ContactName", quotationlist.get(position).getContactName());
                intent.putExtra("ContactID", quotationlist.get(position).getContactSAPID());
                intent.putExtra("QuoRange", quotationlist.get(position).getQuoteRange());
                // Flag "1" is the only value that sets this launch apart from the edit launch,
                // which sends "2" along with the same first twelve keys.
                intent.putExtra("Flag", "1");
                c.startActivity(intent);
            }
        });

        // Edit mode sends the same opportunity keys as Create and then every saved quotation
        // detail, so the screen receives the existing quotation.
        adapterholderquo.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(c, QuotationCreate.class);
                intent.putExtra("Model", quotationlist.get(position).getModelNo());
                intent.putExtra("Quantity", quotationlist.get(position).getQuantity());
                intent.putExtra("Price", quotationlist.get(position).getPrice());
                intent.putExtra("GSTRate", quotationlist.get(position).getGSTRate());
                intent.putExtra("StdConfigeration", quotationlist.get(position).getStdConfiguration());
                intent.putExtra("Address", quotationlist.get(position).getAddress());
                intent.putExtra("CustomerName", quotationlist.get(position).getCustomerName());
                intent.putExtra("OpportuitySAPno", quotationlist.get(position).getOpportunitySAPNo());
                intent.putExtra("ModelID", quotationlist.get(position).getModelID());
                intent.putExtra("ContactName", quotationlist.get(position).getContactName());
                intent.putExtra("ContactID", quotationlist.get(position).getContactSAPID());
                intent.putExtra("QuoRange", quotationlist.get(position).getQuoteRange());

                // The totals and the QuotationID are passed only on this path; the Create launch
                // leaves them out.
                intent.putExtra("TotalGST", quotationlist.get(position).getGSTAmount());
                intent.putExtra("TotalInvestment", quotationlist.get(position).getTotalInvestment());
                intent.putExtra("QuotationID", quotationlist.get(position).getQuotationID());

                // Six accessory IDs, six option IDs, eight TC values, seven PF values, six OF
                // values and six C values follow, each under its own numbered key and passed
                // through unchanged from the model.
                intent.putExtra("AccID1", quotationlist.get(position).getAccID1());
                intent.putExtra("AccID2", quotationlist.get(position).getAccID2());
                intent.putExtra("AccID3", quotationlist.get(position).getAccID3());
                intent.putExtra("AccID4", quotationlist.get(position).getAccID4());
                intent.putExtra("AccID5", quotationlist.get(position).getAccID5());
                intent.putExtra("AccID6", quotationlist.get(position).getAccID6());

                intent.putExtra("OptID1", quotationlist.get(position).getOptID1());
                intent.putExtra("OptID2", quotationlist.get(position).getOptID2());
                intent.putExtra("OptID3", quotationlist.get(position).getOptID3());
                intent.putExtra("OptID4", quotationlist.get(position).getOptID4());
                intent.putExtra("OptID5", quotationlist.get(position).getOptID5());
                intent.putExtra("OptID6", quotationlist.get(position).getOptID6());

                intent.putExtra("TC1", quotationlist.get(position).getTC1());
                intent.putExtra("TC2", quotationlist.get(position).getTC2());
                intent.putExtra("TC3", quotationlist.get(position).getTC3());
                intent.putExtra("TC4", quotationlist.get(position).getTC4());
                intent.putExtra("TC5", quotationlist.get(position).getTC5());
                intent.putExtra("TC6", quotationlist.get(position).getTC6());
                intent.putExtra("TC7", quotationlist.get(position).getTC7());
                intent.putExtra("TC8", quotationlist.get(position).getTC8());

                intent.putExtra("PF1", quotationlist.get(position).getPF1());
                intent.putExtra("PF2", quotationlist.get(position).getPF2());
                intent.putExtra("PF3", quotationlist.get(position).getPF3());
                intent.putExtra("PF4", quotationlist.get(position).getPF4());
                intent.putExtra("PF5", quotationlist.get(position).getPF5());
                intent.putExtra("PF6", quotationlist.get(position).getPF6());
                intent.putExtra("PF7", quotationlist.get(position).getPF7());

                intent.putExtra("OF1", quotationlist.get(position).getOF1());
                intent.putExtra("OF2", quotationlist.get(position).getOF2());
                intent.putExtra("OF3", quotationlist.get(position).getOF3());
                intent.putExtra("OF4", quotationlist.get(position).getOF4());
                intent.putExtra("OF5", quotationlist.get(position).getOF5());
                intent.putExtra("OF6", quotationlist.get(position).getOF6());

                intent.putExtra("C1", quotationlist.get(position).getC1());
                intent.putExtra("C2", quotationlist.get(position).getC2());
                intent.putExtra("C3", quotationlist.get(position).getC3());
                intent.putExtra("C4", quotationlist.get(position).getC4());
                intent.putExtra("C5", quotationlist.get(position).getC5());
                intent.putExtra("C6", quotationlist.get(position).getC6());

                // TC1ID to TC8ID travel alongside TC1 to TC8, one ID for each numbered TC value.
                intent.putExtra("TC1ID", quotationlist.get(position).getTC1ID());
                intent.putExtra("TC2ID", quotationlist.get(position).getTC2ID());
                intent.putExtra("TC3ID", quotationlist.get(position).getTC3ID());
                intent.putExtra("TC4ID", quotationlist.get(position).getTC4ID());
                intent.putExtra("TC5ID", quotationlist.get(position).getTC5ID());
                intent.putExtra("TC6ID", quotationlist.get(position).getTC6ID());
                intent.putExtra("TC7ID", quotationlist.get(position).getTC7ID());
                intent.putExtra("TC8ID", quotationlist.get(position).getTC8ID());

                intent.putExtra("TotalPrice", quotationlist.get(position).getTotalPrice());
                intent.putExtra("TotalGSTRate", quotationlist.get(position).getTotalGSTRate());
                // The existing reference is sent as well, so the edit path carries the same value
                // that chose this row's mode.
                intent.putExtra("QuotationRefernce", quotationlist.get(position).getQuotationRefernce());

                // Flag "2" marks this launch as the edit path.
                intent.putExtra("Flag", "2");
                c.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every model in the list, including rows that have no quotation reference.
        return quotationlist.size();
    }

    /**
     * Holds a row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class Adapterholderquo extends RecyclerView.ViewHolder {
        TextView tv_opp_no, tv_cust_name, tv_model, tv_customerID,
                tv_contactname, tv_contactid, tv_opp_stage, tv_opp_status, tv_create_date, txtquotno;
        Button Create, ViewPdf, Download;
        WebView view;
        CardView cardviewquoitem;
        ImageView iv_edit;

        /**
         * Looks up views in the item layout; tv_contactname, tv_contactid and view get no lookup
         * here and stay null.
         */
        public Adapterholderquo(View itemView) {
            super(itemView);

            tv_opp_no = itemView.findViewById(R.id.tv_opp_no);
            tv_cust_name = itemView.findViewById(R.id.tv_cust_name);
            tv_create_date = itemView.findViewById(R.id.tv_create_date);
            tv_opp_status = itemView.findViewById(R.id.tv_opp_status);
            tv_opp_stage = itemView.findViewById(R.id.tv_opp_stage);
            tv_model = itemView.findViewById(R.id.tv_model);
            Create = itemView.findViewById(R.id.btn_create_opp);
            Download = itemView.findViewById(R.id.Download);
            ViewPdf = itemView.findViewById(R.id.ViewPdf);
            tv_customerID = itemView.findViewById(R.id.tv_customerID);
            cardviewquoitem = itemView.findViewById(R.id.cardviewquoitem);
            txtquotno = itemView.findViewById(R.id.txtquotno);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }

    /**
     * Downloads one PDF off the main thread. execute passes the URL and file name, and
     * onPreExecute and onPostExecute run on the UI thread around doInBackground on a worker
     * thread. Each tap creates a new instance, since an AsyncTask can run only once.
     */
    private class DownloadFile extends AsyncTask<String, Void, Boolean> {
        /**
         * Set in doInBackground and read in onPostExecute to rebuild the saved file's path.
         */
        String fileName;
        // Progress Dialog
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows an indeterminate modal dialog that the user cannot cancel, so only
            // onPostExecute closes it.
            progressDialog = ProgressDialog.show(c, "", " Downloading Please wait", true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String fileUrl = params[0];
            fileName = params[1];

            // Saves into LMSQuotationPDF at the root of external storage; mkdir returns false when
            // the folder already exists, and that result is ignored.
            String extstoredir = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extstoredir, "LMSQuotationPDF");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // Creates an empty file in advance; an IOException is only printed, and the
                // download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The task's result is whatever FileDownloader reports for writing the URL's content
            // into pdfFile.
            return FileDownloader.downloadFile(fileUrl, pdfFile);
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            // Dismissed before the result check so the dialog closes on both success and failure.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A false result shows a retry toast and skips opening the viewer.
            if (!downloaded) {
                Toast.makeText(c, "Failed to download. Please retry.", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Rebuilds the same path that doInBackground wrote to, from the storage root, the
                // folder name and the stored fileName.
                File file = new File(Environment.getExternalStorageDirectory() + "/LMSQuotationPDF/" + fileName);
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkURI = FileProvider.getUriForFile(
                            c,
                            "com.elsano.lms_tipl.fileprovider",
                            file);
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setDataAndType(apkURI, "application/pdf");
                    // NO_HISTORY keeps the viewer off the back stack once the user leaves it.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    c.startActivity(intent1);
                } else {
                    // Below API 24, the plain file URI is passed to the viewer directly.
                    Uri path = Uri.fromFile(file);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(path, "application/pdf");
                    intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    c.startActivity(intent1);
                }

            } catch (
                    Exception e) {
            }
        }
    }


}

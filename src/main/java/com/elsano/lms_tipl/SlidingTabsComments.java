/*
 * Builds and drives a comment panel inside one tab. It binds input views from a supplied layout,
 * loads the current lead's existing comments from the server into a list, and posts new comments.
 * The constructor runs init, which binds the views, attaches the add-button and date-field
 * listeners, and starts GetComments straight away. Tab position 3 is the scheduling mode: it shows
 * and requires a date, sends the scheduled flag as true, shows each entry's scheduled time, and
 * sets an alarm after a successful post. SendData reloads the list through a new GetComments on
 * success, and both tasks share scheduleModels, selectedDateTime and the bound views.
 */
package com.elsano.lms_tipl;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.RawData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SlidingTabsComments {

    /**
     * Tab index fixed at construction; only the value 3 changes behaviour, and it is checked in
     * validation, both requests, row binding and alarm setup.
     */
    int selposition;
    Context context;
    EditText dtSchedule;
    EditText etxtComments;
    Button btnAdd;
    ListView lstData;
    ProgressBar pbLoader;
    SimpleDateFormat sdfDate;
    LinearLayout viewNoData;
    ProgressDialog progress;
    /**
     * Set only when the picker's confirm button is pressed and read when the alarm is armed; it
     * stays null until a date has been picked.
     */
    Date selectedDateTime = null;
    View contentView;
    /**
     * Replaced by a new list on each load whose Status is a success, then handed to the adapter as
     * its backing data.
     */
    List<ScheduleModel> scheduleModels;

    public SlidingTabsComments(Context context, int selposition, View contentView) {
        this.context = context;
        this.selposition = selposition;
        this.contentView = contentView;
        init();
    }

    void init() {

        dtSchedule = contentView.findViewById(R.id.pager_comments_schedule_date);

        // Only position 3 makes the date field visible here; other positions keep whatever
        // visibility the layout gives it.
        if (selposition == 3) {
            dtSchedule.setVisibility(View.VISIBLE);
        }
        // Formats the picked date as day, short month and four-digit year; the picker appends the
        // time part separately.
        sdfDate = new SimpleDateFormat("dd MMM yyyy");
        etxtComments = contentView.findViewById(R.id.pager_comments_schedule_text);
        btnAdd = contentView.findViewById(R.id.pager_comments_schedule_btn);
        lstData = contentView.findViewById(R.id.pager_comments_schedule_listView);
        viewNoData = contentView.findViewById(R.id.linear_lay_no_record);
        pbLoader = contentView.findViewById(R.id.pager_comments_schedule_progressbar);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors are cleared first so a field flagged earlier is reset once it is valid.
                // Both checks run before deciding, so both fields can show an error together.
                boolean isOk = true;
                dtSchedule.setError(null);
                etxtComments.setError(null);

                // The date is required only in scheduling mode, while an empty comment is rejected
                // in every mode; text made only of spaces passes, since it is compared with an
                // empty string.
                if (selposition == 3 && dtSchedule.getText().toString().equalsIgnoreCase("")) {
                    dtSchedule.setError("Please click to select date.");
                    isOk = false;
                }
                if (etxtComments.getText().toString().equalsIgnoreCase("")) {
                    etxtComments.setError("Please enter comments.");
                    isOk = false;
                }

                if (isOk)
                    new SendData().execute();
            }
        });

        dtSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateTimePicker();
            }
        });

        // Loading begins as soon as the views are bound, so contentView must already contain every
        // id looked up above when the constructor is called.
        new GetComments().execute();
    }

    /**
     * Shows a dialog with date and time pickers; confirming stores the choice in selectedDateTime
     * and writes a readable form into dtSchedule.
     */
    void openDateTimePicker() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.fragment_date_picker);
        dialog.setTitle("Select Date & Time");
        dialog.show();
        Button btnDateTime = (Button) dialog.findViewById(R.id.btn_select_date_time);
        final DatePicker dtPicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        dtPicker.setMinDate(new Date().getTime() - 1000);
        final TimePicker tmPicker = (TimePicker) dialog.findViewById(R.id.timePicker1);

        btnDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Builds a 12-hour label by hand: hour 9 gives "9:.. AM", hour 12 stays 12 with
                // PM, and hours above 12 have 12 subtracted, so 15:07 becomes "3:7" PM because
                // minutes are not zero-padded.
                String currTime = tmPicker.getCurrentHour() + ":" + tmPicker.getCurrentMinute() + (tmPicker.getCurrentHour() == 12 ? " PM" : " AM");
                if (tmPicker.getCurrentHour() > 12)
                    currTime = (tmPicker.getCurrentHour() - 12) + ":" + tmPicker.getCurrentMinute() + " PM";

                Calendar c = Calendar.getInstance();
                // Calendar.set leaves the seconds and milliseconds of the current moment in place,
                // so the stored time can run a few seconds past the chosen minute.
                c.set(dtPicker.getYear(), dtPicker.getMonth(), dtPicker.getDayOfMonth(), tmPicker.getCurrentHour(), tmPicker.getCurrentMinute());
                selectedDateTime = c.getTime();
                // SendData posts this displayed text as scheduleDate, not the Date held in
                // selectedDateTime.
                dtSchedule.setText(sdfDate.format(selectedDateTime) + " " + currTime);
            }
        });
    }

    /**
     * Renders one comment per row with its entered date and, in scheduling mode only, its
     * scheduled time.
     */
    private class CommentsListAdapter extends ArrayAdapter<ScheduleModel> {
        Context context;
        int rowLayoutId;
        List<ScheduleModel> machineList;
        SimpleDateFormat sdfUsers;
        SimpleDateFormat sdftUsers;

        public CommentsListAdapter(Context context, int layout2, List<ScheduleModel> models) {
            super(context, layout2, models);
            this.context = context;
            this.rowLayoutId = layout2;
            machineList = models;
            sdfUsers = new SimpleDateFormat("dd MMM yyyy");
            // The entered date shows the day only, while the scheduled time adds a 12-hour clock
            // and an AM/PM marker.
            sdftUsers = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then recycled; the ViewHolder kept in the view's tag
            // avoids repeating the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(rowLayoutId, parent, false);
                holder = new ViewHolder();

                holder.txtComments = convertView.findViewById(R.id.list_comment_schedule_text);
                holder.txtEnteredDate = convertView.findViewById(R.id.list_comment_schedule_enterd_date);
                holder.txtScheduleDate = convertView.findViewById(R.id.list_comment_schedule_date);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtComments.setText(getItem(pos).getComment());

            if (getItem(pos).getModifiedDate() != null) {
                holder.txtEnteredDate.setText(sdfUsers.format(getItem(pos).getModifiedDate()));
            } else {
                holder.txtEnteredDate.setText("N/A ");
            }

            // Because selposition never changes for this instance, recycled rows in a
            // non-scheduling list stay hidden and never need to be made visible again.
            if (selposition == 3 ) {
                if(getItem(pos).getScheduledate() != null){
                    holder.txtScheduleDate.setText("Scheduled: " +sdftUsers.format(getItem(pos).getScheduledate()));
                }else {
                    holder.txtScheduleDate.setText("Scheduled On: N/A");
                }

            } else {
                holder.txtScheduleDate.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView txtComments;
            TextView txtEnteredDate;
            TextView txtScheduleDate;
        }
    }

    /**
     * Fetches the comment list for the current lead. The background step returns the server's
     * Status, or 0 if the request or parsing throws before Status is read.
     */
    private class GetComments extends AsyncTask<Void, Void, Integer> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbLoader.setVisibility(View.VISIBLE);
            pbLoader.setIndeterminate(true);
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            int status = 0;

            try {
                ConnectServer server = new ConnectServer(context);

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                String url = context.getString(R.string.server_base_url)
                        + context.getString(R.string.url_GetAssessment_S_C);

                params.add(new BasicNameValuePair("leadID", RawData.getLeadModel()
                        .getLeadID() + ""));
                params.add(new BasicNameValuePair("dateToken", "" ));

                if (selposition == 3) {
                    params.add(new BasicNameValuePair("isScheduled", "True" ));
                } else {
                    params.add(new BasicNameValuePair("isScheduled", "False" ));
                }

                HttpResponse httpResp = server.getResponse(url, params);

                response = server.httpResponseToString(httpResp.getEntity()
                        .getContent());

                JSONObject json = new JSONObject(response);
                status = json.getInt("Status");
                JSONArray arr = null;
                // The list is rebuilt only when Status equals RawData.SUCCESS; if one entry fails
                // to parse, the exception leaves a partly filled list while status keeps the value
                // already read.
                if (status == RawData.SUCCESS) {
                    scheduleModels = new ArrayList<>();
                    arr = json.getJSONArray("Assessment_Schedule_CommentList");
                    for (int i = 0; i < arr.length(); i++) {
                        scheduleModels.add(ScheduleModel.parseScheduleModel(arr.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // The list is shown only for result 1 with at least one entry; an exception, any other
            // status or an empty array reveals the no-record view instead.
            if (result == 1 && scheduleModels != null && scheduleModels.size() > 0) {
                CommentsListAdapter listAdapter = new CommentsListAdapter(context, R.layout.list_comment_schedule_data, scheduleModels);
                lstData.setAdapter(listAdapter);
            } else {
                viewNoData.setVisibility(View.VISIBLE);
            }
            // The loader is hidden in both branches, once the outcome is displayed.
            pbLoader.setVisibility(View.GONE);
            pbLoader.setIndeterminate(true);
        }
    }

    /**
     * Posts the new comment with the lead ID, the displayed schedule text and the mode flag,
     * behind a progress dialog that cannot be cancelled, and then reports the outcome.
     */
    private class SendData extends AsyncTask<Void, Void, Integer> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(context);
            progress
                    .setTitle(context.getResources().getString(R.string.progress_dialog_title));
            progress.setCancelable(false);
            progress.setMessage(context.getResources().getString(R.string.progress_dialog_message));
            progress.show();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            // Stays 0 if any step in the try block throws, and onPostExecute then shows the
            // failure toast.
            int status = 0;

            try {
                ConnectServer server = new ConnectServer(context);

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                String url = context.getString(R.string.server_base_url)
                        + context.getString(R.string.url_InsertAssessmentSchedule_Comment);

                params.add(new BasicNameValuePair("leadID", RawData.getLeadModel()
                        .getLeadID() + ""));
                params.add(new BasicNameValuePair("scheduleDate", dtSchedule.getText().toString()));
                params.add(new BasicNameValuePair("comment", etxtComments.getText()
                        .toString()));

                if (selposition == 3) {
                    params.add(new BasicNameValuePair("isSchedule", "True"));
                } else {
                    params.add(new BasicNameValuePair("isSchedule", "False"));
                }

                HttpResponse httpResp = server.getResponse(url, params);

                response = server.httpResponseToString(httpResp.getEntity()
                        .getContent());

                JSONObject json = new JSONObject(response);
                json.getInt("LastName");

                status = json.getInt("Status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Both inputs are cleared whatever the result, so a failed send has to be typed in
            // again.
            dtSchedule.setText("");
            etxtComments.setText("");
            // Dismisses the dialog that this same task's onPreExecute created and stored in the
            // shared field.
            progress.dismiss();

            if (result == 1) {
                new AlertDialog.Builder(context)
                        .setMessage("Sent successfully.")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                }).show();
                if (selposition == 3) {
                    // set alarm for date & time
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    intent.putExtra("followUpCustomer", RawData.getLeadModel().getCompany());
                    // A fixed request code with FLAG_UPDATE_CURRENT matches the same PendingIntent
                    // each time and refreshes its company extra, so the set call below replaces
                    // any earlier alarm for it.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 121, intent, PendingIntent.FLAG_UPDATE_CURRENT | 2);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Uses selectedDateTime from the last picker confirmation; RTC_WAKEUP fires at
                    // that wall-clock time and wakes the device.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, selectedDateTime.getTime(), pendingIntent);
                }

                // Reloads the list so the new comment appears. The alert above does not block, so
                // this reload starts at once.
                new GetComments().execute();
            } else {
                Toast.makeText(
                        context,
                        "Failed to add Machine. Please retry.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}

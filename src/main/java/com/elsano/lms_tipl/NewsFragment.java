/*
 * Shows a searchable list of news items read from a local table and refreshed from the server each
 * time the view is created. onCreateView fills the list from the database at once, then starts
 * GetNewsList, which posts the stored news date, hands the returned list to
 * NewsDataModel.parseNewsModel, and on success saves the newest date, drops rows whose ids were
 * recorded as deleted, and rebuilds the adapter. The static context, database helper, list view
 * and preferences are shared by the static search method, the task and the adapter, so newInstance
 * and onCreateView must run before searchText or any row event. Long-pressing a row deletes it
 * locally and appends its id to a comma-separated preference, so later syncs remove it again.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.NewsDataModel;
import com.elsano.lms_tipl.data.RawData;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
    /**
     * Opened in onCreateView and closed in onDestroy; the adapter's delete handler also writes
     * through it.
     */
    private static DatabaseOprations databaseOprations;
    int casePosition;
    static NewsListAdapter adapterNewsRequest;
    private ProgressBar progressBar;
    private static ListView listview;
    /**
     * Set only by newInstance; the row click handler casts it to Activity, so it must be the
     * hosting activity.
     */
    static Context context;
    static LMSPreferenceData lmsPreferenceData;
    LinearLayout linearNoRec;
    /**
     * Last search string, reused by onPostExecute so a refresh keeps the current filter; the first
     * load uses an empty string.
     */
    static String searchText = "";
    static ArrayList<NewsDataModel> tiplNewsModels;


    /**
     * Needs onCreateView to have run, since listview and databaseOprations are otherwise null. The
     * new adapter sits in a local that hides the static field of the same name, so that field
     * keeps the earlier adapter. Always returns true.
     */
    public static boolean searchText(String searchText) {
        NewsFragment.searchText = searchText;
        ArrayList<NewsDataModel> news=databaseOprations.getNews(searchText);
        NewsFragment.NewsListAdapter adapterNewsRequest = new NewsFragment.NewsListAdapter(context, R.layout.list_news_row, news);
        listview.setAdapter(adapterNewsRequest);
        return true;
    }

    /**
     * Stores the context statically before the fragment exists; the section number goes into the
     * arguments that onAttach reads back.
     */
    public static NewsFragment newInstance(int sectionNumber, Context context) {
        NewsFragment.context = context;
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsFragment() {
    }

    private static final String ARG_SECTION_NUMBER = "section_number";

    @Override
    public void onDestroy() {
        // Null unless onCreateView has run.
        if (databaseOprations != null)
            databaseOprations.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tipl_news_list, container,
                false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_leadlist);
        listview = (ListView) rootView.findViewById(R.id.listview_news);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Setting the adapter

        databaseOprations = new DatabaseOprations(context);
        // Cached rows show at once, before the network request finishes.
        tiplNewsModels = databaseOprations.getNews("");
        adapterNewsRequest = new NewsListAdapter(context, R.layout.list_news_row, tiplNewsModels);
        listview.setAdapter(adapterNewsRequest);

        lmsPreferenceData=new LMSPreferenceData(context);
        // The stored NewsDate is sent as the Date parameter; the second argument is never read by
        // doInBackground.
        new GetNewsList().execute(lmsPreferenceData.getStoredValue("NewsDate"),"");

        linearNoRec = (LinearLayout) rootView.findViewById(R.id.linear_lay_no_record);

        RawData.SELECTEDTAB = 0;
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a HomeActivity and arguments must come from newInstance, or this cast
        // or lookup fails.
        super.onAttach(activity);
        ((HomeActivity) activity).onSectionAttached(
                getArguments().getInt(ARG_SECTION_NUMBER));
    }

    public class GetNewsList extends AsyncTask<String, Void, Integer> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Integer doInBackground(String... params) {

            // Stays 0 if the request or JSON parsing fails before Status is read; onPostExecute
            // compares the result with RawData.SUCCESS.
            int Status = 0;
            try {
                ConnectServer oConnectServer = new ConnectServer(context);
                List<NameValuePair> nameValuePairs = new ArrayList<>();

                // Initializing URL for creating connection
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetEmployeeBroadcast);

                nameValuePairs.add(new BasicNameValuePair("Date", params[0]));

                HttpResponse responsePOST = oConnectServer.getResponse(url, nameValuePairs);

                HttpEntity ent = responsePOST.getEntity();

                InputStream in = ent.getContent();

                response = oConnectServer.httpResponseToString(in);
                JSONObject json = new JSONObject(response);
                Status = json.getInt("Status");
                if (Status == RawData.SUCCESS) {
                    JSONArray leadList = json.getJSONArray("EmployeeBroadcastList");
                    NewsDataModel.parseNewsModel(leadList, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            // On failure the no-record panel is shown only when the cached list is also empty.
            if (result == RawData.SUCCESS) {
                // Saves the latest date found in TIPLNEWS, so the next run sends that date instead
                // of the earlier one.
                lmsPreferenceData.storeIt("NewsDate",databaseOprations.GetLatesDate("TIPLNEWS"));
                //Deleting notices which are deleted
                String storedValue = lmsPreferenceData.getStoredValue("NewsDeleted");
                // NewsDeleted holds ids such as "12,15", giving IN (12,15), so rows deleted on
                // this device are removed again after the server data is merged.
                databaseOprations.executeQuery("DELETE FROM TIPLNEWS WHERE NewsID in (" + storedValue + ")");
                // A new adapter is built over a fresh query rather than updating the old list in
                // place.
                tiplNewsModels = databaseOprations.getNews(searchText);
                adapterNewsRequest = new NewsListAdapter(context, R.layout.list_news_row, tiplNewsModels);
                adapterNewsRequest.notifyDataSetChanged();
                listview.setAdapter(adapterNewsRequest);
            } else if (tiplNewsModels.size() < 1)
                linearNoRec.setVisibility(View.VISIBLE);
        }
    }

    public static class NewsListAdapter extends ArrayAdapter<NewsDataModel> {
        List<NewsDataModel> newsList;
        int rowLayout;
        Context ctx;
        SimpleDateFormat sdfUsers;

        public NewsListAdapter(Context context, int resource,
                               List<NewsDataModel> objects) {
            super(context, resource, objects);
            newsList = objects;
            this.rowLayout = resource;
            ctx = context;
            // Dates appear as two-digit day, short month name and four-digit year.
            sdfUsers = new SimpleDateFormat("dd MMM yyyy");
        }

        @Override
        public View getView(final int rowposition, View convertView,
                            ViewGroup parent) {

            ViewHolder holder;
            // Rows are inflated only when no recycled view is offered; the holder saves the
            // repeated findViewById lookups.
            if (convertView == null) {
                convertView = ((LayoutInflater)
                        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(rowLayout, parent, false);

                holder = new ViewHolder();
                holder.txttitle = (TextView) convertView.findViewById(R.id.news_txt_title);
                holder.txtDesc = (TextView) convertView.findViewById(R.id.news_txt_description);
                holder.txtDate = (TextView) convertView.findViewById(R.id.news_txt_date);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txttitle.setText(getItem(rowposition).getTitle());
            holder.txtDesc.setText(getItem(rowposition).getDescription());
            // Items without an entry date show N/A instead.
            if (getItem(rowposition).getWhnEnt() != null)
                holder.txtDate.setText(sdfUsers.format(getItem(rowposition).getWhnEnt()));
            else
                holder.txtDate.setText("N/A");

            // Listeners are set on every bind because they capture rowposition, and a recycled
            // view must point at its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    // The chosen item is handed to the details screen through RawData's static
                    // field, not through intent extras.
                    RawData.setNewsDataModel(getItem(rowposition));
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });
            convertView.setLongClickable(true);
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new android.app.AlertDialog.Builder(context)
                            .setMessage("Are you sure you want to delete.")
                            .setCancelable(false)
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    //Deleting selected notice from the news table
                                    databaseOprations.executeQuery("Delete from TIPLNEWS where NewsID = " + getItem(rowposition).getId());
                                    // Appends the id to the stored list: with "12" stored and id
                                    // 15 the result is "12,15"; with an empty store it is just
                                    // "15".
                                    String storedValues = lmsPreferenceData.getStoredValue("NewsDeleted");

                                    //storing the deleted ids
                                    String value;
                                    if (storedValues.length() > 0)
                                        value = storedValues + "," + getItem(rowposition).getId();
                                    else
                                        value = "" + getItem(rowposition).getId();
                                    lmsPreferenceData.storeIt("NewsDeleted", value);
                                    // newsList is the same list given to super, so removing by
                                    // position here and notifying refreshes the visible rows.
                                    newsList.remove(rowposition);
                                    notifyDataSetChanged();
                                }
                            })
                            .show();

                    // Returning true consumes the long press so the click listener does not also
                    // fire.
                    return true;
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView txttitle, txtDesc, txtDate;
        }
    }
}

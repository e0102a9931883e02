/*
 * Shows employee news from the local database first, then refreshes it from the server. onCreate
 * reads the stored news into newsArray and starts GetNewsList with the date saved under
 * "NewsDate". The task shows the stored list, posts that date to the broadcast endpoint and passes
 * a successful reply to NewsDataModel.parseNewsModel. onPostExecute saves the newest database date
 * as the next "NewsDate", reads the news again and swaps the adapter when the list has changed.
 * Tapping a row hands its item through RawData to NewsDetailsActivity.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.NewsDataModel;
import com.elsano.lms_tipl.data.RawData;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayNewsActivity extends AppCompatActivity {

    private Context context;
    /**
     * These fields are static, so every instance of this activity shares them; each onCreate
     * reassigns all of them except newNewsArray.
     */
    private static ArrayList<NewsDataModel> newNewsArray;
    private static ArrayList<NewsDataModel> newsArray;
    private ListView listView;
    private RelativeLayout loadingLayout;
    /**
     * True from onCreate until onStop, and it gates the result toasts.
     */
    private static boolean isVisible;
    private static LMSPreferenceData lmsPreferenceData;
    /**
     * Formats each row's entry date; it is used only in getView on the UI thread.
     */
    private SimpleDateFormat sdfUsers = new SimpleDateFormat("dd MMM yyyy");
    private static DatabaseOprations databaseOprations;
    private CharSequence mTitle;
    private GetNewsList task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_news);

        mTitle = this.getTitle();
        final ActionBar clsActionBar = this.getSupportActionBar();
        clsActionBar.setDisplayShowTitleEnabled(true);
        clsActionBar.setTitle(mTitle);

        context = this;

        lmsPreferenceData = new LMSPreferenceData(context);

        databaseOprations = new DatabaseOprations(context);
        newsArray = databaseOprations.getNews("");

        listView = (ListView) findViewById(R.id.NewsListView);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingPanel);
        isVisible = true;

        task = new GetNewsList();
        // The stored date is sent as the "Date" field of the request.
        task.execute(lmsPreferenceData.getStoredValue("NewsDate"), "");
    }

    class NewsListAdapter extends ArrayAdapter<NewsDataModel> {

        Context ctx;
        List<NewsDataModel> newsList;

        public NewsListAdapter(Context context, int textViewResourceId, List<NewsDataModel> items) {
            super(context, textViewResourceId, items);
            this.newsList = items;
            this.ctx = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, and its ViewHolder tag avoids repeating the
            // findViewById calls.
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = mInflater.inflate(R.layout.list_news_row, parent, false);
                holder = new ViewHolder();
                holder.txtTitle = (TextView) v.findViewById(R.id.news_txt_title);
                holder.txtDesc = (TextView) v.findViewById(R.id.news_txt_description);
                holder.txtDate = (TextView) v.findViewById(R.id.news_txt_date);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.txtTitle.setText(getItem(position).getTitle());
            holder.txtDesc.setText(getItem(position).getDescription());
            // A row without an entry date shows "N/A".
            if (getItem(position).getWhnEnt() != null)
                holder.txtDate.setText(sdfUsers.format(getItem(position).getWhnEnt()));
            else
                holder.txtDate.setText("N/A");

            // A new listener is set on each bind, so a recycled row opens the item at its current
            // position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, NewsDetailsActivity.class);
                    // The chosen item goes through a static setter on RawData, not as an Intent
                    // extra.
                    RawData.setNewsDataModel(getItem(position));
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            v.setLongClickable(false);
            return v;
        }

        class ViewHolder {
            TextView txtTitle, txtDate, txtDesc;
        }
    }


    public class GetNewsList extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading panel is hidden before the fetch starts, so during the wait only the
            // stored list, if any, is visible.
            loadingLayout.setVisibility(View.GONE);
            if (newsArray != null) {
                NewsListAdapter adapter = new NewsListAdapter(context, R.layout.list_news_row, newsArray);
                listView.setAdapter(adapter);

            }
        }

        String response;

        @Override
        protected Integer doInBackground(String... count) {
            // Stays 0 if anything below throws, and onPostExecute reports 0 as an error.
            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String url = getString(R.string.server_base_url) + getString(R.string.url_GetEmployeeBroadcast);

                nameValuePairs.add(new BasicNameValuePair("Date", count[0]));

                HttpResponse httpResponse = connectServer.getResponse(url, nameValuePairs);
                InputStream inputStream = httpResponse.getEntity().getContent();
                response = connectServer.httpResponseToString(inputStream);

                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getInt("Status");
                if (status == RawData.SUCCESS) {
                    JSONArray latestNewsList = jsonObject.getJSONArray("EmployeeBroadcastList");
                    // Nothing comes back from this call; onPostExecute reads the news from the
                    // database instead.
                    NewsDataModel.parseNewsModel(latestNewsList, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            loadingLayout.setVisibility(View.GONE);
            // 2: no data from server; 3 or 0: request failed
            if ((result == 2) && isVisible) {
                Toast.makeText(context, "No latest news present", Toast.LENGTH_SHORT).show();
            } else if ((result == 3 || result == 0) && isVisible) {
                Toast.makeText(context, "There is some error while getting latest news. Check your internet connection",
                        Toast.LENGTH_SHORT).show();
            }
            // Saving the newest stored date makes the next request send it as "Date".
            if (result == RawData.SUCCESS) {
                lmsPreferenceData.storeIt("NewsDate", databaseOprations.GetLatesDate("TIPLNEWS"));
            }
            // The database is read again whatever the result was.
            newNewsArray = databaseOprations.getNews("");
            // The list is swapped only when both lists are non-null and differ. ArrayList.equals
            // compares them element by element with NewsDataModel.equals, so what counts as a
            // change depends on that method.
            if (newNewsArray != null && newsArray != null && !newNewsArray.equals(newsArray)) {
                NewsListAdapter adapter = new NewsListAdapter(context, R.layout.list_news_row, newNewsArray);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs when, for example, NewsDetailsActivity opens, so a result that arrives
        // afterwards shows no toast.
        isVisible = false;
    }


}

/*
 * Runs the home screen: a scrolling news banner, a swipeable menu of four items (Login, Help,
 * Location, News) and a two-press back exit. Each time the screen resumes, GetNewsTask first fills
 * the banner from titles stored in the local database. It then posts the stored "NewsDate"
 * preference to the broadcast endpoint. After the response, it picks the final title list,
 * publishes it through RawData, sends a local "NewsUpdateEvent" broadcast and redraws the banner.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.NewsDataModel;
import com.elsano.lms_tipl.data.RawData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity {

    public static final String spaceString = "\t\t\t\t\t";
    /**
     * Banner text used when no titles can be built; the padding tabs keep it spaced as it scrolls.
     */
    public static final String emptyString = "No News Found\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tNo News Found\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
    private ViewFlipper viewFlipper;
    private TextView newsTextView;
    private ViewPager menuViewPager;
    /**
     * Static, but reassigned on every onCreate, so it always wraps the latest activity's context.
     */
    private static LMSPreferenceData lmsPreferenceData;
    /**
     * Last banner text built in onPostExecute; null when the title list was null.
     */
    private StringBuilder displayString=null;
    private Context context = null;
    private List<String> newsList;
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        context = this;

        viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);
        menuViewPager = (ViewPager) this.findViewById(R.id.menuViewPager);
        lmsPreferenceData = new LMSPreferenceData(context);

        CharSequence title = getTitle();
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle(title);

        newsTextView = (TextView)findViewById(R.id.MarqueeText);
        // Selecting the TextView is what lets a marquee-style text scroll.
        newsTextView.setSelected(true);
        newsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DisplayNewsActivity.class);
                startActivity(intent);
            }
        });

        /*
        * Menu items
        * */
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        menuItems.add( new MenuItem(R.drawable.icon_login,"Login"));
        menuItems.add( new MenuItem(R.drawable.icon_help,"Help"));
        menuItems.add( new MenuItem(R.drawable.icon_location,"Location"));
        menuItems.add( new MenuItem(R.drawable.icon_news,"News"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives the menu list in insertion order, so the order of the add calls
        // above sets the page order.
        HomeMenuPagerAdapter myPagerAdapter = new HomeMenuPagerAdapter(fragmentManager, this.context, menuItems);
        menuViewPager.setAdapter(myPagerAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        GetNewsTask task = new GetNewsTask(context);
        // The first argument becomes strDate in doInBackground. The second, an empty string, is
        // never read there.
        task.execute(lmsPreferenceData.getStoredValue("NewsDate"), "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window falls through to the default back handling and
        // leaves the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.str_press_back_to_exit, Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so a press after the window starts the cycle again with a
        // new toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Appends a padded delimiter after every title, including the last; for ["A","B"] the result
     * is A, pad, delimiter, pad, B, pad, delimiter, pad. A null list returns null, while an empty
     * list returns an empty builder, which callers treat as no news.
     */
    private StringBuilder generateNewsString(List<String> newsList){
        StringBuilder newsString = null;
        if(newsList != null){
            newsString = new StringBuilder();
            for (String news : newsList) {
                newsString.append(news);
                newsString.append(spaceString + getString(R.string.news_delimiter) + spaceString);
            }
        }else{
            return null;
        }
        return newsString;
    }

    class GetNewsTask  extends AsyncTask<String,Void,Integer>{

        private String strDate;
        private Context context;
        private List<String> newNewsList;
        private String response;

        /**
         * The context is stored for the server, string and database calls made off the activity's
         * own fields.
         */
        GetNewsTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, so cached titles show at once.
            // getNewsFromDB never returns null, so an empty database leads to emptyString.
            List<String>newsListFromDb = getNewsFromDB();
            StringBuilder newsDisplayString = generateNewsString(newsListFromDb);
            if(newsDisplayString != null && newsDisplayString.length()>0) {
                newsTextView.setText(newsDisplayString);
            }else{
                newsTextView.setText(emptyString);
            }
        }

        @Override
        protected Integer doInBackground(String... values) {
            int result=0;
            try {
                strDate = values[0];
                ConnectServer connectServer = new ConnectServer(context);
                List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
                // The request URL is the base server URL string with the broadcast path string
                // appended.
                String url = context.getString(R.string.server_base_url) + context.getString(R.string.url_GetEmployeeBroadcast);

                nameValues.add(new BasicNameValuePair("Date", strDate));
                HttpResponse httpResponse = connectServer.getResponse(url, nameValues);
                InputStream content = httpResponse.getEntity().getContent();
                response = connectServer.httpResponseToString(content);
                JSONObject jsonObject = new JSONObject(response);
                // If parsing fails before this line, result stays 0; any exception is only printed
                // and the current result is returned.
                result = jsonObject.getInt("Status");
                if(result == RawData.SUCCESS){
                    // News Success
                    newNewsList = new ArrayList<String>();
                    JSONArray newsList = jsonObject.getJSONArray("EmployeeBroadcastList");
                    // Store each news in local DB
                    NewsDataModel.parseNewsModel(newsList, context);

                    // Keeps only titles that are non-empty and whose IsActive is exactly 1; every
                    // other entry is skipped for the banner.
                    for(int i =0; i < newsList.length(); i++){
                        JSONObject newsJSON = newsList.getJSONObject(i);
                        String title = newsJSON.getString("Title");
                        int isActive =  newsJSON.getInt("IsActive");
                        if(!title.isEmpty() && isActive == 1)
                            newNewsList.add(title);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if(result == RawData.SUCCESS){
                // Chooses the source of the final list after a success: the database copy when a
                // date was sent, otherwise the titles parsed from this response.
                if(strDate != ""){
                    // Successfully fetched req. news
                    newsList = getNewsFromDB();
                    displayString = generateNewsString(newsList);
                    RawData.setNewsList(newsList);
                }else {
                    // newNewsList holds only active, non-empty titles from this response, as
                    // filtered in doInBackground.
                    newsList = newNewsList;
                    displayString = generateNewsString(newsList);
                    RawData.setNewsList(newsList);
                }
            }else {
                // Fetch from DB
                newsList = getNewsFromDB();
                // On any non-success status, the banner falls back to the database titles, just as
                // onPreExecute showed them.
                displayString = generateNewsString(newsList);
                RawData.setNewsList(newsList);
            }

            // Broadcast News update events
            Intent intent = new Intent("NewsUpdateEvent");
            // Sent whatever the result, so listeners refresh after RawData has been given the new
            // list.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // This runs on the UI thread, so the banner can be changed directly; a null or empty
            // string shows emptyString.
            if (displayString != null && displayString.length() > 0) {
                newsTextView.setText(displayString);
            }else{
                newsTextView.setText(emptyString);
            }
        }

        /**
         * Builds a new list of titles, in database order, from dbo.getNews(""). When that call
         * returns null, the list stays empty.
         */
        private List<String> getNewsFromDB(){
            List<String> newsListFromDB = new ArrayList<String>();
            // Request for News data
            DatabaseOprations dbo = new DatabaseOprations(context);
            ArrayList<NewsDataModel> myNewsList = dbo.getNews("");
            if (myNewsList != null) {
                String title = null;
                for (NewsDataModel myNewsm : myNewsList) {
                    title = myNewsm.getTitle();
                    newsListFromDB.add(title);
                }
            }
            return newsListFromDB;
        }
    }
}

/*
 * Lists locations from a cache first and then from the network. GetLocationTask parses the JSON
 * last saved in preferences under CACHE_LOCATIONS and shows it at once. It then fetches the list
 * from the server on a worker thread and, on success, saves the raw reply back to the cache. The
 * adapter is swapped only when the reply text differs from the cached text, and the empty message
 * appears only when the fetch fails and no cached list was parsed. LocationListAdapter draws each
 * LocationDataModel as a location row.
 */
package com.elsano.lms_tipl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.connection.ConnectServer;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.LocationDataModel;
import com.elsano.lms_tipl.data.RawData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayLocationActivity extends AppCompatActivity {

    private Context context;
    private ListView locationListView;
    private TextView emptyTextView;
    private RelativeLayout loadingLayout;
    /**
     * Preference key for the raw server reply. It is stored whole so it can be parsed on the next
     * launch and compared as text with a fresh reply.
     */
    private static final String CACHE_LOCATIONS = "CACHE_LOCATIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_location);
        context = this;
        final CharSequence mTitle = this.getTitle();
        final ActionBar clsActionBar = this.getSupportActionBar();
        clsActionBar.setDisplayShowTitleEnabled(true);
        clsActionBar.setTitle(mTitle);
        locationListView = findViewById(R.id.locationListView);
        emptyTextView = findViewById(R.id.empty);
        loadingLayout = findViewById(R.id.loadingPanel);
        // The task starts once per onCreate, with this activity as its context.
        new GetLocationTask(context).execute();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * the fields below carry state between these steps.
     */
    class GetLocationTask extends AsyncTask<Void, Void, Integer> {

        private Context context = null;
        private String response = "";
        /**
         * Kept so onPostExecute can compare the cached text with the fresh reply.
         */
        String cacheLocationsStr = "";
        /**
         * locationList is parsed from the cache and stays null when there is no cache or it is not
         * valid JSON; newLocationList is parsed from a successful fresh reply.
         */
        private List<LocationDataModel> locationList = null, newLocationList = null;

        GetLocationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LMSPreferenceData preferenceData = new LMSPreferenceData(context);
            cacheLocationsStr = preferenceData.getStoredValue(CACHE_LOCATIONS);
            // A cache string that is not valid JSON is caught here, leaving locationList null so
            // the loading panel stays until the fetch ends.
            try {
                if (cacheLocationsStr != null && !cacheLocationsStr.equals(""))
                    locationList = parseLocations(new JSONObject(cacheLocationsStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any non-null list, even an empty one, hides the loading panel and is shown right
            // away.
            if (locationList != null) {
                loadingLayout.setVisibility(View.GONE);
                LocationListAdapter adapter = new LocationListAdapter(context, 1, locationList);
                locationListView.setAdapter(adapter);
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 if anything below throws, for example a network error, bad JSON or a missing
            // "status" key, and onPostExecute treats 0 as failure.
            int status = 0;
            try {
                ConnectServer connectServer = new ConnectServer(context);
                // The request carries no parameters.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String url = getString(R.string.server_cat_url) + getString(R.string.url_GetCatLocations);
                HttpResponse httpResponse = connectServer.getResponse(url, nameValuePairs);
                InputStream inputStream = httpResponse.getEntity().getContent();
                response = connectServer.httpResponseToString(inputStream);
                JSONObject responseJson = new JSONObject(response);
                // This endpoint reports its result under the lowercase key "status".
                status = responseJson.getInt("status");
                if (status == RawData.SUCCESS) {
                    LMSPreferenceData preferenceData = new LMSPreferenceData(context);
                    // Only a successful reply is cached, so a failed fetch never replaces the last
                    // good list.
                    preferenceData.storeIt(CACHE_LOCATIONS, response);
                    newLocationList = parseLocations(responseJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            loadingLayout.setVisibility(View.GONE);

            if (status == RawData.SUCCESS) {
                // Identical text means the cached list on screen is already current, so the
                // adapter is left in place and the list keeps its scroll position.
                if (!cacheLocationsStr.equals(response)) {
                    if (newLocationList != null) {
                        LocationListAdapter adapter = new LocationListAdapter(context, 1, newLocationList);
                        locationListView.setAdapter(adapter);
                    }
                }
            } else {
                // On failure a cached list stays on screen; the empty message appears only when
                // nothing was parsed from the cache.
                if (locationList == null)
                    emptyTextView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Every error inside is caught, including a missing CatLocationsList, and the entries
         * parsed so far are returned. For example, if the element at index 2 lacks "details", the
         * list holds the entries at indices 0 and 1. A missing array gives an empty list.
         */
        private List<LocationDataModel> parseLocations(JSONObject responseJson) throws JSONException {
            List<LocationDataModel> locationList = new ArrayList<LocationDataModel>();
            try {
                JSONArray locations = responseJson.getJSONArray("CatLocationsList");
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject location = locations.getJSONObject(i);
                    int locationId = location.getInt("catLocationID");
                    String locationName = location.getString("location");
                    String locationDetails = location.getString("details");
                    LocationDataModel locationDataModel = new LocationDataModel(locationId, locationName, locationDetails);
                    locationList.add(locationDataModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return locationList;
        }
    }

    class LocationListAdapter extends ArrayAdapter<LocationDataModel> {

        Context context;

        List<LocationDataModel> locationList;

        /**
         * The resource id 1 is only passed to ArrayAdapter, since the overridden getView builds
         * every row.
         */
        public LocationListAdapter(Context context, int textViewResourceId, List<LocationDataModel> locationList) {
            super(context, textViewResourceId, locationList);
            this.locationList = locationList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of an exception.
            if (locationList != null) {
                return locationList.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a new location_row on each call; the holder exists only for this call and
            // is not stored as a tag.
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflater.inflate(R.layout.location_row, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.locationTextView = (TextView) v
                    .findViewById(R.id.locationTextView);
            holder.detailsTextView = (TextView) v.findViewById(R.id.detailsTextView);
            // A null entry leaves the row with its layout's default text.
            if (locationList != null && locationList.get(position) != null) {
                holder.locationTextView.setText(locationList.get(position)
                        .getLocation());
                holder.detailsTextView.setText(locationList.get(position).getDetails());
            }
            return v;
        }

        class ViewHolder {
            TextView locationTextView, detailsTextView;
        }

    }
}

/*
 * Builds one tile per menu item and routes a tile's title to an action: Login opens a sign-in
 * dialog, Help, Location and News start their screens, and any other title does nothing. A sign-in
 * posts the user ID and password to the server's login URL with Volley. On a success status it
 * copies every field of the first UserDetails entry into LMSPreferenceData under the field's own
 * name and starts HomeActivity. setMenuList and setContext are meant to be called before the view
 * is created; without a list the page stays empty, and without a context the host activity is
 * used.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page of the dashboard's menu: one tile (icon and title) for each menu item.
 */
public class MenuFragment extends Fragment {
    private List<MenuItem> menuList;
    private Context context;

    public void setMenuList(List<MenuItem> menuList) {
        this.menuList = menuList;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A context set by setContext takes precedence; otherwise the host activity is used, which
        // exists once the view is being created.
        if (context == null) {
            context = getActivity();
        }
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        LinearLayout tileLayout = (LinearLayout) rootView.findViewById(R.id.menuTileLayout);
        if (menuList == null) {
            return rootView;
        }
        for (final MenuItem menuItem : menuList) {
            // Inflated against tileLayout so the tile's layout params apply, but attached only by
            // addView below.
            View tile = inflater.inflate(R.layout.menu_tile, tileLayout, false);
            ((ImageView) tile.findViewById(R.id.menuTileImage)).setImageResource(menuItem.getDrawableResId());
            ((TextView) tile.findViewById(R.id.menuTileTitle)).setText(menuItem.getTitle());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuSelected(menuItem.getTitle());
                }
            });
            tileLayout.addView(tile);
        }
        return rootView;
    }

    private void onMenuSelected(String title) {
        // Stays null for Login and for unknown titles, so no activity starts for them.
        Class<?> target = null;
        if (title.equals("Login")) {
            showLoginDialog();
        } else if (title.equals("Help")) {
            target = DisplayHelpActivity.class;
        } else if (title.equals("Location")) {
            target = DisplayLocationActivity.class;
        } else if (title.equals("News")) {
            target = DisplayNewsActivity.class;
        }
        if (target != null) {
            startActivity(new Intent(context, target));
        }
    }

    private void showLoginDialog() {
        final View loginView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        new AlertDialog.Builder(context).setTitle("Login").setView(loginView)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String userID = ((EditText) loginView.findViewById(R.id.edtUserID)).getText().toString().trim();
                        String password = ((EditText) loginView.findViewById(R.id.edtPassword)).getText().toString();
                        // The user ID is trimmed but the password is checked and sent as typed; if
                        // either is empty, no request is made.
                        if (userID.equals("") || password.equals("")) {
                            Toast.makeText(context, "Please enter user ID and password", Toast.LENGTH_SHORT).show();
                        } else {
                            Login(userID, password);
                        }
                    }
                }).show();
    }

    public void Login(final String userID, final String password) {
        // Indeterminate, and stays up until one of the two listeners dismisses it; Volley delivers
        // both callbacks on the main thread.
        final ProgressDialog pdialog = ProgressDialog.show(context, "", "Please wait...", true);
        String url = getString(R.string.server_base_url) + getString(R.string.url_Login);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        parseLogin(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                pdialog.dismiss();
                Toast.makeText(context, R.string.error_internet_unavailable, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Key", "YOUR_API_KEY");
                map.put("UserID", userID);
                map.put("Password", password);
                return map;
            }
        };
        // A new request queue is created for each sign-in.
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /** Stores the signed-in user's profile under the keys the app reads, then opens HomeActivity. */
    private void parseLogin(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Any Status other than RawData.SUCCESS, including a well-formed reply with a failure
            // code, shows the invalid user ID toast.
            if (object.getInt("Status") == RawData.SUCCESS) {
                // Only the first entry of UserDetails is stored.
                JSONObject user = object.getJSONArray("UserDetails").getJSONObject(0);
                LMSPreferenceData lmsPreferenceData = new LMSPreferenceData(context);
                for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each value is stored as a string under its JSON field name; for example, a
                    // field UserID holding the number 12 is stored as "12" under UserID.
                    lmsPreferenceData.storeIt(key, user.getString(key));
                }
                startActivity(new Intent(context, HomeActivity.class));
            } else {
                Toast.makeText(context, "Invalid user ID or password", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field ends here: the user sees no message and
            // HomeActivity is not started.
            e.printStackTrace();
        }
    }
}

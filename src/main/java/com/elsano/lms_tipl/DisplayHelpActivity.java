/*
 * Shows three help contacts fetched from the server and turns them into actions. onCreate binds
 * the views, titles the action bar and starts GetHelpLines. The Volley reply goes to
 * parseLogincall, which writes the toll-free, missed-call and email values into the TextViews. The
 * click listeners read those TextViews at click time, so before a successful reply they act on the
 * layout's text. Back leads to DashBoardActivity.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.RawData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayHelpActivity extends AppCompatActivity {
    TextView Txttollfree, Txtmiscall, Txtemail;
    StringRequest stringRequest;
    String tollfree, Email, misscall;
    int Status;
    ProgressDialog pdialog = null;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_help);
        Txttollfree = findViewById(R.id.Tollfree);
        Txtmiscall = findViewById(R.id.misscall);
        Txtemail = findViewById(R.id.email);
        final CharSequence mTitle = this.getTitle();
        final ActionBar clsActionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this line relies
        // on an action-bar theme.
        clsActionBar.setDisplayShowTitleEnabled(true);
        clsActionBar.setTitle(mTitle);
        GetHelpLines();

        Txttollfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent call = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" +
                        Txttollfree.getText().toString()));
                startActivity(call);
            }
        });

        Txtmiscall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" +
                        Txtmiscall.getText().toString()));
                startActivity(call);
            }
        });

        Txtemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_EMAIL must be a String array; the chooser lists the apps that accept
                // ACTION_SEND with this type.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("plain/text");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{Txtemail.getText().toString()});
                startActivity(Intent.createChooser(Email, "Send mail.."));
            }
        });

    }

    public void GetHelpLines() {

        // The indeterminate dialog stays up until the request answers or fails, and each Volley
        // callback dismisses it.
        pdialog = ProgressDialog.show(DisplayHelpActivity.this, "", "Please wait...", true);


        // The endpoint is the plain concatenation of two string resources, so any separating slash
        // has to sit in one of them.
        String url = getString(R.string.server_base_url) +
                getString(R.string.url_GetHelpline);

        stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the dialog and the
                        // views can be changed directly.
                        pdialog.dismiss();
                        // A bare "[]" body means no data: the dialog closes and the views keep
                        // their layout text.
                        if (!response.equals("[]")) {
                            Log.e("Response_Help", response);
                            parseLogincall(response);

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // On a network or server error the screen dismisses the dialog and closes itself.
                if (e.toString() != null) {
                    pdialog.dismiss();
                    finish();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while building the request and sends these entries as
                // form fields of the POST body.
                Map<String, String> map = new HashMap<>();

                map.put("Key", "YOUR_API_KEY");
                Log.e("sennnnnd", "getParams: " + map.keySet());
                return map;
            }
        };

        // Each call to GetHelpLines creates a new request queue.
        Volley.newRequestQueue(DisplayHelpActivity.this).add(stringRequest);
    }

    /**
     * Expects an object with an int "Status" and an array "HelpLineList" whose elements carry
     * tollFreeNumber, emailId and missedCallNumber. A missing key or a malformed body throws
     * JSONException, which is logged, and the views keep whatever they showed before that point.
     */
    public void parseLogincall(String response) {
        try {
            JSONObject object = new JSONObject(response);

            Status = object.getInt("Status");
            JSONArray arr = object.getJSONArray("HelpLineList");

            // Each element overwrites the same fields and views, so with two entries the second
            // entry's values stay on screen.
            for (int i = 0; i < arr.length(); i++) {

                JSONObject obj = arr.getJSONObject(i);
                tollfree = obj.getString("tollFreeNumber");
                Email = obj.getString("emailId");
                misscall = obj.getString("missedCallNumber");
                Log.e("tollfree: ", tollfree);
                Log.e("Email: ", Email);
                Log.e("misscall: ", misscall);


                // The values are always logged, but they are shown only when Status equals
                // RawData.SUCCESS.
                if (object.getInt("Status") == RawData.SUCCESS) {
                    Txtemail.setText(Email);
                    Txttollfree.setText(tollfree);
                    Txtmiscall.setText(misscall);

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the dashboard is then started as a new
        // activity.
        super.onBackPressed();
        startActivity(new Intent(DisplayHelpActivity.this, DashBoardActivity.class));
    }
}

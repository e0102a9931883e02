/*
 * Loads the contacts of the customer held in RawData, lists them, and hands the tapped one to
 * onContactSelected, which subclasses override to change where the user goes next. Fetching and
 * adding share one path: GetContacts and the add dialog's Save button both call post, and
 * parseContacts turns the answer into a fresh list adapter. The customer is read from RawData once
 * in onCreate and used by every request and by the selection step, so it has to be set before this
 * screen starts.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the contacts of the chosen customer (RawData.getCustomerDataModel()), lets the user pick
 * one or add one, and goes on to the form the search was started for (RawData.SELECTEDOPTION:
 * 2 a part request, else a lead).
 */
public class SearchContactActivity extends AppCompatActivity {
    /**
     * The activity itself, used for the dialog, toasts, the request queue and the adapters.
     */
    Context context;
    ListView lstContactList;
    LinearLayout linearNoRec;
    CustomerDataModel customerDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        context = this;
        customerDataModel = RawData.getCustomerDataModel();
        setTitle("Select Contact");
        lstContactList = (ListView) findViewById(R.id.lst_contact_search);
        linearNoRec = (LinearLayout) findViewById(R.id.linear_lay_no_record);
        findViewById(R.id.btn_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddContactDialog();
            }
        });
        // The list loads as soon as the screen is built; until the answer arrives it is empty.
        GetContacts();
    }

    public void GetContacts() {
        // Passes an empty map. post adds Key and CustomerID, so the request carries only those two
        // parameters.
        post(getString(R.string.url_GetContacts), new HashMap<String, String>());
    }

    private void showAddContactDialog() {
        // Inflated with no parent because the dialog attaches the view itself.
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_contact, null);
        new AlertDialog.Builder(context).setTitle("Add Contact").setView(dialogView)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = ((EditText) dialogView.findViewById(R.id.edt_contact_name)).getText().toString().trim();
                        String mobile = ((EditText) dialogView.findViewById(R.id.edt_contact_mobile)).getText().toString().trim();
                        // Name and mobile number are required, but the email may be blank. When
                        // either required field is missing, only the toast appears and nothing is
                        // posted.
                        if (name.equals("") || mobile.equals("")) {
                            Toast.makeText(context, "Please Enter All Fileds", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("ContactName", name);
                        params.put("MobileNo", mobile);
                        params.put("Email", ((EditText) dialogView.findViewById(R.id.edt_contact_email)).getText().toString().trim());
                        // Address and district come from the chosen customer, not from the dialog.
                        params.put("Address", customerDataModel.getAddress1());
                        params.put("DistrictID", customerDataModel.getDistrictID());
                        // The answer goes through parseContacts like a plain fetch. The list shown
                        // afterwards is therefore whatever contact list the creation endpoint
                        // answers with.
                        post(getString(R.string.url_CreateContact), params);
                    }
                }).show();
    }

    /** Posts to a contacts endpoint of the customer and shows the contacts it answers. */
    private void post(String endpoint, final Map<String, String> params) {
        // Written into the caller's map; both callers create a fresh map for each request.
        params.put("Key", "YOUR_API_KEY");
        params.put("CustomerID", String.valueOf(customerDataModel.getCustomerID()));
        // The full URL is the server base string followed by the endpoint string.
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.server_base_url) + endpoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseContacts(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error only shows this toast; the list on screen stays as it
                // was.
                Toast.makeText(context, "Server Not Responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley form-encodes the returned map as the body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A new request queue is made for each request.
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Builds the list from the response, and leaves it empty when Status is not RawData.SUCCESS. A
     * JSON error ends parsing but keeps what was already added: if the third of five contacts
     * fails, the first two are shown. A success answer without ContactListDetails also throws,
     * which leaves an empty list and shows the no-record panel.
     */
    private void parseContacts(String response) {
        List<ContactDataModel> contactsList = new ArrayList<>();
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getInt("Status") == RawData.SUCCESS) {
                JSONArray contacts = mainObj.getJSONArray("ContactListDetails");
                for (int i = 0; i < contacts.length(); i++) {
                    contactsList.add(ContactDataModel.parseContactDataModel(contacts.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        linearNoRec.setVisibility(contactsList.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one, so each answer replaces the whole list.
        lstContactList.setAdapter(new ContactsListAdapter(context, R.layout.list_contact_data_row, contactsList));
    }

    /** The contact is chosen: remember it and go on. */
    protected void onContactSelected(ContactDataModel contactDataModel) {
        // The contact goes to RawData. Its ContactSAPID and the customer's BusinessPartnerNo go to
        // stored preferences before the next screen starts.
        RawData.setContactDataModel(contactDataModel);
        LMSPreferenceData lmsPreferenceData = new LMSPreferenceData(context);
        lmsPreferenceData.storeIt("ContactSAPID", contactDataModel.getContactSAPID());
        lmsPreferenceData.storeIt("BusinessPartnerNo", customerDataModel.getBusinesspartno());
        // When SELECTEDOPTION is 2, the part-request form opens; any other value, for example 1,
        // opens the lead form.
        Class<?> next = RawData.SELECTEDOPTION == 2 ? CreatePartRequestActivity.class : CreateLeadActivity.class;
        startActivity(new Intent(context, next));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * An inner class, so a tapped row calls onContactSelected on this activity, and a subclass's
     * override runs in its place.
     */
    private class ContactsListAdapter extends ArrayAdapter<ContactDataModel> {
        int rowLayoutId;

        public ContactsListAdapter(Context context, int rowLayoutId, List<ContactDataModel> contactList) {
            super(context, rowLayoutId, contactList);
            this.rowLayoutId = rowLayoutId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(rowLayoutId, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.contact_list_name)).setText(getItem(position).getContactName());
            ((TextView) convertView.findViewById(R.id.contact_list_mobileno)).setText(getItem(position).getMobileNo());
            ((TextView) convertView.findViewById(R.id.contact_list_email)).setText(getItem(position).getEmail());
            // Replaced on every bind, so a recycled row selects the contact it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContactSelected(getItem(position));
                }
            });
            return convertView;
        }
    }
}

/*
 * Collects a new customer's company, mobile, pin code, address and email, and posts them to the
 * server. On success, it opens SearchContactActivity. The first three fields arrive prefilled from
 * intent extras. The save button checks that company and address are filled before CreateCustomer
 * sends the request. parseCustomer stores the created customer in RawData before starting the next
 * screen, then finishes this one.
 */
package com.elsano.lms_tipl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.RawData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a new customer's details (company, mobile and pin code come from Check_Customer_Activity),
 * creates the customer on the server and goes on to pick or add its contact.
 */
public class NewCustomerActivity extends AppCompatActivity {
    EditText editCompany, editMobile, editPincode, editAddress, editEmail;
    /**
     * A progress dialog shown while the request runs and dismissed in both the success and the
     * error listener.
     */
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer);
        setTitle("New Customer");
        editCompany = (EditText) findViewById(R.id.edt_new_company);
        editMobile = (EditText) findViewById(R.id.edt_new_mobile);
        editPincode = (EditText) findViewById(R.id.edt_new_pincode);
        editAddress = (EditText) findViewById(R.id.edt_new_address);
        editEmail = (EditText) findViewById(R.id.edt_new_email);
        // A missing extra gives null, which setText shows as an empty field.
        editCompany.setText(getIntent().getStringExtra("c"));
        editMobile.setText(getIntent().getStringExtra("m"));
        editPincode.setText(getIntent().getStringExtra("p"));

        Button button = (Button) findViewById(R.id.btn_save_customer);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only company and address are required; whitespace alone counts as empty, and
                // mobile, pin code and email may be left blank.
                if (editCompany.getText().toString().trim().equals("") || editAddress.getText().toString().trim().equals("")) {
                    Toast.makeText(NewCustomerActivity.this, "Please Enter All Fileds", Toast.LENGTH_SHORT).show();
                } else {
                    CreateCustomer();
                }
            }
        });
    }

    public void CreateCustomer() {
        pdialog = ProgressDialog.show(this, "", "Please wait...", true);
        String url = getString(R.string.server_base_url) + getString(R.string.url_CreateCustomer);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                parseCustomer(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(NewCustomerActivity.this, "Server Not Responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Key", "YOUR_API_KEY");
                // Every value is trimmed, as in the check on the save button.
                params.put("CompanyName", editCompany.getText().toString().trim());
                params.put("MobileNo", editMobile.getText().toString().trim());
                params.put("PinCode", editPincode.getText().toString().trim());
                params.put("Address1", editAddress.getText().toString().trim());
                params.put("Email", editEmail.getText().toString().trim());
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    private void parseCustomer(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            // A Status other than RawData.SUCCESS leaves the user on the form with a toast, so the
            // details can be sent again.
            if (mainObj.getInt("Status") == RawData.SUCCESS) {
                // Only the first entry of CustomerinfoDetails is stored, as the current customer
                // for the screens that follow.
                RawData.setCustomerDataModel(CustomerDataModel.parseCustomerDataModel(
                        mainObj.getJSONArray("CustomerinfoDetails").getJSONObject(0)));
                startActivity(new Intent(this, SearchContactActivity.class));
                // Finishing removes the form from the back stack, so Back from the contact screen
                // does not return to it.
                finish();
            } else {
                Toast.makeText(this, "Customer not created", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Unreadable JSON, or an empty CustomerinfoDetails array, ends here with only a stack
            // trace; the dialog is already gone.
            e.printStackTrace();
        }
    }
}

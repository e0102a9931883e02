/*
 * Shows the Opportunity screen: onCreate sets the opportunity_newlist layout and the title, and
 * findviewbyId prepares the calendar and finds the list view.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsano.lms_tipl.data.DatabaseOprations;
import com.elsano.lms_tipl.data.EquipmentsModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.MyLeadModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Of the fields declared here, only calendar and listview receive values in this class. The rest
 * stay at their defaults: null, or an empty string for strFromActivity.
 */
public class AssesmentOpprotunity extends Activity {

    String strFromActivity = "";

    public SimpleDateFormat sdf;
    /**
     * Static, so its value is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static int position;
    LinearLayout linearNoRec;

    LMSPreferenceData lmsPreferenceData;
    DatabaseOprations databaseOprations;


    ArrayAdapter<String> statusidadapter;
    ArrayAdapter<String> productidadapter;

    List<String> statuslistid;
    List<String> statuslistname;

    List<String> productlist;
    List<String> productlistname;


    TextView from;
    TextView to;

    ArrayAdapter<String> statusnameadapter;
    ArrayAdapter<String> productnameadapter;

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    ListView listview;
    Context context;
    Calendar calendar;
    JSONObject jsonobject;
    String todate;
    String fromdate;
    Spinner spnstatus, spnproduct;
    Button ststus;
    String statusname;
    String statusid;
    String productidd;
    private ProgressDialog pdialog = null;
    LMSPreferenceData cemcPreference;
    String UserID, lstDate, lstDateEqp;
    List<MyLeadModel> myuserleadlist;

    List<EquipmentsModel> divisionModels;
    List<EquipmentsModel> categoryModels;
    List<EquipmentsModel> productModels;
    List<EquipmentsModel> equModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.opportunity_newlist);
        this.setTitle("Opportunity");
    }

    /**
     * Must run after setContentView, because findViewById looks up R.id.mylead in the current
     * layout and returns null before one is set. listview and calendar stay null until this method
     * is called.
     */
    public void findviewbyId() {
        // Calendar.getInstance gives the current date and time in the default time zone and
        // locale.
        calendar = Calendar.getInstance();
        listview = (ListView) findViewById(R.id.mylead);


    }
}

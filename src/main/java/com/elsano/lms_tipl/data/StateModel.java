/*
 * Carries a state's ID, name and modified date, and provides static parsers that turn server JSON
 * arrays of states, countries and districts into SQL INSERT text for StateMaster, CountryMaster
 * and DistrictMaster. Each parser keeps only rows whose IsActive is "1", converts WhenModified to
 * epoch milliseconds with RawData.dateFormatServerDateTimeNew, and escapes names for SQL string
 * literals. The state and country parsers return a single statement. The district parser splits
 * its statements into batches, hands them to RawData, and returns an empty string.
 */
package com.elsano.lms_tipl.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class StateModel {
    int StateID;
    String State;
    Date WhenModified;

    /**
     * Shared formatter; each static parse method assigns a fresh instance before its loop, so none
     * of them depends on an earlier call having set it.
     */
    static SimpleDateFormat sdfServer;

    public StateModel(int stateID, String state) {
        StateID = stateID;
        State = state;


    }

    public StateModel() {


    }

    public int getStateID() {
        return StateID;
    }

    public void setStateID(int stateID) {
        StateID = stateID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    @Override
    public String toString() {
        return State;
    }




    /**
     * Turns the server's state rows into one multi-row INSERT for StateMaster, keeping rows whose
     * IsActive string equals "1" with case ignored. An empty array returns "". An array with no
     * active rows returns the INSERT header with no value tuples.
     */
    public static String parseStateModel(JSONArray jsonObject) throws JSONException {

        sdfServer = new SimpleDateFormat(RawData.dateFormatServerDateTimeNew, Locale.US);


        String insertStateStr = "Insert into StateMaster (StateID,CountryID,State, WhenModified) values ";

        String dataStr = "";

        if(jsonObject.length() > 0) {

            for (int i = 0; i < jsonObject.length(); i++) {


                String isActive = jsonObject.getJSONObject(i).getString("IsActive");
                if(isActive.equalsIgnoreCase("1")) {
                    int StateID = jsonObject.getJSONObject(i).getInt("StateID");
                    int CountryID = jsonObject.getJSONObject(i).getInt("CountryID");

                    String State = jsonObject.getJSONObject(i).getString("State");

                    String WhenModified = jsonObject.getJSONObject(i).getString("WhenModified");




                    // Stays 0 when WhenModified does not match the pattern; the exception is
                    // printed and the row is still added.
                    long WhenModifiedLong = 0;


                    try {

                        Date date2 = sdfServer.parse(WhenModified);

                        WhenModifiedLong = date2.getTime();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                        // The first tuple opens with " (" and later ones with ", (", so tuples are
                        // comma-separated with no trailing comma. Double quotes in the name are
                        // doubled for the SQL literal, so StateID 5, CountryID 1, the name Ab"c
                        // and an unparsable date give (5,1,"Ab""c","0").
                        dataStr = dataStr + (dataStr.equalsIgnoreCase("")? " (": ", (")+ StateID +"," + CountryID + "," + "\"" + State.replace("\"", "\"\"") + "\"," + "\"" + WhenModifiedLong + "\")";
                    }
                }

            return insertStateStr + dataStr;
        }else{
            return "";
        }
    }

    /**
     * Same steps as parseStateModel, but for CountryMaster: each active row becomes
     * (CountryID,"Country","millis"), and the locals StateID and State hold the country's ID and
     * name.
     */
    public static String parseCountryModel(JSONArray jsonObject) throws JSONException {

        sdfServer = new SimpleDateFormat(RawData.dateFormatServerDateTimeNew, Locale.US);


        String insertStateStr = "Insert into CountryMaster (CountryID,Country, WhenModified) values ";

        String dataStr = "";

        if(jsonObject.length() > 0) {

            for (int i = 0; i < jsonObject.length(); i++) {


                String isActive = jsonObject.getJSONObject(i).getString("IsActive");
                if(isActive.equalsIgnoreCase("1")) {
                    int StateID = jsonObject.getJSONObject(i).getInt("CountryID");

                    String State = jsonObject.getJSONObject(i).getString("Country");

                    String WhenModified = jsonObject.getJSONObject(i).getString("WhenModified");




                    long WhenModifiedLong = 0;


                    try {

                        Date date2 = sdfServer.parse(WhenModified);

                        WhenModifiedLong = date2.getTime();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    dataStr = dataStr + (dataStr.equalsIgnoreCase("")? " (": ", (")+ StateID +"," + "\"" + State.replace("\"", "\"\"") + "\"," + "\"" + WhenModifiedLong + "\")";
                }
            }

            return insertStateStr + dataStr;
        }else{
            return "";
        }
    }

    public Date getWhenModified() {
        return WhenModified;
    }

    public void setWhenModified(Date whenModified) {
        WhenModified = whenModified;
    }

    /**
     * Builds DistrictMaster INSERTs in batches instead of one statement and stores the list
     * through RawData.setQueryDistStr. It always returns "", so the statements are reachable only
     * through RawData.getQueryDistStr.
     */
    public static String parseDistModel(JSONArray jsonObject) throws JSONException {

        sdfServer = new SimpleDateFormat(RawData.dateFormatServerDateTimeNew, Locale.US);


        String insertStateStr = "Insert into DistrictMaster (DistrictID,StateID,District, WhenModified) values ";

        String dataStr = "";

        // Stays null unless the array is non-empty, so an empty array leaves RawData's list
        // untouched.
        ArrayList<String> queryDistStr = null;


        if(jsonObject.length() > 0) {
            queryDistStr = new ArrayList<>();
            for (int i = 0; i < jsonObject.length(); i++) {


                String isActive = jsonObject.getJSONObject(i).getString("IsActive");
                if(isActive.equalsIgnoreCase("1")) {
                    int DistrictID = jsonObject.getJSONObject(i).getInt("DistrictID");


                    int StateID = jsonObject.getJSONObject(i).getInt("StateID");

                    String District = jsonObject.getJSONObject(i).getString("District");

                    String WhenModified = jsonObject.getJSONObject(i).getString("WhenModified");




                    long WhenModifiedLong = 0;


                    try {

                        Date date2 = sdfServer.parse(WhenModified);

                        WhenModifiedLong = date2.getTime();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    // split the inserts into batches
                    if(i%100 == 0){

                        // Runs when an active row's array index is a multiple of 100, before that
                        // row is appended, so the next tuple again opens with " (". The index also
                        // counts inactive rows.
                        queryDistStr.add(insertStateStr + dataStr);
                        dataStr = "";
                    }
                    dataStr = dataStr + (dataStr.equalsIgnoreCase("")? " (": ", (")+ DistrictID +"," + StateID + "," + "\"" + District.replace("\"", "\"\"") + "\"," + "\"" + WhenModifiedLong + "\")";
                }
            }
            // Flushes the tuples gathered since the last batch; without this step the final rows
            // would never reach the list.
            if(dataStr.length() > 0) {
                queryDistStr.add(insertStateStr + dataStr);
            }
            RawData.setQueryDistStr(queryDistStr);
        }

        return  "";
    }

}

/*
 * Holds region and state IDs for a region-state link and syncs the RegionState table from a server
 * JSON array. parseRegionStateModel builds one delete covering every incoming StateRegionID and
 * one multi-row INSERT of all rows. It runs the delete before the insert through DatabaseOprations
 * and then closes it. Unlike StateModel's parsers, it keeps inactive rows and writes their
 * IsActive value to the column.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class StateRegionModel {
    int DistID;
    int StateID;
    int RegionStateID;
    int RegionID;

    public StateRegionModel() {
    }

    public int getRegionID() {
        return RegionID;
    }

    public void setRegionID(int regionID) {
        RegionID = regionID;
    }

    /**
     * Reads the StateID field; setDistrictID writes that same field, so the two stay paired.
     */
    public int getDistrictID() {
        return StateID;
    }

    public void setDistrictID(int districtID) {
        StateID = districtID;
    }

    public int getRegionStateID() {
        return RegionStateID;
    }

    public void setRegionStateID(int regionStateID) {
        RegionStateID = regionStateID;
    }




    /**
     * Reassigned with a fresh formatter at the start of each parse call.
     */
    static SimpleDateFormat sdfServer;


    public static void parseRegionStateModel(JSONArray jsonObject, Context context) throws JSONException {

        sdfServer = new SimpleDateFormat(RawData.dateFormatServerDateTimeNew, Locale.US);


        String insertDistStr = "Insert into RegionState (RegionStateID,RegionID,StateID,DistrictID,IsActive,WhenModified) values ";

        String dataStr = "";
        String deleteIds = "";

            for (int i = 0; i < jsonObject.length(); i++) {

                // Collects the IDs as a comma list for the IN clause, so StateRegionIDs 3 and 7
                // give "3,7".
                deleteIds = deleteIds + (deleteIds.length() == 0? jsonObject.getJSONObject(i).getInt("StateRegionID"): ","+jsonObject.getJSONObject(i).getInt("StateRegionID"));

                int StateRegionID = jsonObject.getJSONObject(i).getInt("StateRegionID");
                int RegionID = jsonObject.getJSONObject(i).getInt("RegionID");
                int StateID = jsonObject.getJSONObject(i).getInt("StateID");
                int DistrictID = jsonObject.getJSONObject(i).getInt("DistrictID");
                int IsActive = jsonObject.getJSONObject(i).getInt("IsActive");
                String WhenModified = jsonObject.getJSONObject(i).getString("WhenModified");





                long WhenModifiedLong = 0;


                try {

                    Date date2 = sdfServer.parse(WhenModified);

                    WhenModifiedLong = date2.getTime();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // StateRegionID goes into the RegionStateID column, and WhenModified stays 0 if it
                // fails to parse. Every row is added whatever its IsActive value.
                dataStr = dataStr + (dataStr.equalsIgnoreCase("")? " (": ", (")+StateRegionID+ "," + RegionID + "," + StateID + "," + DistrictID  + "," +  IsActive  + "," + "\"" +  WhenModifiedLong  + "\")";
            }


            DatabaseOprations databaseOprations = new DatabaseOprations(context);

        // Runs before the insert, so rows already stored under the incoming IDs are removed and
        // the insert writes the values just received.
        databaseOprations.executeQuery("Delete from RegionState where RegionStateID IN ("+deleteIds+")");

            // The insert is skipped when the array yielded no tuples.
            if(!dataStr.equalsIgnoreCase("")) {

                databaseOprations.executeQuery(insertDistStr + dataStr);


            }



            // Closes the helper only after both queries have run.
            databaseOprations.close();
        }
    }

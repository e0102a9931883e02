/*
 * Turns server JSON arrays of lookup records into SQL for local tables, and also serves as a plain
 * id and title holder. Each static parse method walks its array, joins the record ids into a
 * comma-separated list and builds a multi-row VALUES clause. It then deletes local rows with those
 * ids through DatabaseOprations. Most methods return the matching insert statement without running
 * it, while parseRegionModel runs the insert itself. All parse methods share the static formatter
 * sdfServer, and each call replaces it before its loop.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Instances carry only an id and a title; toString returns the title, so anything that renders the
 * object as text shows just that.
 */
public class KeyValueDataModel {
    int id;
    String title;

    /**
     * Read and written only through getDate and setDate; none of the static parse methods fill it.
     */
    Date date;
    /**
     * Shared by every parse method and rebuilt at the start of each one. The pattern combines a
     * 12-hour hour field (hh) with an AM/PM marker (a) and includes milliseconds, so input strings
     * must carry all of these parts to parse.
     */
    static SimpleDateFormat sdfServer;

    public String toString(){
        return title;
    }

    public KeyValueDataModel(){}
    public KeyValueDataModel(int id, String title){
        this.id = id;
        this.title = title;
    }
    /**
     * Reads KeepAllocatedTimeID, Title, IsActive and WhenModified from each element. The id is
     * written into the KeepAllocatedID column, so the JSON key and the column name differ. Any
     * element missing one of these keys makes getInt or getString throw JSONException, and no
     * delete runs because the loop comes before it.
     */
    public static String parseKeepAllocatedModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            // The first id is added without a separator and later ones with a leading comma, so
            // ids 4, 7 and 9 give "4,7,9" for the IN list.
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("KeepAllocatedTimeID") : "," + results.getJSONObject(i).getInt("KeepAllocatedTimeID"));
            int id = results.getJSONObject(i).getInt("KeepAllocatedTimeID");
            // Doubling each double quote lets the title sit inside a double-quoted SQL literal, so
            // a title containing "A" becomes ""A"".
            String title = results.getJSONObject(i).getString("Title").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            // The time is kept as epoch milliseconds. If parsing fails, only the stack trace is
            // printed and the row is still written with 0.
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each record adds one tuple in the form (id,isActive,"title","millis"). The first
            // tuple is prefixed with " (" and later ones with ", (", so id 4, active 1, title Gold
            // and 1000 ms give  (4,1,"Gold","1000"). WhenModified is written as quoted text.
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        // The delete runs here, before the insert is returned, so rows with incoming ids are
        // removed first and the later insert does not meet the same keys again.
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from KeepAllocated where KeepAllocatedID IN (" + ids + ")");
        // Only built, not executed, so the deleted rows come back only when this string is run.
        String query = "Insert into KeepAllocated (KeepAllocatedID,IsActive,Title, WhenModified) values " + values;
        return query;
    }
    /**
     * Same steps as parseKeepAllocatedModel, using the DepartmentID and Department keys and the
     * DepartmentMaster table.
     */
    public static String parseDepartmentsModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("DepartmentID") : "," + results.getJSONObject(i).getInt("DepartmentID"));
            int id = results.getJSONObject(i).getInt("DepartmentID");
            String title = results.getJSONObject(i).getString("Department").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from DepartmentMaster where DepartmentID IN (" + ids + ")");
        String query = "Insert into DepartmentMaster (DepartmentID,IsActive,Department, WhenModified) values " + values;
        return query;
    }

    /**
     * Same steps, using the FOPID and FOP keys and the FunctionOfPartner table.
     */
    public static String parseFOPModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("FOPID") : "," + results.getJSONObject(i).getInt("FOPID"));
            int id = results.getJSONObject(i).getInt("FOPID");
            String title = results.getJSONObject(i).getString("FOP").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from FunctionOfPartner where FOPID IN (" + ids + ")");
        String query = "Insert into FunctionOfPartner (FOPID,IsActive,FOP, WhenModified) values " + values;
        return query;
    }
    /**
     * Same steps, using the PurchaseTimelineID and Title keys and the PurchaseTimeline table.
     */
    public static String parsePurchaseTimelineModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("PurchaseTimelineID") : "," + results.getJSONObject(i).getInt("PurchaseTimelineID"));
            int id = results.getJSONObject(i).getInt("PurchaseTimelineID");
            String title = results.getJSONObject(i).getString("Title").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from PurchaseTimeline where PurchaseTimelineID IN (" + ids + ")");
        String query = "Insert into PurchaseTimeline (PurchaseTimelineID,IsActive,Title, WhenModified) values " + values;
        return query;
    }
    /**
     * Same steps, using the LeadCategoryID and LeadCategory keys and the LeadCategory table.
     * Unlike the methods above, it closes the database after the delete.
     */
    public static String parseLeadCategoryModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("LeadCategoryID") : "," + results.getJSONObject(i).getInt("LeadCategoryID"));
            int id = results.getJSONObject(i).getInt("LeadCategoryID");
            String title = results.getJSONObject(i).getString("LeadCategory").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from LeadCategory where LeadCategoryID IN (" + ids + ")");
        db.close();
        String query = "Insert into LeadCategory (LeadCategoryID,IsActive, LeadCategory, WhenModified) values " + values;
        return query;
    }
    /**
     * Same steps as parseLeadCategoryModel, using the Campaign table. CampaignName fills the
     * Campaign column, and IsActive arrives as text instead of an integer.
     */
    public static String parseCampaignModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("CampaignID") : "," + results.getJSONObject(i).getInt("CampaignID"));
            int id = results.getJSONObject(i).getInt("CampaignID");
            String title = results.getJSONObject(i).getString("CampaignName").replace("\"", "\"\"");
            // A case-insensitive "True" gives 1, and any other text gives 0, such as "false" or
            // "1".
            int isActive = results.getJSONObject(i).getString("IsActive").equalsIgnoreCase("True") ? 1:0;
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from Campaign where CampaignID IN (" + ids + ")");
        db.close();
        String query = "Insert into Campaign (CampaignID,IsActive, Campaign, WhenModified) values " + values;
        return query;
    }
    /**
     * Same steps as parseLeadCategoryModel, using the LeadSourceID and LeadSource keys and the
     * LeadSourceMaster table.
     */
    public static String parseLeadSorceModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("LeadSourceID") : "," + results.getJSONObject(i).getInt("LeadSourceID"));
            int id = results.getJSONObject(i).getInt("LeadSourceID");
            String title = results.getJSONObject(i).getString("LeadSource").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from LeadSourceMaster where LeadSourceID IN (" + ids + ")");
        db.close();
        String query = "Insert into LeadSourceMaster (LeadSourceID,IsActive, LeadSource, WhenModified) values " + values;
        return query;
    }
    /**
     * Returns nothing because it runs both the delete and the insert itself, then closes the
     * database.
     */
    public static void parseRegionModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("RegionID") : "," + results.getJSONObject(i).getInt("RegionID"));
            int id = results.getJSONObject(i).getInt("RegionID");
            String title = results.getJSONObject(i).getString("Region").replace("\"", "\"\"");
            int isActive = results.getJSONObject(i).getInt("IsActive");
            String dt = results.getJSONObject(i).getString("WhenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from RegionMaster where RegionID IN (" + ids + ")");
        // With no records, values stays empty and a bare VALUES clause would not form a complete
        // statement, so the insert runs only when at least one tuple was built.
        if (!values.equalsIgnoreCase("")) {
            String query = "Insert into RegionMaster (RegionID,IsActive, Region, WhenModified) values " + values;
            db.executeQuery(query);
        }
        db.close();
    }

    /**
     * Same steps as parseKeepAllocatedModel, but the keys start with lower case (leadTypeID,
     * leadType, isActive, whenModified) and the target is LeadTypeMaster.
     */
    public static String parseLeadTypeModel(JSONArray results, Context activity) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            ids = ids + (ids.length() == 0 ? results.getJSONObject(i).getInt("leadTypeID") : "," + results.getJSONObject(i).getInt("leadTypeID"));
            int id = results.getJSONObject(i).getInt("leadTypeID");
            String title = results.getJSONObject(i).getString("leadType").replace("\"", "\"\"");
            // As in parseCampaignModel, only the text "True" in any case maps to 1; anything else
            // gives 0.
            int isActive = results.getJSONObject(i).getString("isActive").equalsIgnoreCase("True")?1:0;
            String dt = results.getJSONObject(i).getString("whenModified");
            long dossier = 0;
            try {
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + "," + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        db.executeQuery("Delete from LeadTypeMaster where LeadTypeID IN (" + ids + ")");
        String query = "Insert into LeadTypeMaster (LeadTypeID,IsActive,LeadType, WhenModified) values " + values;
        return query;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

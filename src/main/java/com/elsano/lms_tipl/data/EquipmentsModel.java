/*
 * Each of the four parse methods hands parseEquipments its table, its id and title columns, and
 * its optional parent and type columns. parseEquipments walks the JSON rows, builds one value
 * tuple per row and collects the ids. It then deletes the rows with those ids from the table at
 * once, and returns the matching multi-row insert for the caller to run. An empty array deletes
 * nothing and returns an empty string.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the equipment master (category, division, product or model) and the
 * parsers that turn url_GetEquipments' lists into insert queries for its tables.
 */
public class EquipmentsModel {
    int id;
    String title;

    /**
     * Shared by all calls, and replaced at the start of each parseEquipments run.
     */
    static SimpleDateFormat sdfServer;

    /**
     * Returns the title, which is what list widgets such as spinners display for the item.
     */
    public String toString(){
        return title;
    }

    public EquipmentsModel(){}
    public EquipmentsModel(int id, String title){
        this.id = id;
        this.title = title;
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

    public static String parseCategoryModel(JSONArray results, Context activity) throws JSONException {
        return parseEquipments(results, activity, "Category", "CategoryID", "Category", null, null);
    }

    public static String parseDivisionModel(JSONArray results, Context activity) throws JSONException {
        return parseEquipments(results, activity, "Division", "DivisionID", "Division", "CategoryID", null);
    }

    public static String parseProductModel(JSONArray results, Context activity) throws JSONException {
        return parseEquipments(results, activity, "Product", "ProductID", "Product", "DivisionID", null);
    }

    public static String parseModelNoModel(JSONArray results, Context activity) throws JSONException {
        // Model rows carry a parent ProductID and a LeadTypeID, so their tuples have two extra
        // columns.
        return parseEquipments(results, activity, "Model", "ModelID", "Model", "ProductID", "LeadTypeID");
    }

    private static String parseEquipments(JSONArray results, Context activity, String table, String idColumn,
                                          String titleColumn, String parentColumn, String typeColumn) throws JSONException {
        String values = "";
        String ids = "";
        sdfServer = new SimpleDateFormat(
                "yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < results.length(); i++) {
            JSONObject row = results.getJSONObject(i);
            int id = row.getInt(idColumn);
            ids = ids + (ids.length() == 0 ? id : "," + id);
            // Doubles each double quote, because the title is written inside double quotes in the
            // SQL.
            String title = row.getString(titleColumn).replace("\"", "\"\"");
            int isActive = row.getInt("IsActive");
            String dt = row.getString("WhenModified");
            long dossier = 0;
            try {
                // WhenModified is stored as epoch milliseconds; an unparseable date is logged and
                // stored as 0.
                dossier = sdfServer.parse(dt).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Tuple order must match the column list built below: id, parent, type, IsActive,
            // title, WhenModified. For example, a division with DivisionID 5, CategoryID 2,
            // IsActive 1, Division X and time t gives (5,2,1,"X","t").
            values = values + (values.equalsIgnoreCase("") ? " (" : ", (") + id + ","
                    + (parentColumn == null ? "" : row.getInt(parentColumn) + ",")
                    + (typeColumn == null ? "" : row.getInt(typeColumn) + ",")
                    + isActive + ",\"" + title + "\",\"" + dossier + "\")";
        }
        if (values.equalsIgnoreCase("")) {
            return "";
        }
        DatabaseOprations db = new DatabaseOprations(activity);
        // Deleting these ids first means a row sent again replaces its old copy once the returned
        // insert runs.
        db.executeQuery("Delete from " + table + " where " + idColumn + " IN (" + ids + ")");
        return "Insert into " + table + " (" + idColumn + ","
                + (parentColumn == null ? "" : parentColumn + ",")
                + (typeColumn == null ? "" : typeColumn + ",")
                + "IsActive," + titleColumn + ", WhenModified) values " + values;
    }
}

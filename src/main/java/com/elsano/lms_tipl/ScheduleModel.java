/*
 * Builds a schedule entry from a server JSON object: the comment, the modification time and, when
 * present and non-empty, the scheduled time. Both times are parsed with the server's 12-hour
 * format with milliseconds.
 */
package com.elsano.lms_tipl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A follow-up comment on a lead, with the date it was entered and the date it schedules, if any.
 */
public class ScheduleModel {
    private String comment;
    private Date modifiedDate;
    private Date scheduledate;

    public static ScheduleModel parseScheduleModel(JSONObject json) throws JSONException {
        SimpleDateFormat sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        ScheduleModel model = new ScheduleModel();
        model.comment = json.getString("Comment");
        try {
            model.modifiedDate = sdfServer.parse(json.getString("WhenModified"));
            // optString gives an empty string for a missing key, so a missing or empty
            // ScheduleDate leaves scheduledate null.
            if (!json.optString("ScheduleDate").equals("")) {
                model.scheduledate = sdfServer.parse(json.getString("ScheduleDate"));
            }
        } catch (ParseException e) {
            // An unparseable WhenModified leaves both dates null, since the schedule date is
            // parsed after it.
            e.printStackTrace();
        }
        return model;
    }

    public String getComment() {
        return comment;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public Date getScheduledate() {
        return scheduledate;
    }
}

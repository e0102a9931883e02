/*
 * Part of the LMS server stand-in: the dashboard's figures, computed from the leads it holds.
 */
package com.elsano.lms_tipl.stub;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Dashboards {
    static final String[] STATUSES = {"Closed", "OnHold", "Invalid", "Returned", "Converted", "Allocated"};

    static JSONObject answer(String name, JSONArray leads) throws JSONException {
        JSONObject answer = new JSONObject().put("Status", 1);
        if (name.equals("DashTodaysSnapshot")) {
            Calendar today = Calendar.getInstance();
            return answer.put("TodaysSnapshotList", new JSONArray().put(counts(leads, today, Calendar.DAY_OF_YEAR)));
        }
        String prefix = name.equals("DashLeadByNumbers") ? "LeadByNumbersList" : name.equals("DashAverageTime") ? "AverageTimeList" : "LeadRatioList";
        for (int back = 0; back < 4; back++) {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, -back);
            JSONObject figures;
            if (name.equals("DashLeadByNumbers")) {
                figures = counts(leads, month, Calendar.MONTH);
            } else if (name.equals("DashAverageTime")) {
                figures = averageTimes(leads, month);
            } else {
                figures = ratios(counts(leads, month, Calendar.MONTH));
            }
            answer.put(prefix + (back == 0 ? "Current" : "_" + back), new JSONArray().put(figures));
        }
        return answer;
    }

    /** How many leads were created in the period, and how many of them stand at each status. */
    static JSONObject counts(JSONArray leads, Calendar period, int field) throws JSONException {
        int[] counts = new int[STATUSES.length];
        int created = 0;
        for (int i = 0; i < leads.length(); i++) {
            JSONObject lead = leads.getJSONObject(i);
            if (!same(LmsStubServer.parseDate(lead.getString("WhenCreated")), period, field)) {
                continue;
            }
            created++;
            for (int s = 0; s < STATUSES.length; s++) {
                if (STATUSES[s].equals(lead.getString("LeadStatus"))) {
                    counts[s]++;
                }
            }
        }
        JSONObject figures = new JSONObject().put("Created", created);
        for (int s = 0; s < STATUSES.length; s++) {
            figures.put(STATUSES[s], counts[s]);
        }
        return figures;
    }

    static JSONObject averageTimes(JSONArray leads, Calendar month) throws JSONException {
        double[] sums = new double[4];
        int[] counts = new int[4];
        for (int i = 0; i < leads.length(); i++) {
            JSONObject lead = leads.getJSONObject(i);
            Date created = LmsStubServer.parseDate(lead.getString("WhenCreated"));
            if (!same(created, month, Calendar.MONTH)) {
                continue;
            }
            String status = lead.getString("LeadStatus");
            Date allocated = date(lead, "WhenAllocated");
            Date changed = date(lead, "WhenStatusChanged");
            add(sums, counts, 0, status.equals("Invalid") ? days(created, changed) : -1);
            add(sums, counts, 1, status.equals("Converted") ? days(created, changed) : -1);
            add(sums, counts, 2, status.equals("Converted") ? days(allocated, changed) : -1);
            add(sums, counts, 3, days(created, allocated));
        }
        String[] names = {"CreationToInvalid", "CreationToConversion", "AllocationToConversion", "CreationToAllocation"};
        JSONObject figures = new JSONObject();
        for (int k = 0; k < names.length; k++) {
            figures.put(names[k], String.format(Locale.US, "%.1f", counts[k] == 0 ? 0 : sums[k] / counts[k]));
        }
        return figures;
    }

    static JSONObject ratios(JSONObject counts) throws JSONException {
        int total = counts.getInt("Created");
        int allocated = counts.getInt("Allocated") + counts.getInt("Converted");
        return new JSONObject()
                .put("ReturnedByTotal", ratio(counts.getInt("Returned"), total))
                .put("InvalidByTotal", ratio(counts.getInt("Invalid"), total))
                .put("ConvertedByTotal", ratio(counts.getInt("Converted"), allocated))
                .put("AllocatedByTotal", ratio(allocated, total))
                .put("ValidByTotal", ratio(total - counts.getInt("Invalid"), total));
    }

    private static String ratio(int part, int whole) {
        return whole == 0 ? "0.00" : String.format(Locale.US, "%.2f", (double) part / whole);
    }

    private static void add(double[] sums, int[] counts, int k, double days) {
        if (days >= 0) {
            sums[k] += days;
            counts[k]++;
        }
    }

    private static double days(Date from, Date to) {
        return from == null || to == null ? -1 : (to.getTime() - from.getTime()) / 86400000.0;
    }

    private static Date date(JSONObject lead, String key) {
        String value = lead.optString(key, "");
        return value.isEmpty() ? null : LmsStubServer.parseDate(value);
    }

    private static boolean same(Date date, Calendar period, int field) {
        Calendar when = Calendar.getInstance();
        when.setTime(date);
        return when.get(Calendar.YEAR) == period.get(Calendar.YEAR) && when.get(field) == period.get(field);
    }
}

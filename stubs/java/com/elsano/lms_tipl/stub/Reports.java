/*
 * Part of the LMS server stand-in: the seven lead and opportunity reports, computed from the leads
 * it holds within the filters sent (dates "dd MMM yyyy", product, lead source, states).
 */
package com.elsano.lms_tipl.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Reports {
    static final List<String> NAMES = Arrays.asList("RepAllLeads", "RepValidLeadRatio", "RepLeadConversionRatio",
            "RepConversionLeadTime", "RepAvgLeadInflow", "RepOpportunityProgress", "RepMyLeads");
    static final String[] LISTS = {"RepAllLeadDetails", "RepVLRDetails", "RepLCRDetails", "RepCLTDetails", "RepALIDetails",
            "RepOPDetails", "RepMyLeadDetails"};

    static JSONObject answer(LmsStubServer server, String name, Map<String, String> params) throws JSONException {
        Date from = day(params.get("FromDate"), 0);
        Date to = day(params.get("ToDate"), 1);
        JSONArray leads = new JSONArray();
        int valid = 0;
        int opportunities = 0;
        for (JSONObject lead : LmsStubServer.iterate(server.data.getJSONArray("leads"))) {
            Date created = LmsStubServer.parseDate(lead.getString("WhenCreated"));
            if (created.before(from) || !created.before(to) || !matches(server, lead, params)) {
                continue;
            }
            leads.put(lead);
            String status = lead.getString("LeadStatus");
            valid += status.equals("Created") || status.equals("Invalid") ? 0 : 1;
            opportunities += status.equals("Converted") ? 1 : 0;
        }
        int report = NAMES.indexOf(name);
        JSONArray rows = new JSONArray();
        for (JSONObject lead : LmsStubServer.iterate(leads)) {
            if (report == 3 || report == 5) {
                if (lead.getString("LeadStatus").equals("Converted")) {
                    rows.put(report == 3 ? leadTime(server, lead) : progress(server, lead));
                }
            } else {
                rows.put(leadRow(server, lead));
            }
        }
        long days = Math.max(1, Math.round((to.getTime() - from.getTime()) / 86400000.0));
        return new JSONObject().put("Status", 1).put(LISTS[report], rows).put("LeadCount", String.valueOf(leads.length()))
                .put("ValidCount", String.valueOf(valid)).put("OpportunityCount", String.valueOf(opportunities))
                .put("Days", String.valueOf(days));
    }

    private static boolean matches(LmsStubServer server, JSONObject lead, Map<String, String> params) throws JSONException {
        String product = params.getOrDefault("ProductID", "");
        if (!product.isEmpty() && !product.equals(model(server, lead).optString("ProductID"))) {
            return false;
        }
        String source = params.getOrDefault("SourceID", "");
        if (!source.isEmpty() && !source.equals(lead.getString("LeadSourceID"))) {
            return false;
        }
        String states = params.getOrDefault("StateID", "");
        if (states.isEmpty()) {
            return true;
        }
        JSONObject customer = LmsStubServer.first(server.data.getJSONArray("customers"), "CustomerID", lead.getString("CustomerID"));
        JSONObject district = LmsStubServer.first(server.data.getJSONObject("masters").getJSONObject("GetArea").getJSONArray("District"),
                "DistrictID", customer.optString("DistrictID"));
        return Arrays.asList(states.split(",")).contains(district.optString("StateID"));
    }

    private static JSONObject leadRow(LmsStubServer server, JSONObject lead) throws JSONException {
        JSONObject row = server.leadRow(lead);
        JSONObject timeline = LmsStubServer.first(server.data.getJSONObject("masters").getJSONObject("GetPurchaseTimeline")
                .getJSONArray("PurchaseTimelineList"), "PurchaseTimelineID", lead.getString("PurchaseTimelineID"));
        return row.put("PurchaseTimeline", timeline.optString("Title"));
    }

    private static JSONObject leadTime(LmsStubServer server, JSONObject lead) throws JSONException {
        return new JSONObject().put("Customer", server.leadRow(lead).getString("CompanyName")).put("LeadID", lead.getString("LeadID"))
                .put("ValidationTime", hours(lead, "WhenCreated", "WhenAllocated"))
                .put("AssessmentTime", hours(lead, "WhenAllocated", "WhenStatusChanged"))
                .put("LeadTime", hours(lead, "WhenCreated", "WhenStatusChanged")).put("Status", lead.getString("LeadStatus"));
    }

    private static JSONObject progress(LmsStubServer server, JSONObject lead) throws JSONException {
        JSONObject opportunity = LmsStubServer.first(server.data.getJSONArray("opportunities"), "LeadID", lead.getString("LeadID"));
        return new JSONObject().put("Date", LmsStubServer.answerDate(lead.getString("WhenStatusChanged")))
                .put("Customer", server.leadRow(lead).getString("CompanyName")).put("LeadID", lead.getString("LeadID"))
                .put("Product", model(server, lead).optString("Model")).put("SalesPerson", server.userName(opportunity.optString("UserID")))
                .put("SalesProbability", opportunity.optString("ChanceOfSuccess") + "%");
    }

    /** The lead's model in the equipment master. */
    static JSONObject model(LmsStubServer server, JSONObject lead) throws JSONException {
        return LmsStubServer.first(server.data.getJSONObject("masters").getJSONObject("GetEquipments").getJSONArray("Model"),
                "ModelID", lead.getString("ModelID"));
    }

    private static String hours(JSONObject lead, String from, String to) {
        if (!lead.has(from) || !lead.has(to)) {
            return "0";
        }
        long millis = LmsStubServer.parseDate(lead.optString(to)).getTime() - LmsStubServer.parseDate(lead.optString(from)).getTime();
        return String.format(Locale.US, "%.1f", millis / 3600000.0);
    }


    /** The start of the day written "dd MMM yyyy", plus the given number of days. */
    private static Date day(String date, int plusDays) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("dd MMM yyyy").parse(date));
            calendar.add(Calendar.DAY_OF_YEAR, plusDays);
            return calendar.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + date);
        }
    }
}

/*
 * Part of the stand-in: SAP's activity service. It answers the SOAP action bacreatelmsreq (Basic auth
 * checked against the app's Username and Password strings), creates activities for the LMS's
 * url_CreateBusinessSAPActivity, lists them for url_GetOutsideActivitylist, and turns a SOAP reply
 * into the JSON of url_Activitycheck.
 */
package com.elsano.lms_tipl.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class Sap {
    static final String CREDENTIALS = "lmssap:lmsuser";

    /** The SOAP service: bacreatelmsreq creates the activity and answers sync and lactid. */
    static byte[] answer(LmsStubServer server, HttpExchange exchange, byte[] body) throws Exception {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!authorization.equals("Basic " + Base64.getEncoder().encodeToString(CREDENTIALS.getBytes(StandardCharsets.UTF_8)))) {
            throw new SecurityException("not authorised");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element request = (Element) firstElement(firstElement(envelope, "Body"), null);
        Map<String, String> fields = new HashMap<>();
        for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                fields.put(child.getLocalName(), child.getTextContent());
            }
        }
        JSONObject created = createActivity(server, fields);
        boolean synced = created.getString("Status1").equals("1");
        return ("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Body>"
                + "<ns1:bacreatelmsresp xmlns:ns1=\"http://fsm.example/services\"><sync>" + (synced ? "1" : "0") + "</sync>"
                + "<lactid>" + (synced ? created.getString("ActivityNo") : "") + "</lactid></ns1:bacreatelmsresp>"
                + "</SOAP:Body></SOAP:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A new activity with the next SAP number, or the numbered one updated, with the LMS's record of it; one without its
     * employee, or without a customer where it is not a financier visit (YTEA), is refused.
     */
    static JSONObject createActivity(LmsStubServer server, Map<String, String> fields) throws JSONException {
        if (fields.getOrDefault("erpid", "").isEmpty() || fields.getOrDefault("custid", "").isEmpty() && !"YTEA".equals(fields.get("ptype"))) {
            return new JSONObject().put("Status1", "0");
        }
        JSONArray activities = server.data.getJSONArray("sapActivities");
        JSONObject existing = LmsStubServer.first(activities, "actid", fields.getOrDefault("actid", ""));
        if (existing.has("actid")) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // an update that sends no location keeps the one held
                if (!(field.getKey().equals("loc") && field.getValue().isEmpty())) {
                    existing.put(field.getKey(), field.getValue());
                }
            }
            for (JSONObject logged : LmsStubServer.iterate(LmsStubServer.where(server.data.getJSONArray("activities"), "ActivityNumber", existing.getString("actid")))) {
                logged.put("Note", existing.optString("note")).put("ActivityStatus", existing.optString("stat")).put("StartDate", existing.optString("date"))
                        .put("Purpose", existing.optString("purid")).put("Category", existing.optString("cate")).put("Location", existing.optString("loc"));
            }
            return new JSONObject().put("Status1", "1").put("ActivityNo", existing.getString("actid"));
        }
        long number = 7000000 + activities.length() + 1;
        JSONObject activity = new JSONObject(fields).put("actid", String.valueOf(number));
        activity.remove("Key");
        activities.put(activity);
        return new JSONObject().put("Status1", "1").put("ActivityNo", String.valueOf(number));
    }

    /** The employee's activities as the synced list shows them, with customer and contact names. */
    static JSONObject activityList(LmsStubServer server, String employeeCode) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject activity : LmsStubServer.iterate(LmsStubServer.where(server.data.getJSONArray("sapActivities"), "erpid", employeeCode))) {
            JSONObject customer = LmsStubServer.first(server.data.getJSONArray("customers"), "BusinessPartnerNo", activity.optString("custid"));
            JSONObject contact = LmsStubServer.first(server.data.getJSONArray("contacts"), "ContactSAPID", activity.optString("conid"));
            rows.put(new JSONObject().put("name1", customer.optString("CompanyName")).put("cname", contact.optString("ContactName"))
                    .put("ftime", activity.optString("ftime")).put("ttime", activity.optString("ttime")).put("note", activity.optString("note"))
                    .put("ptype", activity.optString("ptype")).put("CustomerSAPID", activity.optString("custid"))
                    .put("ContactSAPID", activity.optString("conid")).put("cate", activity.optString("cate"))
                    .put("date", activity.optString("date")).put("stat", statusName(server, activity.optString("stat"))).put("purp", activity.optString("purid"))
                    .put("actid", activity.getString("actid")).put("loc", activity.optString("loc")).put("reftyp", activity.optString("reftyp"))
                    .put("agnst", activity.optString("agnst")).put("ltter", activity.optString("ltter")));
        }
        return new JSONObject().put("Status", 1).put("ActivityListData", rows);
    }

    /** SAP's status letter (P, R or C, as the forms send the status list's 1, 2 or 3) by the name the status list gives it. */
    private static String statusName(LmsStubServer server, String letter) throws JSONException {
        int position = letter.isEmpty() ? -1 : "PRC".indexOf(letter);
        return position < 0 ? letter : LmsStubServer.first(server.data.getJSONObject("masters").getJSONObject("getactivitystatus")
                .getJSONArray("ActivityStatusData"), "StatusID", String.valueOf(position + 1)).optString("Status");
    }

    /** A SOAP reply as JSON: each element by its prefixed name, a leaf as its text. */
    static JSONObject toJson(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        return new JSONObject().put(root.getNodeName(), toJson(root));
    }

    private static Object toJson(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        boolean leaf = true;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                leaf = false;
                object.put(child.getNodeName(), toJson((Element) child));
            }
        }
        return leaf ? element.getTextContent() : object;
    }

    private static Node firstElement(Node parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
                return child;
            }
        }
        throw new IllegalArgumentException("no element " + localName);
    }
}

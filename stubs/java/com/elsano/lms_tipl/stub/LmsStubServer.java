/*
 * Stand-in for the LMS server (JSON over HTTP) and SAP's SOAP service, which can't be had here.
 * It serves the endpoints the app calls on 127.0.0.1, keeps its data in memory, seeded from
 * stubs/data/lms-data.json, stores what the app posts and answers from what it holds.
 */
package com.elsano.lms_tipl.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LmsStubServer {
    public static final int PORT = 8765;
    /** The fields of a DAR that hold its documents. */
    private static final String[] DAR_DOCUMENTS = {"ApplicationForm", "PanFormNo16", "IDAddProof", "Photograph", "BankNo", "FleetList",
            "ExistingVehicleReg", "ExistingLoanScheduleTrack", "ITRandAuditReport_CY", "ITRandAuditReport_CY_1", "WorkOrder_IfAvailable",
            "CertiIncorp", "MemoandArticle", "PANofCompany", "ExtractRegiComp", "ResolutionBoard", "LegalSuits", "Doc1Pic", "Doc2Pic", "Doc3Pic"};
    static final String DATE_FORMAT = "yyyy/MM/dd hh:mm:ss.SSS a";
    /** The format some of the server's answers give their dates in. */
    static final String ANSWER_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    private final File dataDir;
    private HttpServer server;
    JSONObject data;
    JSONArray users;

    public LmsStubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts a stand-in seeded from stubs/data under the working directory. */
    public static LmsStubServer startDefault() throws IOException {
        LmsStubServer stub = new LmsStubServer(new File("stubs/data"));
        stub.start();
        return stub;
    }

    public void start() throws IOException {
        try {
            data = new JSONObject(read("lms-data.json"));
            users = new JSONObject(read("users.json")).getJSONArray("users");
            resolveDates(data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Seed dates written "today-N" stand N days before now, so that the month figures have data. */
    private static void resolveDates(Object node) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof String && ((String) value).startsWith("today-")) {
                    long days = Long.parseLong(((String) value).substring("today-".length()));
                    object.put(key, format(new Date(System.currentTimeMillis() - days * 86400000L)));
                } else {
                    resolveDates(value);
                }
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                resolveDates(((JSONArray) node).get(i));
            }
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    /** What the stand-in holds in one of its lists, for a test to read. */
    public JSONArray rows(String list) {
        return data.optJSONArray(list);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] answer;
        int code = 200;
        String type = "application/json";
        try {
            if (path.startsWith("/files/")) {
                File file = new File(new File(dataDir, "files"), path.substring("/files/".length()));
                if (!file.isFile()) {
                    throw new IllegalArgumentException("no file " + file.getName());
                }
                answer = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else if (path.startsWith("/dar/")) {
                String[] parts = path.split("/");
                answer = darDocument(first(data.getJSONArray("dars"), "DARNo", parts[2]), parts[3].substring(0, parts[3].lastIndexOf('.')));
                type = parts[3].endsWith(".pdf") ? "application/pdf" : "image/jpeg";
            } else if (path.startsWith("/pdf/")) {
                answer = Quotations.pdf(this, params(exchange, body).get("QuotID"));
                type = "application/pdf";
            } else if (path.endsWith("/CreateDAR")) {
                saveDar(params(exchange, body));
                answer = "OK".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (path.endsWith("/InsertQuotationMaster_New")) {
                saveQuotation(params(exchange, body));
                answer = "OK".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (path.startsWith("/sap/")) {
                answer = Sap.answer(this, exchange, body);
                type = "text/xml";
            } else {
                Map<String, String> params = params(exchange, body);
                String name = path.substring(path.lastIndexOf('/') + 1);
                answer = answer(name, params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (SecurityException e) {
            code = 401;
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } catch (Exception e) {
            System.err.println("stub: " + path + ": " + e);
            code = 404;
            answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** Answers one endpoint of the LMS server. */
    JSONObject answer(String name, Map<String, String> params) throws Exception {
        if (name.equals("EmployeeReferal")) {
            JSONArray employees = new JSONArray();
            for (JSONObject employee : iterate(data.getJSONObject("masters").getJSONObject(name).getJSONArray("ReferalEmployeeDetails"))) {
                if (employee.getString("EmployeeName").toLowerCase().contains(params.getOrDefault("Searchtext", "").trim().toLowerCase())) {
                    employees.put(employee);
                }
            }
            return list("ReferalEmployeeDetails", employees);
        }
        if (name.equals("getOpportunityStatus") && "Z05".equals(params.get("oppStage"))) {
            // at the closing stage the only status the app's update allows is Won
            return list("GetOpportunityStatusDropdown", where(data.getJSONObject("masters").getJSONObject(name)
                    .getJSONArray("GetOpportunityStatusDropdown"), "id", "3"));
        }
        if (data.getJSONObject("masters").has(name)) {
            return master(data.getJSONObject("masters").getJSONObject(name), params);
        }
        if (Reports.NAMES.contains(name)) {
            return Reports.answer(this, name, params);
        }
        switch (name) {
            case "GetEmployeeBroadcast":
                return list("EmployeeBroadcastList", newerThan(data.getJSONArray("news"), params.get("Date")));
            case "Login":
                return login(params.get("UserID"), params.get("Password"));
            case "DashTodaysSnapshot":
            case "DashLeadByNumbers":
            case "DashAverageTime":
            case "DashLeadRatio":
                return Dashboards.answer(name, data.getJSONArray("leads"));
            case "GetCustomer":
                return list("CustomerinfoDetails", matching(data.getJSONArray("customers"), params, false));
            case "getsimilercustomer":
                JSONArray similar = matching(data.getJSONArray("customers"), params, true);
                return similar.length() == 0 ? new JSONObject().put("Status", 2) : list("CustomerinfoDetails", similar);
            case "CreateCustomer":
                return list("CustomerinfoDetails", new JSONArray().put(add("customers", "CustomerID", params, "BusinessPartnerNo", "CUS")));
            case "GetContacts":
                return list("ContactListDetails", where(data.getJSONArray("contacts"), "CustomerID", params.get("CustomerID")));
            case "CreateContact":
                add("contacts", "ContactID", params, "ContactSAPID", "CON");
                return list("ContactListDetails", where(data.getJSONArray("contacts"), "CustomerID", params.get("CustomerID")));
            case "GetLeads":
                return leads(params);
            case "CreateUserLead":
                return createLead(params);
            case "GetCustomersCatMachines":
                return list("CustCatList", machineDates(where(data.getJSONArray("catMachines"), "CustomerID", params.get("CustomerID"))));
            case "GetCustomersOtherMachines":
                return list("CustOtherList", machineDates(where(data.getJSONArray("otherMachines"), "CustomerID", params.get("CustomerID"))));
            case "InsertCustomerCatMachines":
                data.getJSONArray("catMachines").put(new JSONObject(params).put("WarrentyEnded", params.get("EndOfWarrenty"))
                        .put("NextServiceDueDate", params.get("NextServiceDate")));
                return new JSONObject().put("Status", 1);
            case "InsertCustomerOtherMachines":
                data.getJSONArray("otherMachines").put(new JSONObject(params).put("Manufacurer", params.get("Manufacturer"))
                        .put("ModelNo", params.get("Model")).put("WarrentyEnded", params.get("EndOfWarrenty"))
                        .put("NextServiceDueDate", params.get("NextServiceDate")));
                return new JSONObject().put("Status", 1);
            case "GetUserSparePartReq":
                return partRequests(params);
            case "CreateSparePartReq":
                JSONObject request = add("partRequests", "SparePartReqID", params, null, null);
                request.put("Status", "Open").put("IsActive", 1).put("WhenModified", format(new Date()));
                return new JSONObject().put("Status", 1).put("SparePartReqID", request.getString("SparePartReqID"));
            case "UploadSparePartPhoto":
                if (where(data.getJSONArray("partRequests"), "SparePartReqID", params.get("SparePartReqID")).length() == 0
                        || params.getOrDefault("Photo", "0").equals("0")) {
                    return new JSONObject().put("Status", 0);
                }
                data.getJSONArray("partPhotos").put(new JSONObject(params));
                return new JSONObject().put("Status", 1);
            case "MyKitStock":
                JSONArray kits = where(data.getJSONArray("kits"), "UserID", params.get("UserID"));
                return new JSONObject().put("Status", kits.length() == 0 ? "2" : "1")
                        .put("TotalQuantity", String.valueOf(kits.length())).put("MyKitStockList", kits);
            case "CreateSalesReptoCustomer":
                return issueKits(params);
            case "GetLeadDetails":
                return list("LeadDetails", new JSONArray().put(leadRow(first(data.getJSONArray("leads"), "LeadID", params.get("LeadID")))));
            case "GetLeadTimeLine":
                return list("LeadTimelineDetails", new JSONArray().put(timeline(first(data.getJSONArray("leads"), "LeadID", params.get("LeadID")))));
            case "CreateOpportunityAssessment":
                return assess(params);
            case "UpdateReturnedLead":
                return changeLead(params.get("LeadID"), "Returned", params.get("Comments"));
            case "CreateOppSAP":
                return createOpportunity(params);
            case "GetAssessment_S_C":
                return list("Assessment_Schedule_CommentList", where(where(data.getJSONArray("leadComments"), "leadID", params.get("leadID")),
                        "isSchedule", params.get("isScheduled")));
            case "InsertAssessmentSchedule_Comment":
                data.getJSONArray("leadComments").put(new JSONObject(params).put("Comment", params.get("comment"))
                        .put("WhenModified", format(new Date())).put("ScheduleDate", scheduleDate(params.get("scheduleDate"))));
                return new JSONObject().put("Status", 1).put("LastName", data.getJSONArray("leadComments").length());
            case "GetQuestionaryDetails":
                return questionaryDetails(params.get("LeadID"));
            case "getactivitylist":
                JSONArray logged = new JSONArray();
                for (JSONObject activity : iterate(params.containsKey("LeadID")
                        ? where(data.getJSONArray("activities"), "ReferenceLead", params.get("LeadID"))
                        : where(data.getJSONArray("activities"), "UserID", params.get("UserID")))) {
                    String status = activity.optString("ActivityStatus");
                    logged.put(new JSONObject(activity.toString()).put("ActivityStatus", STATUS_WORDS.getOrDefault(status, status)));
                }
                return list("ActivityListData", logged);
            case "GetCustomerforActivity":
                return list("CustomerinfoDetails", matching(data.getJSONArray("customers"),
                        java.util.Collections.singletonMap("CompanyName", params.getOrDefault("SearchInput", "")), false));
            case "GetReflead":
                JSONArray refs = new JSONArray();
                for (JSONObject lead : iterate(where(data.getJSONArray("leads"), "AllocatedTo", params.get("UserID")))) {
                    refs.put(new JSONObject().put("LeadID", lead.getString("LeadID")).put("OpportunityID", lead.optString("OpportunityID")));
                }
                return list("ListData", refs);
            case "CreateBusinessSAPActivity":
                return Sap.createActivity(this, params);
            case "GetOutsideActivitylist":
                return Sap.activityList(this, params.get("EmployeeCode"));
            case "Activitycheck":
                return Sap.toJson(params.get("strXML"));
            case "CreateQuestionary":
                return createQuestionary(params);
            case "GetOpportunityList":
                return opportunityList(params);
            case "OpportunityDetails":
                // by its SAP number, which each tab sends from the opportunity opened (the financing tab asks before it holds the ID)
                JSONObject details = new JSONObject(first(data.getJSONArray("opportunities"), "OpportunitySAPNo", params.get("OpportunitySAPNo")).toString());
                for (String field : new String[]{"FinType", "FinTypeID", "FinName", "FinPercentage", "FinRateOfIntrest", "FinStatus",
                        "FinReasonofRejection", "FinReasonofRejectionPF", "FinRejectionDate", "FinFee", "FinDODate", "FinCaseRefDate",
                        "CompName", "CompProductFamily", "CompModel", "CompDealerName", "CompQty", "CompPrice"}) {
                    details.put(field, details.optString(field));
                }
                return list("UserOpportunityDetails", new JSONArray().put(details));
            case "UpdateOpportunity":
                return updateOpportunity(params);
            case "GetTimeLinedetailsYIDE":
            case "GetTimeLinedetailsYQUA":
            case "GetTimeLinedetailsYDEV":
            case "GetTimeLinedetailsYPRO":
                String stage = name.substring("GetTimeLinedetails".length());
                JSONArray history = where(where(data.getJSONArray("oppStageHistory"), "OpportunityID", params.get("OpportunityID")), "Stage", stage);
                JSONArray newestFirst = new JSONArray();
                for (int i = history.length() - 1; i >= 0; i--) {
                    newestFirst.put(history.get(i));
                }
                return list("TimeLinedetails" + stage, newestFirst);
            case "GetOpportunityQuestionaryList":
                return opportunityAnswers(params.get("OppertunityId"));
            case "CreateOppertunityQuestionaries":
                if (params.getOrDefault("AnsOne", "").isEmpty() || params.getOrDefault("AnsOne", "").equals("0")) {
                    return new JSONObject().put("Status", 0);
                }
                data.getJSONArray("oppQuestionaries").put(new JSONObject(params));
                return new JSONObject().put("Status", 1);
            case "CreateOppertunityactivity":
                return opportunityActivity(params);
            case "QuatationListDetails":
                return quotationList(params.get("UserID"));
            case "ContactList":
                JSONObject quoted = first(data.getJSONArray("opportunities"), "OpportunitySAPNo", params.get("OpportunitySAPNo"));
                return list("ContactListData", where(data.getJSONArray("contacts"), "CustomerID", quoted.optString("CustomerID")));
            case "GetDARDetails":
                JSONArray dars = new JSONArray();
                for (JSONObject dar : iterate(where(data.getJSONArray("dars"), "CustomerID", params.get("CustomerID")))) {
                    dars.put(new JSONObject().put("CustomerID", dar.getString("CustomerID"))
                            .put("CustomerName", first(data.getJSONArray("customers"), "CustomerID", dar.getString("CustomerID")).optString("CompanyName"))
                            .put("DARNo", dar.getString("DARNo")).put("CreatedBy", dar.getString("CreatedBy"))
                            .put("SubmittedBy", userName(dar.getString("CreatedBy")))
                            .put("OpportunityID", dar.getString("OpportunityNo")).put("StatusID", dar.getString("Status"))
                            .put("Status", first(data.getJSONObject("masters").getJSONObject("GetDARStatus").getJSONArray("DARStatusList"), "ID",
                                    dar.getString("Status")).optString("Status"))
                            .put("ApprovedBy", "").put("ApprovedByName", "").put("ApprovedDate", "").put("ApproverComments", ""));
                }
                return new JSONObject().put("status", dars.length() == 0 ? "0" : "1").put("DARDetailsList", dars);
            case "GetDARDocuments":
                return darDocuments(params.get("DARNo"));
            case "UpdateOpportunityFinData":
                JSONObject financed = first(data.getJSONArray("opportunities"), "OpportunityID", params.get("OpportunityID"));
                if (!financed.has("OpportunityID") || params.getOrDefault("FinType", "").isEmpty()) {
                    return new JSONObject().put("Status", "0");
                }
                financed.put("FinType", params.get("FinType")).put("FinName", params.get("FinName")).put("FinPercentage", params.get("FinPer"))
                        .put("FinRateOfIntrest", params.get("FinRate")).put("FinStatus", params.get("FinStatus"))
                        .put("FinReasonofRejection", params.get("FinReason")).put("FinReasonofRejectionPF", params.get("FinReasonPF"))
                        .put("FinFee", params.get("FinFees")).put("FinDODate", params.get("FinDoDate")).put("FinCaseRefDate", params.get("FinCaseDate"))
                        .put("FinRejectionDate", params.get("FinRejectionDate")).put("Findataupdated", "1");
                return new JSONObject().put("Status", "1");
            case "UpdateOpportunityCompData":
                JSONObject competed = first(data.getJSONArray("opportunities"), "OpportunityID", params.get("OpportunityID"));
                if (!competed.has("OpportunityID")) {
                    return new JSONObject().put("Status", "0");
                }
                competed.put("CompName", params.get("ComName")).put("CompProductFamily", params.get("CompProductFamily"))
                        .put("CompModel", params.get("ComModel")).put("CompDealerName", params.get("compDealer"))
                        .put("CompQty", params.get("ComQuan")).put("CompPrice", params.get("ComPrice")).put("Compdataupdated", "1");
                return new JSONObject().put("Status", "1");
            case "GetQuestionaryLeadList":
                return questionaryLeads(params.get("UserID"));
            case "GetCatLocations":
                return new JSONObject().put("status", 1).put("CatLocationsList", data.getJSONArray("catLocations"));
            default:
                throw new IllegalArgumentException("unknown endpoint " + name);
        }
    }

    /**
     * A master list: Status 1 and each of its lists (a list given by name is the top-level list of that name),
     * only the rows newer than the date token, and only those whose fields match the other parameters sent.
     */
    private JSONObject master(JSONObject lists, Map<String, String> params) throws JSONException {
        JSONObject answer = new JSONObject().put("Status", 1);
        String dateToken = params.containsKey("DateToken") ? params.get("DateToken") : params.get("dateToken");
        for (java.util.Iterator<String> keys = lists.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = lists.get(key);
            JSONArray rows = value instanceof String ? data.getJSONArray((String) value) : (JSONArray) value;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (rows.length() > 0 && rows.getJSONObject(0).has(param.getKey()) && !param.getKey().equals("WhenModified")) {
                    rows = where(rows, param.getKey(), param.getValue());
                }
            }
            if (rows.length() > 0 && rows.getJSONObject(0).has("WhenModified")) {
                rows = newerThan(rows, dateToken);
            }
            answer.put(key, rows);
        }
        return answer;
    }

    /**
     * Customers whose company name contains the one searched (either way round when looking for similar ones);
     * a similar one may also share the mobile number or the pin code. Empty search fields match any.
     */
    private static JSONArray matching(JSONArray customers, Map<String, String> params, boolean similar) throws JSONException {
        String name = params.getOrDefault("CompanyName", "").trim().toLowerCase();
        String mobile = params.getOrDefault("MobileNo", "");
        JSONArray found = new JSONArray();
        for (JSONObject customer : iterate(customers)) {
            String company = customer.getString("CompanyName").toLowerCase();
            boolean nameMatches = company.contains(name) || (similar && !name.isEmpty() && name.contains(company));
            if (similar ? (!name.isEmpty() && nameMatches) || customer.getString("MobileNo").equals(mobile)
                    || customer.getString("PinCode").equals(params.get("Pincode"))
                    : nameMatches && (mobile.isEmpty() || customer.getString("MobileNo").equals(mobile))
                    && (params.getOrDefault("Email", "").isEmpty() || customer.getString("Email").equalsIgnoreCase(params.get("Email")))) {
                found.put(customer);
            }
        }
        return found;
    }

    /** Machines as the server answers them: their "dd MMM yyyy" dates in the server's "MM/dd/yyyy hh:mm:ss a". */
    private static JSONArray machineDates(JSONArray machines) throws JSONException {
        JSONArray answered = new JSONArray();
        for (JSONObject machine : iterate(machines)) {
            JSONObject row = new JSONObject(machine.toString());
            for (String key : new String[]{"DateOfPurchase", "WarrentyEnded", "NextServiceDueDate"}) {
                try {
                    row.put(key, new SimpleDateFormat(ANSWER_DATE_FORMAT).format(new SimpleDateFormat("dd MMM yyyy").parse(row.optString(key))));
                } catch (ParseException e) {
                    row.put(key, "");
                }
            }
            answered.put(row);
        }
        return answered;
    }

    /** The user's part requests changed since the date token, with their customer's and contact's details. */
    private JSONObject partRequests(Map<String, String> params) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject request : iterate(newerThan(where(data.getJSONArray("partRequests"), "UserID", params.get("UserID")), params.get("DateToken")))) {
            JSONObject customer = first(data.getJSONArray("customers"), "CustomerID", request.getString("CustomerID"));
            JSONObject contact = first(data.getJSONArray("contacts"), "ContactID", request.getString("ContactID"));
            rows.put(new JSONObject(request.toString()).put("CompanyName", customer.optString("CompanyName"))
                    .put("CustomerAddress1", customer.optString("Address1")).put("CustomerPinCode", customer.optString("PinCode"))
                    .put("CustomerDistrictID", customer.optString("DistrictID")).put("CustomerMobileNo", customer.optString("MobileNo"))
                    .put("CustomerEmail", customer.optString("Email")).put("ContactName", contact.optString("ContactName"))
                    .put("ContactAddress", contact.optString("Address")).put("ContactMobileNo", contact.optString("MobileNo"))
                    .put("ContactEmail", contact.optString("Email")).put("ContactPostalCode", customer.optString("PinCode"))
                    .put("ContactDistrictID", contact.optString("DistrictID")).put("ContactDepartmentID", contact.optString("DepartmentID")));
        }
        return list("CustomerSparePartReqList", rows);
    }

    /** Issues the user's kits listed ("[A, B]") to a customer: they leave the user's stock. */
    private JSONObject issueKits(Map<String, String> params) throws JSONException {
        String listed = params.getOrDefault("KitSrNo", "").replaceAll("[\\[\\]]", "");
        JSONArray kits = data.getJSONArray("kits");
        java.util.List<String> serials = new java.util.ArrayList<>();
        for (String serial : listed.split(",")) {
            if (!serial.trim().isEmpty()) {
                serials.add(serial.trim());
            }
        }
        if (serials.isEmpty() || params.getOrDefault("CustomerID", "").isEmpty()) {
            return new JSONObject().put("Status", 0);
        }
        JSONArray kept = new JSONArray();
        for (JSONObject kit : iterate(kits)) {
            if (!(kit.getString("UserID").equals(params.get("UserID")) && serials.contains(kit.getString("KitSrNo")))) {
                kept.put(kit);
            }
        }
        data.put("kits", kept);
        data.getJSONArray("kitIssues").put(new JSONObject(params));
        return new JSONObject().put("Status", 1);
    }

    /** Adds a row made of the posted fields, with the next id and, if a SAP field is named, a SAP number made from it. */
    private JSONObject add(String list, String idField, Map<String, String> params, String sapField, String sapPrefix) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        int id = 0;
        for (JSONObject row : iterate(rows)) {
            id = Math.max(id, row.getInt(idField));
        }
        JSONObject row = new JSONObject(params).put(idField, id + 1);
        if (sapField != null) {
            row.put(sapField, sapPrefix + (id + 1));
        }
        row.remove("Key");
        rows.put(row);
        return row;
    }

    /** Leads of a type: 0 created by the user, 1 allocated to the user to assess, 2 the team's, 3 the user's own; of one customer if sent. */
    private JSONObject leads(Map<String, String> params) throws JSONException {
        String userID = params.get("UserID");
        String type = params.get("LeadType");
        JSONArray rows = new JSONArray();
        for (JSONObject lead : iterate(data.getJSONArray("leads"))) {
            boolean mine = lead.getString("UserID").equals(userID);
            boolean allocated = lead.optString("AllocatedTo").equals(userID);
            boolean wanted = type.equals("0") ? mine : type.equals("1") ? allocated && OPEN.contains(lead.getString("LeadStatus"))
                    : type.equals("2") || mine || allocated;
            String customerID = params.getOrDefault("CustomerID", "");
            if (wanted && (customerID.isEmpty() || lead.getString("CustomerID").equals(customerID))) {
                rows.put(leadRow(lead));
            }
        }
        return list("LeadList", rows);
    }

    /** A new lead, or Status 0 with the open lead that the customer already has for the same model. */
    private JSONObject createLead(Map<String, String> params) throws JSONException {
        for (JSONObject lead : iterate(data.getJSONArray("leads"))) {
            if (lead.getString("CustomerID").equals(params.get("CustomerID")) && lead.getString("ModelID").equals(params.get("ModelID"))
                    && !java.util.Arrays.asList("Invalid", "Closed", "Returned").contains(lead.getString("LeadStatus"))) {
                return new JSONObject().put("Status", 0).put("DuplicateLeadDetails", new JSONArray().put(leadRow(lead)));
            }
        }
        JSONObject lead = add("leads", "LeadID", params, null, null);
        // the back office's allocation: a new lead goes to the user who created it
        lead.put("LeadStatus", "Allocated").put("WhenCreated", format(new Date())).put("AllocatedTo", params.get("UserID"))
                .put("WhenAllocated", format(new Date()));
        return new JSONObject().put("Status", 1).put("DuplicateLeadDetails", new JSONArray().put(leadRow(lead)));
    }

    /** A lead's answered questionnaires: for each, its three questions with their answers, then the lead. */
    private JSONObject questionaryDetails(String leadID) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject answers : iterate(where(data.getJSONArray("questionaries"), "LeadID", leadID))) {
            String[][] pairs = {{"1", answers.optString("AnsOne")}, {"2", answers.optString("AnsTwo")}, {"3", answers.optString("AnsThree")}};
            for (String[] pair : pairs) {
                JSONObject answer = first(data.getJSONArray("answers"), "AnsID", pair[1]);
                String text = answer.has("Answer") ? answer.getString("Answer")
                        : first(data.getJSONArray("leadSources"), "LeadSourceID", pair[1]).optString("LeadSource");
                rows.put(new JSONObject().put("Question", first(data.getJSONArray("questions"), "QueID", pair[0]).getString("Question"))
                        .put("Answer", text));
            }
            rows.put(new JSONObject().put("Question", "LeadID").put("Answer", leadID));
        }
        return list("QuestionaryData", rows);
    }

    /**
     * Open or closed opportunities of the user, or of the whole team, with their customer and contact, their product's
     * group, whether their stage's questionnaire is still to answer (QueStatus 0), and the financing and competitor
     * data saved, by the ids that the tabs select them by.
     */
    private JSONObject opportunityList(Map<String, String> params) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONObject masters = data.getJSONObject("masters");
        for (JSONObject opportunity : iterate(where(data.getJSONArray("opportunities"), "Closed", params.get("Closed")))) {
            if (params.get("Team").equals("1") || opportunity.getString("UserID").equals(params.get("UserID"))) {
                JSONObject customer = first(data.getJSONArray("customers"), "CustomerID", opportunity.getString("CustomerID"));
                JSONObject contact = first(data.getJSONArray("contacts"), "ContactID", opportunity.getString("ContactID"));
                String productID = Reports.model(this, first(data.getJSONArray("leads"), "LeadID", opportunity.getString("LeadID"))).optString("ProductID");
                JSONArray answered = where(where(data.getJSONArray("oppQuestionaries"), "OpportunityID", opportunity.getString("OpportunityID")),
                        "OpportunityStageID", opportunity.getString("SalesStage"));
                String competitor = first(masters.getJSONObject("getOppCompitatorName").getJSONArray("CompitaotNameList"), "Compitator",
                        opportunity.optString("CompName")).optString("ID");
                String family = first(where(masters.getJSONObject("getOppCompitatorProdyctFamily").getJSONArray("CompitatorProductFamilyList"),
                        "CompitatorID", competitor), "OppCompitatorProductFamilyName", opportunity.optString("CompProductFamily")).optString("ID");
                rows.put(new JSONObject(opportunity.toString()).put("CompanyName", customer.optString("CompanyName"))
                        .put("CustomerSAPID", customer.optString("BusinessPartnerNo")).put("ContactName", contact.optString("ContactName"))
                        .put("ContactSAPID", contact.optString("ContactSAPID")).put("Email", customer.optString("Email"))
                        .put("MobileNo", customer.optString("MobileNo")).put("Pincode", customer.optString("PinCode"))
                        .put("DistrictID", customer.optString("DistrictID")).put("ContactAddress", contact.optString("Address"))
                        .put("ContactMobileNo", contact.optString("MobileNo")).put("ContactEmail", contact.optString("Email"))
                        .put("ContactPinCode", customer.optString("PinCode")).put("ContactDistrictID", contact.optString("DistrictID"))
                        .put("DateToken", "").put("StartDate", "").put("Source", "").put("SalesStageDescription", "")
                        .put("OpportunityStatus", opportunity.getString("OppStatus"))
                        .put("Group", first(masters.getJSONObject("GetEquipments").getJSONArray("Product"), "ProductID", productID).optString("Group"))
                        .put("QueStatus", answered.length() == 0 ? "0" : "1")
                        .put("FinType", first(masters.getJSONObject("getOpportunityFinancertype").getJSONArray("FinancerTypeList"), "SAPValue",
                                opportunity.optString("FinType")).optString("ID"))
                        .put("FinName", first(masters.getJSONObject("getOpportunityFinancername").getJSONArray("FinancerNameList"), "FinancerName",
                                opportunity.optString("FinName")).optString("SAPID"))
                        .put("CompName", competitor).put("CompProductFamily", family)
                        .put("CompModel", first(where(masters.getJSONObject("getOppCompitatorModel").getJSONArray("CompitatorModelList"),
                                "ProductFamilyId", family), "Model", opportunity.optString("CompModel")).optString("ID")));
            }
        }
        return list("OpportunityList", rows);
    }

    /**
     * Updates an opportunity's stage, status and notes. Beyond identification a completed activity of its own is
     * needed (RawData.ACTCOMPLETED, 6, otherwise); won or lost closes it.
     */
    private JSONObject updateOpportunity(Map<String, String> params) throws JSONException {
        JSONObject opportunity = first(data.getJSONArray("opportunities"), "OpportunityID", params.get("OpportunityID"));
        boolean activityCompleted = false;
        for (JSONObject activity : iterate(where(data.getJSONArray("oppActivities"), "ReferenceOpportunity", opportunity.getString("OpportunitySAPNo")))) {
            activityCompleted |= "Completed".equals(activity.optString("ActivityStatus"));
        }
        if (!params.get("SalesStage").equals("Z01") && !activityCompleted) {
            return new JSONObject().put("Status", 6);
        }
        opportunity.put("SalesStage", params.get("SalesStage")).put("OppStatus", params.get("OppStatus"))
                .put("Description", params.get("Description")).put("Notes", params.get("Notes")).put("Reason", params.get("Reason"))
                .put("ExpEndDate", params.get("EndDate")).put("ChanceOfSuccess", params.get("ChanceOfSuccess"))
                .put("Closed", params.get("OppStatus").equals("3") || params.get("OppStatus").equals("4") ? "1" : "0");
        String[] stages = {"Z01", "YIDE", "Z02", "YQUA", "Z03", "YDEV", "Z04", "YPRO"};
        for (int i = 0; i < stages.length; i += 2) {
            if (stages[i].equals(params.get("SalesStage"))) {
                data.getJSONArray("oppStageHistory").put(new JSONObject().put("OpportunityID", params.get("OpportunityID"))
                        .put("Stage", stages[i + 1]).put("OppStatus", first(data.getJSONObject("masters").getJSONObject("getOpportunityStatus")
                                .getJSONArray("GetOpportunityStatusDropdown"), "id", params.get("OppStatus")).optString("status"))
                        .put("Name", userName(params.get("UserID"))).put("LastChangedOn", format(new Date())).put("Notes", params.get("Notes")));
            }
        }
        return new JSONObject().put("Status", 1);
    }

    /** Logs an activity, already sent to SAP (its number, else SAP's latest), against the opportunity of its SAP number. */
    private JSONObject opportunityActivity(Map<String, String> params) throws JSONException {
        JSONObject opportunity = first(data.getJSONArray("opportunities"), "OpportunitySAPNo", params.get("ReferenceOpportunity"));
        if (!opportunity.has("OpportunityID")) {
            // the edit form names the opportunity by its LMS id
            opportunity = first(data.getJSONArray("opportunities"), "OpportunityID", params.get("ReferenceOpportunity"));
        }
        if (!opportunity.has("OpportunityID")) {
            return new JSONObject().put("Status", 0);
        }
        JSONArray sapActivities = data.getJSONArray("sapActivities");
        String number = params.getOrDefault("ActivityNumber", "").isEmpty()
                ? sapActivities.getJSONObject(sapActivities.length() - 1).getString("actid") : params.get("ActivityNumber");
        JSONObject customer = first(data.getJSONArray("customers"), "CustomerID", opportunity.getString("CustomerID"));
        JSONObject contact = first(data.getJSONArray("contacts"), "ContactID", opportunity.getString("ContactID"));
        JSONObject row = first(data.getJSONArray("oppActivities"), "ActivityNumber", number);
        if (!row.has("ActivityNumber")) {
            data.getJSONArray("oppActivities").put(row);
        }
        row.put("OpportunityID", opportunity.getString("OpportunitySAPNo")).put("ReferenceOpportunity", opportunity.getString("OpportunitySAPNo"))
                .put("ActivityNumber", number).put("ActivityID", number).put("CustomerName", customer.getString("CompanyName"))
                .put("ContactName", contact.getString("ContactName")).put("CustomerSAPID", customer.getString("BusinessPartnerNo"))
                .put("ContactSAPID", contact.getString("ContactSAPID")).put("CustomerID", opportunity.getString("CustomerID"))
                .put("ContactID", opportunity.getString("ContactID")).put("Note", params.get("note")).put("ActivityStatus", params.get("Status"))
                .put("StatusId", params.get("Status")).put("ActivityDate", params.get("StartDate")).put("Purpose", params.get("Purpose"))
                .put("Category", params.get("Mode")).put("Location", params.get("Location")).put("ReferenceType", "5")
                .put("ReferenceLead", opportunity.getString("LeadID")).put("PType", params.get("Ptype"));
        return new JSONObject().put("Status", 1);
    }

    /**
     * The user's opportunities with their model's list price, tax rate and configuration, and the quotation made for each,
     * if any, with the price and rate it was saved with and, by their position in the lists the form loads, its lines.
     */
    private JSONObject quotationList(String userID) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject opportunity : iterate(where(data.getJSONArray("opportunities"), "UserID", userID))) {
            JSONObject lead = first(data.getJSONArray("leads"), "LeadID", opportunity.getString("LeadID"));
            JSONObject model = Reports.model(this, lead);
            JSONObject customer = first(data.getJSONArray("customers"), "CustomerID", opportunity.getString("CustomerID"));
            JSONObject contact = first(data.getJSONArray("contacts"), "ContactID", opportunity.getString("ContactID"));
            JSONObject quotation = first(data.getJSONArray("quotations"), "OpportunitySAPNo", opportunity.getString("OpportunitySAPNo"));
            JSONObject row = new JSONObject().put("OpportunityID", opportunity.getString("OpportunityID"))
                    .put("OpportunitySAPNo", opportunity.getString("OpportunitySAPNo"))
                    .put("OpportunityDate", new SimpleDateFormat("yyyy-MM-dd").format(parseDate(opportunity.getString("WhenCreated"))))
                    .put("CustomerID", opportunity.getString("CustomerID")).put("CustomerName", customer.getString("CompanyName"))
                    .put("OppStatus", opportunity.getString("OppStatus")).put("OppStage", opportunity.getString("SalesStage"))
                    .put("GSTRate", quotation.optString("GSTRate", model.optString("GSTRate"))).put("Price", quotation.optString("Price", model.optString("Price")))
                    .put("ModelNo", model.optString("Model")).put("StdConfiguration", quotation.optString("StdConfiguration", model.optString("StdConfiguration"))).put("Quantity", quotation.optString("Quantity", lead.optString("quantity")))
                    .put("Address", customer.getString("Address1")).put("ModelID", lead.getString("ModelID")).put("ShipTo", customer.getString("Address1"))
                    .put("ContactSAPID", contact.getString("ContactSAPID")).put("ContactName", quotation.optString("ContactName", contact.getString("ContactName")))
                    .put("QuotationRefernce", quotation.optString("QuotationRefernce")).put("QuoteRange", "Q/" + opportunity.getString("OpportunitySAPNo"))
                    .put("GSTAmount", quotation.optString("TotalTax")).put("TotalInvestment", quotation.optString("TotalPrice"))
                    .put("QuotationDataHeaderID", quotation.optString("QuotationDataHeaderID")).put("TotalPrice", quotation.optString("Price"))
                    .put("TotalGSTRate", quotation.optString("GSTRate"));
            String[] keys = {"Accessory1ID", "Accessory2ID", "Accessory3ID", "Accessory4ID", "Accessory5ID", "Accessory6ID", "Option1ID", "Option2ID",
                    "Option3ID", "Option4ID", "Option5ID", "Option6ID", "TC1", "TC2", "TC3", "TC4", "TC5", "TC6", "TC7", "TC8", "PF1", "PF2", "PF3",
                    "PF4", "PF5", "PF6", "PF7", "OF1", "OF2", "OF3", "OF4", "OF5", "OF6", "C1", "C2", "C3", "C4", "C5", "C6",
                    "TC1ID", "TC2ID", "TC3ID", "TC4ID", "TC5ID", "TC6ID", "TC7ID", "TC8ID"};
            for (String key : keys) {
                row.put(key, quotation.optString(key));
            }
            JSONObject masters = data.getJSONObject("masters");
            java.util.List<String> terms = listed(quotation.optString("TermsnconditionID"));
            ticked(row, "PF", "", masters.getJSONObject("PFList").getJSONArray("PFListData"), "ProductFeaturesID",
                    listed(quotation.optString("ProductFeaturesIDs")), null);
            ticked(row, "TC", "ID", masters.getJSONObject("TermsConditions").getJSONArray("TermsConditionData"), "TACID", terms, null);
            ticked(row, "TC", "", masters.getJSONObject("TermsConditions").getJSONArray("TermsConditionData"), "TACID", terms,
                    listed(quotation.optString("desc")));
            ticked(row, "OF", "", masters.getJSONObject("OfferingList").getJSONArray("OfferingListData"), "OfferingID",
                    listed(quotation.optString("OfferIDS")), null);
            ticked(row, "C", "", masters.getJSONObject("CapabilitiesList").getJSONArray("CapabilitiesListData"), "CapabilityID",
                    listed(quotation.optString("Capability")), null);
            rows.put(row);
        }
        return list("QuotationListData", rows);
    }

    /** The items of a list the app sends as text ("[1, 2]"). */
    private static java.util.List<String> listed(String text) {
        return java.util.Arrays.asList(text.replaceAll("^\\[|\\]$", "").split(", "));
    }

    /**
     * The n-th line of the list the form loads, as QuotationCreate's edit reads it back by position: under prefix n suffix,
     * its id (or its value saved beside the id) if the quotation was saved with it ticked, else "".
     */
    private static void ticked(JSONObject row, String prefix, String suffix, JSONArray lines, String idField,
                               java.util.List<String> ids, java.util.List<String> values) throws JSONException {
        for (int n = 0; n < lines.length(); n++) {
            int at = ids.indexOf(lines.getJSONObject(n).getString(idField));
            row.put(prefix + (n + 1) + suffix, at < 0 ? "" : values == null ? ids.get(at) : values.get(at));
        }
    }

    /** The opportunity's answered questionnaires: the first four questions of each with their answers. */
    private JSONObject opportunityAnswers(String opportunityID) throws JSONException {
        JSONArray rows = new JSONArray();
        String[] keys = {"AnsOne", "AnsTwo", "AnsThree", "AnsFour"};
        for (JSONObject answers : iterate(where(data.getJSONArray("oppQuestionaries"), "OpportunityID", opportunityID))) {
            for (String key : keys) {
                JSONObject answer = first(data.getJSONArray("answers"), "AnsID", answers.optString(key));
                JSONObject question = first(data.getJSONArray("opportunityQuestions"), "QueID", answer.optString("QueID"));
                rows.put(new JSONObject().put("Question", question.optString("Question")).put("Answer", answer.optString("Answer")));
            }
        }
        return list("GetopportunityQuestionary", rows);
    }

    /** Stores a DAR with its documents (base64 as posted), numbered anew unless it names its own; its status is its opportunity's StatusID. */
    void saveDar(Map<String, String> params) throws JSONException {
        JSONArray dars = data.getJSONArray("dars");
        String number = params.getOrDefault("DARHeaderID", "");
        JSONObject dar = new JSONObject(params).put("DARNo", number.isEmpty() || number.equals("null") || number.equals("0") ? String.valueOf(8001 + dars.length()) : number);
        dar.remove("Key");
        dars.put(dar);
        first(data.getJSONArray("opportunities"), "OpportunitySAPNo", params.get("OpportunityNo")).put("StatusID", params.get("Status"));
    }

    /** A DAR's documents, each as a link to the bytes stored (a PDF's ending in .pdf, a picture's in .jpg), with the DAR's status. */
    private JSONObject darDocuments(String number) throws JSONException {
        JSONObject dar = first(data.getJSONArray("dars"), "DARNo", number);
        JSONObject documents = new JSONObject(dar.toString()).put("StatusID", dar.optString("Status"));
        for (String field : DAR_DOCUMENTS) {
            byte[] document = darDocument(dar, field);
            if (document.length > 0) {
                documents.put(field, "http://127.0.0.1:" + PORT + "/dar/" + number + "/" + field
                        + (new String(document, 0, Math.min(4, document.length), StandardCharsets.ISO_8859_1).equals("%PDF") ? ".pdf" : ".jpg"));
            }
        }
        return new JSONObject().put("status", dar.has("DARNo") ? "1" : "0").put("DARDocumentsList", new JSONArray().put(documents));
    }

    /** The bytes of the DAR's document, as posted in base64. */
    private static byte[] darDocument(JSONObject dar, String field) {
        return java.util.Base64.getMimeDecoder().decode(dar.optString(field));
    }

    /** Stores a quotation, numbered from its opportunity; an edit replaces the opportunity's quotation under its number. */
    JSONObject saveQuotation(Map<String, String> params) throws JSONException {
        JSONArray quotations = data.getJSONArray("quotations");
        JSONArray kept = new JSONArray();
        String header = String.valueOf(quotations.length() + 1);
        for (JSONObject quotation : iterate(quotations)) {
            if (quotation.getString("OpportunitySAPNo").equals(params.get("OpportunitySAPNo"))) {
                header = quotation.getString("QuotationDataHeaderID");
            } else {
                kept.put(quotation);
            }
        }
        JSONObject quotation = new JSONObject(params).put("QuotationDataHeaderID", header)
                .put("QuotationRefernce", "Q/" + params.get("OpportunitySAPNo") + "/" + header);
        kept.put(quotation);
        data.put("quotations", kept);
        return quotation;
    }

    String userName(String userID) throws JSONException {
        return first(users, "UserID", userID).optString("UserName");
    }

    /** A lead's stages as the timeline shows them, with the names of the users and the channel. */
    private JSONObject timeline(JSONObject lead) throws JSONException {
        JSONObject source = first(data.getJSONArray("leadSources"), "LeadSourceID", lead.getString("LeadSourceID"));
        return new JSONObject().put("LeadStatus", lead.getString("LeadStatus")).put("LeadSourceID", lead.getString("LeadSourceID"))
                .put("LeadSource", source.optString("LeadSource")).put("SourceID", first(data.getJSONObject("masters").getJSONObject("GetChannels")
                        .getJSONArray("ChannelData"), "ChannelID", lead.optString("ChannelID")).optString("Channel"))
                .put("CreatedBy", userName(lead.getString("UserID"))).put("WhenCreated", lead.getString("WhenCreated"))
                .put("CreateComment", lead.optString("Comments")).put("ValidatedBy", userName(lead.optString("ValidatedBy")))
                .put("ValidComment", "").put("WhenValidated", lead.optString("WhenAllocated"))
                .put("Allocated", userName(lead.optString("AllocatedTo"))).put("WhenAllocated", lead.optString("WhenAllocated"))
                .put("AssessmentComent", lead.optString("AssessmentComent")).put("AssessmentDate", lead.optString("AssessmentDate"));
    }

    /** An activity's status as the lists show it, by its SAP code. */
    static final Map<String, String> STATUS_WORDS = Map.of("P", "Pending", "C", "Completed", "R", "Rejected");

    /** The statuses of a lead still being worked on after its allocation. */
    static final java.util.List<String> OPEN = java.util.Arrays.asList("Allocated", "Activity Created", "In process", "Activity Completed");

    /**
     * Records an assessment of an open lead (LeadStatus 10: within the sales period it is in process; outside it and
     * not kept allocated, closed), or its conversion once its activities are completed (LeadStatus 7, IsLess True:
     * the lead becomes an opportunity); anything else is refused.
     */
    private JSONObject assess(Map<String, String> params) throws JSONException {
        JSONObject lead = first(data.getJSONArray("leads"), "LeadID", params.get("LeadID"));
        boolean converting = "7".equals(params.get("LeadStatus"));
        if (!OPEN.contains(lead.optString("LeadStatus")) || converting && !lead.getString("LeadStatus").equals("Activity Completed")) {
            return new JSONObject().put("Status", 0);
        }
        if (converting && "True".equals(params.get("IsLess"))) {
            lead.put("LeadStatus", "Converted");
        } else if (!converting && "True".equals(params.get("IsLess"))) {
            lead.put("LeadStatus", "In process");
        } else if (!converting && params.getOrDefault("KeepAllocatedTimeID", "-1").equals("-1")) {
            lead.put("LeadStatus", "Closed");
        }
        lead.put("AssessmentComent", params.get("Comments")).put("AssessmentDate", format(new Date()))
                .put("IsLess", params.get("IsLess")).put("IsMeet", params.get("IsMeet"))
                .put("KeepAllocatedTimeID", params.get("KeepAllocatedTimeID")).put("WhenStatusChanged", format(new Date()));
        return new JSONObject().put("Status", 1);
    }

    /** SAP's opportunity for a converted lead: its customer, contact, model and quantity, at identification and open. */
    private JSONObject createOpportunity(Map<String, String> params) throws JSONException {
        JSONObject lead = first(data.getJSONArray("leads"), "LeadID", params.get("leadID"));
        if (!"Converted".equals(lead.optString("LeadStatus")) || where(data.getJSONArray("opportunities"), "LeadID", params.get("leadID")).length() > 0) {
            return new JSONObject().put("Status", 0);
        }
        lead.put("ExpectedEndDate", params.get("ExpectedEndDate"));
        JSONObject opportunity = add("opportunities", "OpportunityID", new HashMap<String, String>(), "OpportunitySAPNo", "OPP");
        opportunity.put("LeadID", lead.getString("LeadID")).put("UserID", params.get("userID")).put("CustomerID", lead.getString("CustomerID"))
                .put("ContactID", lead.getString("ContactID")).put("ProductID", Reports.model(this, lead).optString("ProductID")).put("ModelID", lead.getString("ModelID"))
                .put("Quantity", lead.optString("quantity")).put("SalesStage", "Z01").put("OppStatus", "1").put("StatusID", "")
                .put("OpportunityType", lead.optString("LeadTypeID").equals("1") ? "Z1" : "Z2").put("Description", params.get("comments"))
                .put("Notes", "").put("Reason", "").put("DARID", "").put("ExpEndDate", params.get("ExpectedEndDate"))
                .put("ChanceOfSuccess", "").put("AdvanceReceipt", "").put("Closed", "0").put("WhenCreated", format(new Date()));
        data.getJSONArray("oppStageHistory").put(new JSONObject().put("OpportunityID", opportunity.getString("OpportunityID")).put("Stage", "YIDE")
                .put("OppStatus", "Open").put("Name", userName(params.get("userID")))
                .put("LastChangedOn", format(new Date())).put("Notes", "Opportunity created from lead " + lead.getString("LeadID")));
        return new JSONObject().put("Status", 1);
    }

    /** Moves an open lead to the status, with the comment; a closed lead is refused. */
    private JSONObject changeLead(String leadID, String status, String comment) throws JSONException {
        JSONObject lead = first(data.getJSONArray("leads"), "LeadID", leadID);
        if (!java.util.Arrays.asList("Created", "Allocated").contains(lead.optString("LeadStatus"))) {
            return new JSONObject().put("Status", 0);
        }
        lead.put("LeadStatus", status).put("WhenStatusChanged", format(new Date())).put("StatusComment", comment);
        return new JSONObject().put("Status", 1);
    }

    /** A schedule date as the app writes it ("dd MMM yyyy hh:mm a"), in the server's format; "" if none. */
    private static String scheduleDate(String date) {
        try {
            return format(new SimpleDateFormat("dd MMM yyyy hh:mm a").parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    /** The user's leads that have no questionnaire answers yet. */
    private JSONObject questionaryLeads(String userID) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject lead : iterate(where(data.getJSONArray("leads"), "UserID", userID))) {
            if (where(data.getJSONArray("questionaries"), "LeadID", lead.getString("LeadID")).length() == 0) {
                rows.put(leadRow(lead));
            }
        }
        return list("QuestionaryLeadData", rows);
    }

    /**
     * Stores a lead's answers; a lead answered before, or unknown, is refused. With an activity number it logs
     * that activity against the lead (its answers replacing those held) and moves the lead on.
     */
    private JSONObject createQuestionary(Map<String, String> params) throws JSONException {
        String leadID = params.get("LeadID");
        if (!params.getOrDefault("ActivityNumber", "").isEmpty()) {
            JSONObject lead = first(data.getJSONArray("leads"), "LeadID", leadID);
            JSONObject activity = first(data.getJSONArray("sapActivities"), "actid", params.get("ActivityNumber"));
            JSONObject customer = first(data.getJSONArray("customers"), "BusinessPartnerNo", activity.optString("custid"));
            JSONObject contact = first(data.getJSONArray("contacts"), "ContactSAPID", activity.optString("conid"));
            JSONObject logged = first(data.getJSONArray("activities"), "ActivityNumber", params.get("ActivityNumber"));
            if (!logged.has("ActivityNumber")) {
                data.getJSONArray("activities").put(logged);
            }
            logged.put("ReferenceLead", leadID).put("UserID", params.get("UserID"))
                    .put("ActivityNumber", params.get("ActivityNumber")).put("ActivityStatus", params.get("ActivityStatus"))
                    .put("CustomerName", customer.optString("CompanyName")).put("ContactName", contact.optString("ContactName"))
                    .put("CustomerSAPID", activity.optString("custid")).put("ContactSAPID", activity.optString("conid"))
                    .put("Note", params.get("note")).put("StartDate", params.get("date")).put("Purpose", params.get("purid"))
                    .put("Category", params.get("cate")).put("Location", params.get("loc")).put("ReferenceType", params.get("purid"));
            if (lead.has("LeadStatus") && OPEN.contains(lead.getString("LeadStatus"))) {
                lead.put("LeadStatus", "C".equals(params.get("ActivityStatus")) ? "Activity Completed" : "Activity Created");
            }
            // the answers posted with the activity replace those held
            JSONObject held = first(data.getJSONArray("questionaries"), "LeadID", leadID);
            if (!held.has("LeadID")) {
                data.getJSONArray("questionaries").put(held);
            }
            for (Map.Entry<String, String> field : params.entrySet()) {
                held.put(field.getKey(), field.getValue());
            }
            return new JSONObject().put("Status", 1);
        }
        if (where(data.getJSONArray("leads"), "LeadID", leadID).length() == 0
                || where(data.getJSONArray("questionaries"), "LeadID", leadID).length() > 0) {
            return new JSONObject().put("Status", 0);
        }
        data.getJSONArray("questionaries").put(new JSONObject(params));
        return new JSONObject().put("Status", 1);
    }

    /** A lead with its customer's and contact's names and details joined in. */
    JSONObject leadRow(JSONObject lead) throws JSONException {
        JSONObject row = new JSONObject(lead.toString());
        JSONObject customer = first(data.getJSONArray("customers"), "CustomerID", lead.getString("CustomerID"));
        JSONObject contact = first(data.getJSONArray("contacts"), "ContactID", lead.getString("ContactID"));
        JSONObject model = Reports.model(this, lead);
        String whenModified = lead.getString("WhenCreated");
        for (String key : new String[]{"WhenAllocated", "WhenStatusChanged"}) {
            if (lead.has(key) && parseDate(lead.getString(key)).after(parseDate(whenModified))) {
                whenModified = lead.getString(key);
            }
        }
        row.put("WhenModified", whenModified).put("ModelNo", model.optString("Model")).put("DateToken", whenModified)
                .put("WhenEntered", answerDate(lead.getString("WhenCreated")))
                .put("CreatedBy", lead.getString("UserID")).put("ValidatedBy", lead.optString("ValidatedBy"))
                .put("AllocatedTo", lead.optString("AllocatedTo")).put("DepartmentID", contact.optString("DepartmentID"))
                .put("projectname", lead.optString("ProjectID", "0").equals("0") ? ""
                        : first(data.getJSONObject("masters").getJSONObject("GetProjectNameDD").getJSONArray("ProjectNameDropdown"), "ProjectID",
                        lead.optString("ProjectID")).optString("ProjectName"))
                .put("Address1", customer.optString("Address1")).put("Pincode", customer.optString("PinCode"))
                .put("DistrictID", customer.optString("DistrictID")).put("ContactAddress", contact.optString("Address"))
                .put("ContactDistrictID", contact.optString("DistrictID")).put("ContactPinCode", customer.optString("PinCode"))
                .put("Department", contact.optString("DepartmentID"));
        row.put("CompanyName", customer.optString("CompanyName")).put("Email", customer.optString("Email"))
                .put("MobileNo", customer.optString("MobileNo")).put("CustomerSAPID", customer.optString("BusinessPartnerNo"))
                .put("ContactName", contact.optString("ContactName")).put("ContactEmail", contact.optString("Email"))
                .put("ContactMobileNo", contact.optString("MobileNo")).put("ContactSAPID", contact.optString("ContactSAPID"));
        return row;
    }

    /** The rows whose field, read as text, equals the value. */
    static JSONArray where(JSONArray rows, String field, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject row : iterate(rows)) {
            if (row.has(field) && row.getString(field).equals(value)) {
                found.put(row);
            }
        }
        return found;
    }

    static JSONObject first(JSONArray rows, String field, String value) throws JSONException {
        JSONArray found = where(rows, field, value);
        return found.length() == 0 ? new JSONObject() : found.getJSONObject(0);
    }

    static java.util.List<JSONObject> iterate(JSONArray rows) throws JSONException {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }

    /** Sign-in stand-in: the user's profile without the password, or Status -1. */
    private JSONObject login(String userID, String password) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("UserID").equals(userID) && user.getString("Password").equals(password)) {
                JSONObject profile = new JSONObject(user.toString());
                profile.remove("Password");
                return list("UserDetails", new JSONArray().put(profile));
            }
        }
        return new JSONObject().put("Status", -1);
    }

    static JSONObject list(String key, JSONArray rows) throws JSONException {
        return new JSONObject().put("Status", 1).put(key, rows);
    }

    /** The rows whose WhenModified is later than the date token (all of them for an empty token). */
    static JSONArray newerThan(JSONArray rows, String dateToken) throws JSONException {
        if (dateToken == null || dateToken.isEmpty()) {
            return rows;
        }
        JSONArray newer = new JSONArray();
        Date since = parseDate(dateToken);
        for (int i = 0; i < rows.length(); i++) {
            if (parseDate(rows.getJSONObject(i).getString("WhenModified")).after(since)) {
                newer.put(rows.getJSONObject(i));
            }
        }
        return newer;
    }

    /** A stored date in ANSWER_DATE_FORMAT. */
    static String answerDate(String date) {
        return new SimpleDateFormat(ANSWER_DATE_FORMAT).format(parseDate(date));
    }

    static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + date);
        }
    }

    /** Form fields, JSON body fields and query parameters of a request, in one map. */
    static Map<String, String> params(HttpExchange exchange, byte[] body) throws JSONException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType.contains("json") || text.trim().startsWith("{")) {
            JSONObject json = new JSONObject(text);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key).toString());
            }
        } else if (contentType.contains("multipart")) {
            decodeMultipart(contentType, new String(body, StandardCharsets.ISO_8859_1), params);
        } else {
            decodeForm(text, params);
        }
        return params;
    }

    /** Text parts by name; a file part by name, as the number of bytes it holds. */
    private static void decodeMultipart(String contentType, String body, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            boolean file = part.substring(0, headerEnd).contains("filename=");
            params.put(name.group(1), file ? String.valueOf(value.length())
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

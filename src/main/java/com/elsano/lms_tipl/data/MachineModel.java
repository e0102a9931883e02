/*
 * Builds machine records from server JSON objects, with one parser for a customer's CAT machines
 * and one for other makes. Both parsers create a model first, and that constructor resets the
 * shared static date formatter used afterward for the three date fields. Dates that are blank or
 * contain "1900" are left null, and the getters and setters just read and write the fields.
 */
package com.elsano.lms_tipl.data;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MachineModel {
    int ModelID;
    String SrNo;
    String Manufacurer,ModelNo;
    Date DateOfPurchase,WarrentyEnded,NextServiceDueDate;

    /**
     * Shared across all instances and replaced by every constructor call. Its pattern is
     * month/day/year with a 12-hour hour field and an AM/PM marker, with no milliseconds.
     */
    static SimpleDateFormat sdfServer;
    public MachineModel(){
        sdfServer = new SimpleDateFormat(
                "MM/dd/yyyy hh:mm:ss a", Locale.US);
    }
    /**
     * Fills ModelID, SrNo and the three dates; Manufacurer and ModelNo stay null. A missing key
     * makes getInt or getString throw JSONException before any date is parsed.
     */
    public static MachineModel parseCustomerCATMachines(JSONObject results) throws JSONException {
        MachineModel model = new MachineModel();
        model.setModelID(results.getInt("ModelID"));
        model.setSrNo(results.getString("SrNo"));
        String dop = results.getString("DateOfPurchase");
        String warranty = results.getString("WarrentyEnded");
        String nxtservice = results.getString("NextServiceDueDate");
        try{
            // Empty strings and strings containing "1900" are skipped, so the matching date stays
            // null rather than being parsed.
            if(dop != null && !TextUtils.isEmpty(dop) && !dop.contains("1900")){
                model.setDateOfPurchase(sdfServer.parse(dop));
            }
            if(warranty != null && !TextUtils.isEmpty(warranty) && !warranty.contains("1900")){
                model.setWarrentyEnded(sdfServer.parse(warranty));
            }
            if(nxtservice != null && !TextUtils.isEmpty(nxtservice) && !nxtservice.contains("1900")){
                model.setNextServiceDueDate(sdfServer.parse(nxtservice));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }
    /**
     * Fills SrNo, Manufacurer, ModelNo and the three dates but never sets ModelID, which stays at
     * the int default of 0; the date handling matches parseCustomerCATMachines.
     */
    public static MachineModel parseCustomerOtherMachines(JSONObject results) throws JSONException {
        MachineModel model = new MachineModel();
        model.setSrNo(results.getString("SrNo"));
        model.setManufacurer(results.getString("Manufacurer"));
        model.setModelNo(results.getString("ModelNo"));
        String dop = results.getString("DateOfPurchase");
        String warranty = results.getString("WarrentyEnded");
        String nxtservice = results.getString("NextServiceDueDate");
        try{
            if(dop != null && !TextUtils.isEmpty(dop) && !dop.contains("1900")){
                model.setDateOfPurchase(sdfServer.parse(dop));
            }
            if(warranty != null && !TextUtils.isEmpty(warranty) && !warranty.contains("1900")){
                model.setWarrentyEnded(sdfServer.parse(warranty));
            }
            if(nxtservice != null && !TextUtils.isEmpty(nxtservice) && !nxtservice.contains("1900")){
                model.setNextServiceDueDate(sdfServer.parse(nxtservice));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }
    public int getModelID() {
        return ModelID;
    }

    public void setModelID(int modelID) {
        ModelID = modelID;
    }

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    public String getManufacurer() {
        return Manufacurer;
    }

    public void setManufacurer(String manufacurer) {
        Manufacurer = manufacurer;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public Date getDateOfPurchase() {
        return DateOfPurchase;
    }

    public void setDateOfPurchase(Date dateOfPurchase) {
        DateOfPurchase = dateOfPurchase;
    }

    public Date getWarrentyEnded() {
        return WarrentyEnded;
    }

    public void setWarrentyEnded(Date warrentyEnded) {
        WarrentyEnded = warrentyEnded;
    }

    public Date getNextServiceDueDate() {
        return NextServiceDueDate;
    }

    public void setNextServiceDueDate(Date nextServiceDueDate) {
        NextServiceDueDate = nextServiceDueDate;
    }
}

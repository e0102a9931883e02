/*
 * Keeps process-wide state in static fields: date patterns for SimpleDateFormat, integer result
 * and status codes, the selected tab and menu position, one slot for each of several model
 * objects, and query strings for filters and master tables. Nothing here is instance state, so
 * every value exists once per class loader and whatever one caller writes is what every later
 * caller reads. Accessors only read or replace a field, with no copying, checks or defaults. The
 * fields are public as well, so direct access and the accessors reach the same value.
 * StateModel.parseDistModel stores its district INSERT list here through setQueryDistStr.
 */
package com.elsano.lms_tipl.data;

import java.util.ArrayList;
import java.util.List;

public class RawData {
    /**
     * Date patterns for SimpleDateFormat. hh is the 12-hour clock field, so the patterns that pair
     * it with the 'a' marker rely on AM or PM to tell morning from evening. MMM is the short month
     * name, which depends on the formatter's locale.
     */
    public static final String dateformatformat2 = "yyyy-MM-dd";
    public static final String dateformatformat3 = "dd-MM-yyyy";
    /**
     * dateFormatServer and dateFormatServerDateTime hold the same pattern, as do
     * dateFormatServerSendDate and dateFormatUser, so changing one of a pair does not change the
     * other.
     */
    public static final String dateFormatServer = "MM/dd/yyyy hh:mm:ss a";
    public static final String dateFormatServerSendDate = "dd MMM yyyy";
    /**
     * StateModel and StateRegionModel parse every WhenModified value from the server with this
     * pattern in Locale.US; a value that does not match leaves that row's time as 0.
     */
    public static final String dateFormatServerDateTimeNew = "yyyy/MM/dd hh:mm:ss.SSS a";
    public static final String dateFormatServerDateTime = "MM/dd/yyyy hh:mm:ss a";
    public static final String dateFormatUser = "dd MMM yyyy";
    public static final String dateFormatUserWithTime = "dd MMM yyyy hh:mm a";
    public static final int FOLLOW_UP_REQUEST_CODE = 121;
    public static final String timeformat = "hh:mm:ss";

    /**
     * Declared without final, unlike the patterns above, so these are ordinary static fields held
     * once per process.
     */
    public static int SUCCESS = 1, SUCCESS2 = 2, FAILED=-1,FAILED_EXISTING=0;

    public static int SELECTEDOPTION = 1;

    /**
     * Status numbers, also non-final; each of the six holds a distinct int.
     */
    public static int STATUSOPP = 99;
    public static int QCOmpleted = 5;
    public static int RIGHTSTAGE = 4;
    public static int ACTCOMPLETED = 6;
    public static int ACTWON = 7;
    public static int ACTLOST = 8;


    private static List<Integer> imageResourceIdList = new ArrayList<>();


    /**
     * SELECTEDTAB and SELECTEDPOSITION start at 0 and keep whatever was last written, because
     * nothing in this class resets them.
     */
    public static int SELECTEDTAB = 0 ;


    public static int SELECTEDPOSITION = 0 ; // selected menu position
    /**
     * Single shared slots, one per model type: a setter replaces the stored reference and the
     * getter hands back that same object, so a change made through one reader is seen by every
     * other; all start as null until set.
     */
    public static ContactDataModel contactDataModel;
    public static NewsDataModel newsDataModel;
    public static CustomerDataModel customerDataModel;



    public static MyLeadModel myleadModel;
    public static UserLeadModel leadModel;
    public static Opportunitymodellist leadModelopportinity;
    public static OppActivityModelnew oppActivityModelnew;


    /**
     * Starts null; setCustomerDataModels stores the caller's list itself, so later edits to that
     * list show through getCustomerDataModels.
     */
    public static List<CustomerDataModel> customerDataModels;


    /**
     * The filter and master query strings start empty rather than null, so equals and
     * concatenation work on them before any setter runs.
     */
    public static String queryCategoryString = "";
    public static String queryDivisionString = "";
    public static String queryProductString = "";
    public static String queryModelString = "";
    public static String queryPurchaseTimStr = "";
    public static String queryCountryStr = "";
    public static String queryStateStr = "";
    /**
     * Holds the DistrictMaster INSERT batches built by StateModel.parseDistModel; it is null until
     * that method first gets a non-empty array, and a later call with an empty array leaves it
     * unchanged.
     */
    public static ArrayList<String> queryDistStr;
    public static String queryKeepAllocatedStr  = "";
    public static String queryDepartments  = ""; // for companydepartment master
    public static String queryFOP  = ""; // for financeorg master
    public static String querySalesOffice  = ""; // for Salesoffice master
    public static String queryLeadCategory  = ""; // for leadcategory master
    public static String queryLeadType  = ""; // for leadtype master
    public static String queryLeadSource  = ""; // for leadsource master
    public static String queryCampaign = "";
    /**
     * LEADDELETE has no accessor in this class and is read and written directly.
     */
    public static String LEADDELETE = "";

    /**
     * The getter is named getCategoryQueryString while its setter is setQueryCategoryString; both
     * work on queryCategoryString.
     */
    public static String getCategoryQueryString() {
        return queryCategoryString;
    }

    public static void setQueryCategoryString(String queryCategoryString) {
        RawData.queryCategoryString = queryCategoryString;
    }

    public static String getQueryDivisionString() {
        return queryDivisionString;
    }

    public static void setQueryDivisionString(String queryDivisionString) {
        RawData.queryDivisionString = queryDivisionString;
    }

    public static String getQueryProductString() {
        return queryProductString;
    }

    public static void setQueryProductString(String queryProductString) {
        RawData.queryProductString = queryProductString;
    }

    public static String getQueryModelString() {
        return queryModelString;
    }

    public static void setQueryModelString(String queryModelString) {
        RawData.queryModelString = queryModelString;
    }

    public static String getQueryPurchaseTimStr() {
        return queryPurchaseTimStr;
    }

    public static void setQueryPurchaseTimStr(String queryPurchaseTimStr) {
        RawData.queryPurchaseTimStr = queryPurchaseTimStr;
    }

    public static String getQueryStateStr() {
        return queryStateStr;
    }

    public static void setQueryStateStr(String queryStateStr) {
        RawData.queryStateStr = queryStateStr;
    }


    public static List<CustomerDataModel> getCustomerDataModels() {
        return customerDataModels;
    }

    public static void setCustomerDataModels(List<CustomerDataModel> customerDataModels) {
        RawData.customerDataModels = customerDataModels;
    }


    public static UserLeadModel getLeadModel() {
        return leadModel;
    }


    /**
     * Accessors with irregular names: getoppModel returns leadModelopportinity and pairs with
     * setoppLeadModel, and getoppModelnew pairs with setOppActivityModelnew.
     */
    public static Opportunitymodellist getoppModel() {
        return leadModelopportinity;
    }

    public static OppActivityModelnew getoppModelnew() {
        return oppActivityModelnew;
    }

    public static void setOppActivityModelnew(OppActivityModelnew oppActivityModelnew) {
        RawData.oppActivityModelnew = oppActivityModelnew;
    }

    public static void setLeadModel(UserLeadModel leadModel) {
        RawData.leadModel = leadModel;
    }

    public static void setoppLeadModel(Opportunitymodellist leadModelopportinity) {
        RawData.leadModelopportinity = leadModelopportinity;
    }


    public static CustomerDataModel getCustomerDataModel() {
        return customerDataModel;
    }

    public static void setCustomerDataModel(CustomerDataModel customerDataModel) {
        RawData.customerDataModel = customerDataModel;
    }

    public static MyLeadModel getMyleadModel() {
        return myleadModel;
    }

    public static void setMyleadModel(MyLeadModel myleadModel) {
        RawData.myleadModel = myleadModel;
    }


    public static ContactDataModel getContactDataModel() {
        return contactDataModel;
    }

    public static void setContactDataModel(ContactDataModel contactDataModel) {
        RawData.contactDataModel = contactDataModel;
    }



    public static String getQueryCountryStr() {
        return queryCountryStr;
    }

    public static void setQueryCountryStr(String queryCountryStr) {
        RawData.queryCountryStr = queryCountryStr;
    }

    /**
     * Returns the stored list itself, so adding to it changes what every later caller of this
     * getter sees.
     */
    public static ArrayList<String> getQueryDistStr() {
        return queryDistStr;
    }

    public static void setQueryDistStr(ArrayList<String> queryDistStr) {
        RawData.queryDistStr = queryDistStr;
    }

    public static String getQueryKeepAllocatedStr() {
        return queryKeepAllocatedStr;
    }

    public static void setQueryKeepAllocatedStr(String queryKeepAllocatedStr) {
        RawData.queryKeepAllocatedStr = queryKeepAllocatedStr;
    }

    /**
     * SELECTEDPOSITION is public, so this setter and a direct write change the same value.
     */
    public static int getSELECTEDPOSITION() {
        return SELECTEDPOSITION;
    }

    public static void setSELECTEDPOSITION(int SELECTEDPOSITION) {
        RawData.SELECTEDPOSITION = SELECTEDPOSITION;
    }

    public static String getQueryDepartments() {
        return queryDepartments;
    }

    public static void setQueryDepartments(String queryDepartments) {
        RawData.queryDepartments = queryDepartments;
    }

    public static String getQueryFOP() {
        return queryFOP;
    }

    public static void setQueryFOP(String queryFOP) {
        RawData.queryFOP = queryFOP;
    }

    public static String getQuerySalesOffice() {
        return querySalesOffice;
    }

    public static void setQuerySalesOffice(String querySalesOffice) {
        RawData.querySalesOffice = querySalesOffice;
    }

    public static String getQueryLeadCategory() {
        return queryLeadCategory;
    }

    public static void setQueryLeadCategory(String queryLeadCategory) {
        RawData.queryLeadCategory = queryLeadCategory;
    }

    public static String getQueryCampaign() {
        return queryCampaign;
    }

    public static void setQueryCampaign(String queryCampaign) {
        RawData.queryCampaign = queryCampaign;
    }

    public static String getQueryLeadSource() {
        return queryLeadSource;
    }

    public static void setQueryLeadSource(String queryLeadSource) {
        RawData.queryLeadSource = queryLeadSource;
    }

    public static NewsDataModel getNewsDataModel() {
        return newsDataModel;
    }

    public static void setNewsDataModel(NewsDataModel newsDataModel) {
        RawData.newsDataModel = newsDataModel;
    }

    /**
     * Myleadlist has no getter or setter here and starts null; newsList also starts null, so
     * getNewsList returns null until setNewsList runs.
     */
    public static List<MyLeadModel> Myleadlist;
    public static List<String> newsList = null;

    public static List<String> getNewsList() {
        return newsList;
    }

    public static void setNewsList(List<String> newsList) {
        RawData.newsList = newsList;
    }

    public static String getQueryLeadType() {
        return queryLeadType;
    }

    public static void setQueryLeadType(String queryLeadType) {
        RawData.queryLeadType = queryLeadType;
    }
}

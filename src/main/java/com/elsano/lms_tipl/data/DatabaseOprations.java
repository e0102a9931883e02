/*
 * Wraps one on-device SQLite database: the inner helper creates the lookup, lead, region, news and
 * spare-part tables when the file is first made, and the outer methods read those tables into
 * model lists or single strings. Each reader builds a query, walks the cursor and copies named
 * columns into new model objects. Several readers take table and column names from the caller and
 * concatenate them into the SQL, binding only the values. WhenModified values are read as epoch
 * milliseconds and formatted by getDate, and some readers parse that text back with the shared
 * sdfServer formatter. The constructor must run before any reader, because it opens the database
 * and sets sdfServer.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Each instance holds its own helper and writable connection, while the date formatter is static
 * and shared by every instance.
 */
public class DatabaseOprations {
    /**
     * Writable connection opened in the constructor and used by every query method below.
     */
    SQLiteDatabase db;
    DatabaseHelper dh = null;
    /**
     * Static, so each new instance replaces the formatter that all instances use; readers parse
     * getDate output with it, which only works because both use the same pattern and Locale.US.
     */
    static SimpleDateFormat sdfServer;

    public DatabaseOprations(Context context) {
        // Database file name and schema version 1; a higher version number reaches onUpgrade
        // rather than onCreate.
        dh = new DatabaseHelper(context, "TIPLLMSDB_V2", null, 1);
        // Opening for write creates the file and runs DatabaseHelper.onCreate on first use, so
        // every table exists before any reader runs.
        db = dh.getWritableDatabase();
        // Pattern must match getDate character for character: the 12-hour hh field needs the
        // trailing a marker to tell morning from afternoon when the text is parsed back.
        sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
    }

    public void close() {
    }


    /**
     * Returns ColumnName from the first row of TableName whose WhereCoulmn equals Value, or "NA"
     * when there is no such row. Table and column names go straight into the SQL text and must be
     * valid identifiers; only Value is bound. For example,
     * getSelected("Product","Product","ProductID","12") runs Select Product from Product where
     * ProductID = ? with 12 bound and returns that row's name.
     */
    public String getSelected(String TableName, String ColumnName, String WhereCoulmn, String Value) {

        String ColumnValue = "NA";
        // An empty Value skips the query and keeps "NA"; a null Value throws here.
        if (!Value.equalsIgnoreCase("")) {

            String query = "Select " + ColumnName + " from " + TableName + " where " + WhereCoulmn + " = ?";

            Cursor c = db.rawQuery(query, new String[]{Value});
            // Only the first matching row is read, and any further matches are ignored.
            if (c.moveToNext()) {
                ColumnValue = c.getString(c.getColumnIndex(ColumnName));
            }
        }

        return ColumnValue;
    }


   /**
    * Reports whether the raw SQL yields at least one row. A statement that returns no rows and any
    * exception during preparation or counting both come back as false, so a caller cannot tell a
    * failed query from an empty one.
    */
   public Boolean executeQuery(String query){

       try {
           Cursor c = db.rawQuery(query, null);
           // getCount makes the cursor run the statement and count its rows.
           return c.getCount() > 0 ? true : false;

       }catch (Exception e){
           return false;
       }
   }


    /**
     * Builds an id/name list from any table that has the given id and name columns. With Field
     * empty it returns every row, inactive ones included; otherwise it returns only rows where
     * Field equals objfilterId and IsActive is 1. For example, Field "CategoryID" with objfilterId
     * 3 gives the selection CategoryID=? AND IsActive=? with arguments "3" and "1".
     */
    public ArrayList<EquipmentsModel> getEquipments(String tbName, String objId, String objName, String Field, int objfilterId) {
        Cursor c = null;
        ArrayList<EquipmentsModel> objEquipment = new ArrayList<EquipmentsModel>();

        if (Field.equalsIgnoreCase("")) {

            c = db.query(tbName, null, null, null, null, null, null);
        } else {

            c = db.query(tbName,
                    null,
                    Field + "=? AND IsActive=?",
                    new String[]{objfilterId + "", "1"},
                    null,
                    null,
                    null
            );
        }

        while (c.moveToNext()) {
            // getColumnIndex returns -1 for a name the table lacks, so objId and objName must be
            // real columns of tbName or the read fails.
            int ID = c.getInt(c.getColumnIndex(objId));
            String Name = c.getString(c.getColumnIndex(objName));
            objEquipment.add(new EquipmentsModel(ID, Name));
        }

        return objEquipment;
    }


    /**
     * Filters on product and lead type together and keeps only active rows; of the tables onCreate
     * makes, only Model has both ProductID and LeadTypeID. ProductID 5 with LeadTypeID 2 binds
     * "5", "2" and "1" in that order.
     */
    public ArrayList<EquipmentsModel> getEquipmentsModels(String tbName, String objId, String objName, int ProductID, int LeadTypeID) {
        Cursor c = null;
        ArrayList<EquipmentsModel> objEquipment = new ArrayList<EquipmentsModel>();

        c = db.query(tbName,
                null,
                "ProductID=? AND LeadTypeID=? AND IsActive=?",
                new String[]{ProductID + "", LeadTypeID + "", "1"},
                null,
                null,
                null
        );

        while (c.moveToNext()) {
            int ID = c.getInt(c.getColumnIndex(objId));
            String Name = c.getString(c.getColumnIndex(objName));
            objEquipment.add(new EquipmentsModel(ID, Name));
        }

        return objEquipment;
    }


    /**
     * Works like the int overload but accepts a comma-separated id list and matches any id in it.
     * For filterId "4, 7", splitList gives 4 and 7, the selection becomes Field IN (?,?) AND
     * IsActive=?, and the arguments are "4", "7" and "1".
     */
    public ArrayList<EquipmentsModel> getEquipments(String tbName, String objId, String objName, String Field, String filterId) {
        Cursor c = null;
        ArrayList<EquipmentsModel> objEquipment = new ArrayList<EquipmentsModel>();

        // Splitting happens before the Field check, so filterId must not be null even when Field
        // is empty.
        String[] filterIds = splitList(filterId);
        String filterstring = Field + " IN (" + placeholders(filterIds.length) + ") AND IsActive=?";
        // copyOf adds one empty slot at the end, which the next line fills with the IsActive
        // value; the ids come first and the flag last, matching the order of the placeholders.
        String[] filterArgs = Arrays.copyOf(filterIds, filterIds.length + 1);
        filterArgs[filterIds.length] = "1";


        // With Field empty, the prepared filter is dropped and the whole table is returned,
        // inactive rows included.
        if (Field.equalsIgnoreCase("")) {
            c = db.query(tbName, null, null, null, null, null, null);
        } else {
            c = db.query(tbName, null, filterstring, filterArgs, null, null, null);
        }



        while (c.moveToNext()) {
            int ID = c.getInt(c.getColumnIndex(objId));
            String Name = c.getString(c.getColumnIndex(objName));
            objEquipment.add(new EquipmentsModel(ID, Name));
        }

        return objEquipment;
    }

    /**
     * Reads col1 as an integer key and col2 as text for every active row of tbName, in whatever
     * order SQLite returns them, since no ORDER BY is given.
     */
    public ArrayList<KeyValueDataModel> getKeyValueDataModel(String tbName, String col1, String col2) {
        Cursor c = null;
        ArrayList<KeyValueDataModel> objLeadData = new ArrayList<KeyValueDataModel>();
        // Only rows whose IsActive equals 1 are returned, so tbName must have an IsActive column.
        c = db.query(tbName, null, "IsActive=?", new String[]{"1"}, null, null, null);


        while (c.moveToNext()) {
            int key = c.getInt(c.getColumnIndex(col1));
            String value = c.getString(c.getColumnIndex(col2));
            objLeadData.add(new KeyValueDataModel(key, value));
        }


        return objLeadData;
    }

    /**
     * Returns active news items newest first, optionally limited to titles that contain filter.
     * The filter is wrapped in % on both sides and bound, so any % or _ in it still acts as a LIKE
     * wildcard.
     */
    public ArrayList<NewsDataModel> getNews(String filter) {
        Cursor c = null;
        ArrayList<NewsDataModel> objNewsData = new ArrayList<NewsDataModel>();

        if (filter.equalsIgnoreCase("")) {
            c = db.query("TIPLNEWS", null, "IsActive=1", null, null, null, "WhenModified DESC");
        } else {
            // SQLite's LIKE ignores case for ASCII letters by default, so filter "pump" also
            // matches a title containing "Pump".
            c = db.query(
                    "TIPLNEWS",
                    null,
                    "IsActive=1 AND title LIKE ? ",
                    new String[]{"%" + filter + "%"},
                    null,
                    null,
                    "WhenModified DESC"
            );
        }
        while (c.moveToNext()) {
            int NewsID = c.getInt(c.getColumnIndex("NewsID"));
            String title = c.getString(c.getColumnIndex("title"));
            String Description = c.getString(c.getColumnIndex("Description"));
            String yLink = c.getString(c.getColumnIndex("yLink"));
            String ImgName = c.getString(c.getColumnIndex("ImgName"));
            String VidName = c.getString(c.getColumnIndex("VidName"));
            // Stays null when the formatted value cannot be parsed or falls in the year 1970.
            Date WhenModified = null;
            // The milliseconds are formatted to text in the device time zone and later parsed back
            // with sdfServer in that same zone.
            String dt = getDate(c.getLong(c.getColumnIndex("WhenModified")));
            if (dt != null) {
                try {
                    // Text that contains 1970 is treated as no date; a stored 0 formats into 1970
                    // in UTC and in zones east of it, so such a row gets a null WhenModified.
                    if (!TextUtils.isEmpty(dt) && !dt.contains("1970")) {
                        WhenModified = sdfServer.parse(dt);
                    }
                } catch (Exception ex) {
                    // A parse failure is only logged, and the item is still added with a null
                    // date.
                    ex.printStackTrace();
                }
            }

            // The seventh constructor argument is always null here, because no column is read for
            // it.
            objNewsData.add(new NewsDataModel(NewsID, title, Description, yLink, ImgName,
                    VidName, null, WhenModified));
        }

        return objNewsData;
    }

    /**
     * Finds the newest WhenModified across Category, Division, Product and Model and returns it in
     * getDate format, or an empty string when all four tables are empty. ORDER BY and LIMIT apply
     * to the whole UNION, so at most one row comes back.
     */
    public String GetEquipmentLatesDate() {
        String lastModifiedDate = "";
        String query = "Select WhenModified from Category UNION Select WhenModified from Division UNION Select WhenModified from Product UNION Select WhenModified from Model ORDER BY WhenModified DESC Limit 1";
        Cursor cr = db.rawQuery(query, null);
        // Because of LIMIT 1, the loop body runs at most once.
        while (cr.moveToNext()) {
            lastModifiedDate = getDate(cr.getLong(cr.getColumnIndex("WhenModified")));
        }
        return lastModifiedDate;
    }

    /**
     * Follows the same steps as GetEquipmentLatesDate over CountryMaster, StateMaster and
     * DistrictMaster, returning an empty string when all three are empty.
     */
    public String GetStateLatesDate() {
        String lastModifiedDate = "";
        String query = "Select WhenModified from CountryMaster UNION Select WhenModified from StateMaster UNION Select WhenModified from DistrictMaster ORDER BY WhenModified DESC Limit 1";
        Cursor cr = db.rawQuery(query, null);
        while (cr.moveToNext()) {
            lastModifiedDate = getDate(cr.getLong(cr.getColumnIndex("WhenModified")));
        }
        return lastModifiedDate;
    }


    /**
     * Follows the same steps over RegionState and RegionMaster, keeping the empty string when both
     * tables are empty.
     */
    public String GetStateRegionLatesDate() {
        String lastModifiedDate = "";
        String query = "Select WhenModified from RegionState UNION Select WhenModified from RegionMaster ORDER BY WhenModified DESC Limit 1";
        Cursor cr = db.rawQuery(query, null);
        while (cr.moveToNext()) {
            lastModifiedDate = getDate(cr.getLong(cr.getColumnIndex("WhenModified")));
        }
        return lastModifiedDate;
    }

    /**
     * Returns the StateIDs mapped to regionId as one comma-separated string. RegionState can hold
     * several districts for the same state, so the inner GROUP BY StateID keeps each state once.
     * For example, rows for states 3, 3 and 9 become "3,9" or "9,3", since SQLite does not fix the
     * order of GROUP_CONCAT output.
     */
    public String GetRegionStates(int regionId) {
        String stateIds = "";
        String query = "Select GROUP_CONCAT(StateID,',') as StateIDs from (select StateID from RegionState  WHERE RegionID = " + regionId + " GROUP BY StateID)";
        Cursor cr = db.rawQuery(query, null);
        // An aggregate over no matching rows still returns one row whose StateIDs is NULL, so the
        // loop runs once and the empty default is replaced by what the cursor gives for NULL.
        while (cr.moveToNext()) {
            stateIds = cr.getString(cr.getColumnIndex("StateIDs"));
        }
        return stateIds;
    }

    /**
     * Returns the MAX(WhenModified) of the named table, formatted by getDate; tablename is
     * concatenated into the SQL and must be a real table name.
     */
    public String GetLatesDate(String tablename) {
        String lastModifiedDate = "";
        String query = "Select MAX(WhenModified) as WhenModified from " + tablename;
        Cursor cr = db.rawQuery(query, null);
        // MAX over an empty table still yields one row holding NULL, so the result is getDate of
        // whatever getLong reads for it rather than the empty default.
        while (cr.moveToNext()) {
            lastModifiedDate = getDate(cr.getLong(cr.getColumnIndex("WhenModified")));
        }
        return lastModifiedDate;
    }

    public String GetLatesDate(String tablename, int leadType) {
        String lastModifiedDate = "";
        // Chooses the table from leadType alone: 0 gives UserLead, 1 gives UserAssessmentLead and
        // any other value gives TeamLead; MyLead is never chosen here.
        String tableName = leadType == 0 ? "UserLead" : leadType == 1 ?
                "UserAssessmentLead" : "TeamLead";
        String query = "Select MAX(WhenModified) as WhenModified from " + tableName;
        Cursor cr = db.rawQuery(query, null);
        while (cr.moveToNext()) {
            lastModifiedDate = getDate(cr.getLong(cr.getColumnIndex("WhenModified")));
        }
        return lastModifiedDate;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as a four-digit year, two-digit
     * month and day, and a 12-hour time with milliseconds and an AM or PM marker. It builds a
     * fresh formatter on every call, so this static method does not depend on a constructor having
     * set sdfServer.
     */
    public static String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified
        // format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);

        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Lists leads from one of four tables chosen by type: 0 is UserLead, 1 is UserAssessmentLead,
     * 2 is TeamLead and anything else is MyLead. All four tables have every column read below, so
     * the same mapping loop serves each of them. Rows come newest first, and an empty Search
     * returns them all.
     */
    public ArrayList<UserLeadModel> getUserLeads(String Search, int type) {
        Cursor c = null;
        ArrayList<UserLeadModel> objLeadData = new ArrayList<UserLeadModel>();

        String table = "";
        if (type == 0) {
            table = "UserLead";
        } else if (type == 1) {
            table = "UserAssessmentLead";
        } else if (type == 2) {
            table = "TeamLead";
        } else {
            table = "MyLead";
        }


        if (Search.equalsIgnoreCase("")) {
            c = db.query(table, null,
                    null,
                    null, null, null, "WhenModified DESC");
        } else {
            // Search matches anywhere inside Company; for Search "steel" the bound pattern is
            // %steel%.
            String filterString = "Company LIKE ? ";
            String[] filterArray = new String[]{"%" + Search + "%"};


            c = db.query(table, null,
                    filterString,
                    filterArray, null, null, "WhenModified DESC");

        }

        while (c.moveToNext()) {
            int LeadID = c.getInt(c.getColumnIndex("LeadID"));
            int ModelID = c.getInt(c.getColumnIndex("ModelID"));
            int LeadCategoryID = c.getInt(c.getColumnIndex("LeadCategoryID"));
            int CustomerID = c.getInt(c.getColumnIndex("CustomerID"));
            int ContactID = c.getInt(c.getColumnIndex("ContactID"));
            // PurchaseTimelineID is an integer column but is read as text, as are the district ids
            // below.
            String PurchaseTimelineID = c.getString(c.getColumnIndex("PurchaseTimelineID"));
            String ContactName = c.getString(c.getColumnIndex("ContactName"));
            String Company = c.getString(c.getColumnIndex("Company"));
            String Address1 = c.getString(c.getColumnIndex("Address1"));
            String Pincode = c.getString(c.getColumnIndex("Pincode"));
            String MobileNo = c.getString(c.getColumnIndex("MobileNo"));
            String EmailAddress = c.getString(c.getColumnIndex("EmailAddress"));
            String LeadStatus = c.getString(c.getColumnIndex("LeadStatus"));

            // Uses the same format-then-parse step as getNews, with the same 1970 rule and logged
            // parse failures.
            String WhenModifiedStr = getDate(c.getLong(c.getColumnIndex("WhenModified")));
            Date WhenModified = null;
            if (WhenModifiedStr != null) {
                try {
                    if (!TextUtils.isEmpty(WhenModifiedStr) && !WhenModifiedStr.contains("1970"))
                        WhenModified = sdfServer.parse(WhenModifiedStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            String DistrictID = c.getString(c.getColumnIndex("DistrictID"));
            String ContactDistrictID = c.getString(c.getColumnIndex("ContactDistrictID"));
            String ContactAddress = c.getString(c.getColumnIndex("ContactAddress"));
            String ContactMobileNo = c.getString(c.getColumnIndex("ContactMobileNo"));
            // The value is read from the ContactEmail column.
            String ContactEmailAddress = c.getString(c.getColumnIndex("ContactEmail"));
            String ContactPinCode = c.getString(c.getColumnIndex("ContactPinCode"));
            String Department = c.getString(c.getColumnIndex("Department"));

            objLeadData.add(new UserLeadModel(LeadID, ModelID, LeadCategoryID, PurchaseTimelineID,
                    CustomerID, ContactID, ContactName, Company, Address1, Pincode, MobileNo,
                    EmailAddress, LeadStatus, WhenModified, DistrictID, ContactDistrictID,
                    ContactAddress, ContactMobileNo, ContactEmailAddress, ContactPinCode, Department));
        }

        return objLeadData;
    }


    /**
     * Builds "Product | Model" text for one model by joining up through Product, Division and
     * Category. The joins are inner, so a model whose product, division or category row is missing
     * gives "NA", even though Division and Category values never appear in the result. Each join
     * is on a primary key, so at most one row matches; a model X1 whose product is Pump yields
     * "Pump | X1".
     */
    public String GetModelDesc(int ModelId) {
        String modeldesc = "NA";
        String query = "Select model.Model, product.Product, division.Division, category.Category from Model model " +
                "inner join Product product on product.ProductID = model.ProductID " +
                "inner join Division division on division.DivisionID = product.DivisionID " +
                "inner join Category category on category.CategoryID = division.CategoryID " +
                "Where model.ModelID= " + ModelId;


        Cursor cr = db.rawQuery(query, null);

        while (cr.moveToNext()) {
            String pr = cr.getString(cr.getColumnIndex("Product"));
            String mdl = cr.getString(cr.getColumnIndex("Model"));

            modeldesc = pr + " | " + mdl;
        }
        return modeldesc;
    }


    /**
     * Lists id/name pairs from tbName: all rows when filterId is empty, otherwise the rows where
     * Field equals filterId. No IsActive condition is used, which suits CountryMaster, StateMaster
     * and DistrictMaster because they have no such column.
     */
    public ArrayList<StateModel> getStates(String tbName, String objId, String objName, String Field, String filterId) {
        Cursor c = null;
        ArrayList<StateModel> objState = new ArrayList<StateModel>();

        // The branch tests filterId, not Field, and a non-empty filterId is bound as one single
        // value.
        if (filterId.equalsIgnoreCase("")) {

            c = db.query(tbName, null, null, null, null, null, null);
        } else {

            c = db.query(tbName,
                    null,
                    Field + "=?",
                    new String[]{filterId},
                    null,
                    null,
                    null
            );
        }

        while (c.moveToNext()) {
            int ID = c.getInt(c.getColumnIndex(objId));
            String Name = c.getString(c.getColumnIndex(objName));
            objState.add(new StateModel(ID, Name));
        }

        return objState;
    }


    /**
     * Works like getStates, but filterId may list several ids; for example, "2,5" gives Field IN
     * (?,?) with arguments 2 and 5. Every returned item is built with true as its third argument.
     */
    public ArrayList<StateFilterModel> getStateFilterModel(String tbName, String objId, String objName, String Field, String filterId) {
        Cursor c = null;
        ArrayList<StateFilterModel> objState = new ArrayList<StateFilterModel>();

        if (filterId.equalsIgnoreCase("")) {

            c = db.query(tbName, null, null, null, null, null, null);
        } else {

            // Each trimmed id gets its own placeholder, and no IsActive clause is added.
            String[] filterIds = splitList(filterId);
            c = db.query(tbName,
                    null,
                    Field + " IN (" + placeholders(filterIds.length) + ") ",
                    filterIds,
                    null,
                    null,
                    null
            );
        }

        while (c.moveToNext()) {
            int ID = c.getInt(c.getColumnIndex(objId));
            String Name = c.getString(c.getColumnIndex(objName));
            objState.add(new StateFilterModel(ID, Name, true));
        }

        return objState;
    }

    /**
     * Splits on commas and trims each piece, so "4, 7" becomes 4 and 7. String.split drops
     * trailing empty pieces, so "4,7," also gives two items. An empty input gives one empty item,
     * and an inner gap such as "4,,7" keeps an empty middle item.
     */
    private static String[] splitList(String list) {
        String[] items = list.split(",");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim();
        }
        return items;
    }

    /**
     * Returns count question marks separated by commas: 3 gives ?,?,? and 0 gives an empty string.
     * Callers pass the length of their argument array, so placeholders and values line up one to
     * one.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Lists spare-part requests from SparePartData newest first, optionally limited to rows whose
     * Company contains Search; an empty Search returns every row.
     */
    public ArrayList<PartDataModel> getPartRequest(String Search) {
        Cursor c = null;
        ArrayList<PartDataModel> objPartData = new ArrayList<PartDataModel>();

        if (Search.equalsIgnoreCase("")) {
            c = db.query("SparePartData", null,
                    null,
                    null, null, null, "WhenModified DESC");
        } else {
            String filterString = "Company LIKE ? ";
            String[] filterArray = new String[]{"%" + Search + "%"};

            c = db.query("SparePartData", null,
                    filterString,
                    filterArray, null, null, "WhenModified DESC");
        }

        while (c.moveToNext()) {
            int PartRequestID = c.getInt(c.getColumnIndex("PartRequestID"));
            int ModelID = c.getInt(c.getColumnIndex("ModelID"));
            // The status comes from the LeadStatus column of SparePartData.
            String Status = c.getString(c.getColumnIndex("LeadStatus"));
            String PartNo = c.getString(c.getColumnIndex("PartNo"));
            String PartDesc = c.getString(c.getColumnIndex("PartDesc"));
            String AssessmentComment = c.getString(c.getColumnIndex("AssessmentComment"));
            // CustomerID, ContactID and DistrictID are integer columns that are read here as
            // strings for the model.
            String CustomerId = c.getString(c.getColumnIndex("CustomerID"));
            String Company = c.getString(c.getColumnIndex("Company"));
            String Address1 = c.getString(c.getColumnIndex("Address1"));
            String Pincode = c.getString(c.getColumnIndex("Pincode"));
            String DistrictID = c.getString(c.getColumnIndex("DistrictID"));
            String MobileNo = c.getString(c.getColumnIndex("MobileNo"));
            String EmailAddress = c.getString(c.getColumnIndex("EmailAddress"));
            String contactId = c.getString(c.getColumnIndex("ContactID"));
            String contactName = c.getString(c.getColumnIndex("ContactName"));
            String ContactAddress = c.getString(c.getColumnIndex("ContactAddress"));
            String ContactMobileNo = c.getString(c.getColumnIndex("ContactMobileNo"));
            String ContactEmail = c.getString(c.getColumnIndex("ContactEmail"));
            String ContactPinCode = c.getString(c.getColumnIndex("ContactPinCode"));
            String ContactDistrictID = c.getString(c.getColumnIndex("ContactDistrictID"));
            String Department = c.getString(c.getColumnIndex("Department"));

            // The value is read as a long and then put through the same format-then-parse step and
            // 1970 rule as the lead and news readers.
            long whenModified = c.getLong(c.getColumnIndex("WhenModified"));
            Date dateWhenModified = null;
            String whenModifiedStr = getDate(whenModified);
            if (whenModifiedStr != null) {
                try {
                    if (!TextUtils.isEmpty(whenModifiedStr) && !whenModifiedStr.contains("1970"))
                        dateWhenModified = sdfServer.parse(whenModifiedStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            objPartData.add(new PartDataModel(PartRequestID, ModelID, Status, AssessmentComment, PartNo, PartDesc,
                    dateWhenModified, CustomerId, Company, Address1, Pincode, DistrictID, MobileNo,
                    EmailAddress, contactId, contactName, ContactAddress, ContactMobileNo,
                    ContactEmail, ContactPinCode, ContactDistrictID, Department));
        }

        return objPartData;
    }


    /**
     * Owns the schema: SQLiteOpenHelper calls onCreate once, when the database file does not exist
     * yet, and onUpgrade when the version passed to the constructor is higher than the stored one.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Creates every table in one pass, and IF NOT EXISTS lets each statement succeed when its
         * table is already present. A table or column added here only reaches newly created
         * databases, because existing files never rerun onCreate. WhenModified is declared
         * DATETIME, but the outer readers fetch it with getLong and treat it as epoch
         * milliseconds, so inserts are expected to store numbers.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //Equipments Table
            String CategoryTableQuery = "create table IF NOT EXISTS Category (" +
                    "CategoryID INTEGER PRIMARY KEY," +
                    "Category text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(CategoryTableQuery);

            String DivisionTableQuery = "create table IF NOT EXISTS Division (" +
                    "DivisionID INTEGER PRIMARY KEY," +
                    "CategoryID INTEGER not null," +
                    "Division text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(DivisionTableQuery);

            String ProductTableQuery = "create table IF NOT EXISTS Product (" +
                    "ProductID INTEGER PRIMARY KEY," +
                    "DivisionID INTEGER not null," +
                    "Product text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(ProductTableQuery);

            // LeadTypeID is the column getEquipmentsModels filters on together with ProductID.
            String ModelTableQuery = "create table IF NOT EXISTS Model (" +
                    "ModelID INTEGER PRIMARY KEY," +
                    "ProductID INTEGER not null," +
                    "LeadTypeID INTEGER not null," +
                    "Model text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(ModelTableQuery);

            String LeadCategoryTableQuery = "create table IF NOT EXISTS LeadCategory (" +
                    "LeadCategoryID INTEGER PRIMARY KEY," +
                    "LeadCategory text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(LeadCategoryTableQuery);

            String PurchaseTimelineTableQuery = "create table IF NOT EXISTS PurchaseTimeline (" +
                    "PurchaseTimelineID INTEGER PRIMARY KEY," +
                    "Title text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(PurchaseTimelineTableQuery);

            String UserLeadTableQuery = "create table IF NOT EXISTS UserLead (" +
                    "LeadID INTEGER PRIMARY KEY," +
                    "LeadCategoryID INTEGER not null," +
                    "CustomerID INTEGER not null," +
                    "ContactID INTEGER not null," +
                    "ModelID INTEGER not null," +
                    "PurchaseTimelineID INTEGER null," +
                    "ContactName text null," +
                    "Company text null," +
                    "Address1 text null," +
                    "Pincode text null," +
                    "MobileNo text null," +
                    "EmailAddress text null," +
                    "CategoryID INTEGER null," +
                    "LeadStatus text null," +
                    "DistrictID INTEGER null," +
                    "ContactDistrictID INTEGER null," +
                    "ContactAddress text null," +
                    "Department text null," +
                    "ContactEmail text null," +
                    "ContactMobileNo text null," +
                    "ContactPinCode text null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(UserLeadTableQuery);

            String UserAssessmentLeadTableQuery = "create table IF NOT EXISTS UserAssessmentLead (" +
                    "LeadID INTEGER PRIMARY KEY," +
                    "LeadCategoryID INTEGER not null," +
                    "CustomerID INTEGER not null," +
                    "ContactID INTEGER not null," +
                    "ModelID INTEGER not null," +
                    "PurchaseTimelineID INTEGER null," +
                    "ContactName text null," +
                    "Company text null," +
                    "Address1 text null," +
                    "Pincode text null," +
                    "MobileNo text null," +
                    "EmailAddress text null," +
                    "CategoryID INTEGR null," +
                    "LeadStatus text null," +
                    "DistrictID INTEGER null," +
                    "ContactDistrictID INTEGER null," +
                    "ContactAddress text null," +
                    "Department text null," +
                    "ContactEmail text null," +
                    "ContactMobileNo text null," +
                    "ContactPinCode text null," +
                    "CreatedBy INTEGER null," +
                    "AssessmentComment text null," +
                    "IsLess bool null," +
                    "KeepAllocatedTimeID INTEGER null," +
                    "IsMeet bool null," +
                    "AssesmentDateModified DATETIME  null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(UserAssessmentLeadTableQuery);

            String TeamLeadTableQuery = "create table IF NOT EXISTS TeamLead (" +
                    "LeadID INTEGER PRIMARY KEY," +
                    "LeadCategoryID INTEGER not null," +
                    "CustomerID INTEGER not null," +
                    "ContactID INTEGER not null," +
                    "ModelID INTEGER not null," +
                    "PurchaseTimelineID INTEGER null," +
                    "ContactName text null," +
                    "Company text null," +
                    "Address1 text null," +
                    "Pincode text null," +
                    "MobileNo text null," +
                    "EmailAddress text null," +
                    "CategoryID INTEGER null," +
                    "LeadStatus text null," +
                    "DistrictID INTEGER null," +
                    "ContactDistrictID INTEGER null," +
                    "ContactAddress text null," +
                    "Department text null," +
                    "ContactEmail text null," +
                    "ContactMobileNo text null," +
                    "ContactPinCode text null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(TeamLeadTableQuery);

            // The country, state and district tables have no IsActive column, so only readers that
            // omit that condition, such as getStates, can query them.
            String KeepAllocatedTableQuery = "create table IF NOT EXISTS CountryMaster (" +
                    "CountryID INTEGER PRIMARY KEY," +
                    "Country text not null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(KeepAllocatedTableQuery);

            //StateMaster
            String KeepStateMasterTableQuery = "create table IF NOT EXISTS StateMaster (" +
                    "StateID INTEGER PRIMARY KEY," +
                    "CountryID INTEGER," +
                    "State text not null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(KeepStateMasterTableQuery);

            //DistrictMaster

            String DistrictMasterTableQuery = "create table IF NOT EXISTS DistrictMaster (" +
                    "DistrictID INTEGER PRIMARY KEY," +
                    "StateID INTEGER," +
                    "District text not null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(DistrictMasterTableQuery);


            String KeepAllocatedTable = "create table IF NOT EXISTS KeepAllocated (" +
                    "KeepAllocatedID INTEGER PRIMARY KEY," +
                    "Title text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(KeepAllocatedTable);

            String DepartmentTable = "create table IF NOT EXISTS DepartmentMaster (" +
                    "DepartmentID INTEGER PRIMARY KEY," +
                    "Department text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(DepartmentTable);

            String FopTable = "create table IF NOT EXISTS FunctionOfPartner (" +
                    "FOPID INTEGER PRIMARY KEY," +
                    "FOP text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(FopTable);


            // These columns are the ones getPartRequest reads, with LeadStatus supplying the
            // request status.
            String SparePartRequestTable = "create table IF NOT EXISTS SparePartData (" +
                    "PartRequestID INTEGER PRIMARY KEY," +
                    "ModelID INTEGER not null," +
                    "PartNo text null," +
                    "PartDesc text null," +
                    "AssessmentComment text null," +
                    "LeadStatus text null," +
                    "CustomerID INTEGER not null," +
                    "Company text null," +
                    "Address1 text null," +
                    "Pincode text null," +
                    "MobileNo text null," +
                    "EmailAddress text null," +
                    "DistrictID INTEGER null," +
                    "ContactID INTEGER not null," +
                    "ContactName text null," +
                    "ContactAddress text null," +
                    "Department text null," +
                    "ContactEmail text null," +
                    "ContactMobileNo text null," +
                    "ContactPinCode text null," +
                    "ContactDistrictID INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(SparePartRequestTable);


            //Campain
            String CampaignTable = "create table IF NOT EXISTS Campaign (" +
                    "CampaignID INTEGER PRIMARY KEY," +
                    "Campaign text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(CampaignTable);


            //Lead Source
            String LeadSourceTable = "create table IF NOT EXISTS LeadSourceMaster (" +
                    "LeadSourceID INTEGER PRIMARY KEY," +
                    "LeadSource text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(LeadSourceTable);


            //Lead Region MasterTableName

            String RegionMasterTable = "create table IF NOT EXISTS RegionMaster (" +
                    "RegionID INTEGER PRIMARY KEY," +
                    "Region text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(RegionMasterTable);

            //	Region State
            String RegionStateTable = "create table IF NOT EXISTS RegionState (" +
                    "RegionStateID INTEGER PRIMARY KEY," +
                    "RegionID INTEGER not null," +
                    "StateID INTEGER not null," +
                    "DistrictID INTEGER not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            // Holds one row per region, state and district, so a state can repeat within a region;
            // GetRegionStates groups by StateID to list each state once.
            db.execSQL(RegionStateTable);

            //MyLead Has Same Structure as UserLead Table
            String MyLeadTableQuery = "create table IF NOT EXISTS MyLead(" +
                    "LeadID INTEGER PRIMARY KEY," +
                    "LeadCategoryID INTEGER not null," +
                    "CustomerID INTEGER not null," +
                    "ContactID INTEGER not null," +
                    "ModelID INTEGER not null," +
                    "PurchaseTimelineID INTEGER null," +
                    "ContactName text null," +
                    "Company text null," +
                    "Address1 text null," +
                    "Pincode text null," +
                    "MobileNo text null," +
                    "EmailAddress text null," +
                    "CategoryID INTEGER null," +
                    "LeadStatus text null," +
                    "DistrictID INTEGER null," +
                    "ContactDistrictID INTEGER null," +
                    "ContactAddress text null," +
                    "Department text null," +
                    "ContactEmail text null," +
                    "ContactMobileNo text null," +
                    "ContactPinCode text null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(MyLeadTableQuery);

            //TIPLNEWS
            String TIPLNEWSTable = "create table IF NOT EXISTS TIPLNEWS (" +
                    "NewsID INTEGER PRIMARY KEY," +
                    "title text null," +
                    "Description text null," +
                    "yLink text null," +
                    "ImgName text null," +
                    "VidName text null," +
                    "NewsDate DATETIME null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            // getNews reads every column of this table except NewsDate.
            db.execSQL(TIPLNEWSTable);

            //LeadTypeMaster
            String LeadTypeMasterTable = "create table IF NOT EXISTS LeadTypeMaster (" +
                    "LeadTypeID INTEGER PRIMARY KEY," +
                    "LeadType text not null," +
                    "IsActive INTEGER null," +
                    "WhenModified DATETIME not null" +
                    ");";
            db.execSQL(LeadTypeMasterTable);
        }

        /**
         * The body is empty, so a version bump leaves existing tables and rows as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }


}

/*
 * Defines the column names and CREATE TABLE statements for four tables: home summary, allocated
 * customers, payments to submit, and login details. It also gives instance methods that insert,
 * read and delete their rows. DB_Handler runs the create statements. Every data method opens the
 * shared connection through DB_Manager and closes it before returning, so
 * DB_Manager.initializeInstance must already have run. The read methods take cursor values by
 * column position, so they depend on the column order fixed in the create methods.
 * getProductSubAttribute and getLogin do not return rows as objects; they copy each row's values
 * into shared preferences through Configuration.
 */
package com.ralleria.salestraker.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Been.PaymentCollectionBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.app.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reassigns the db field from DB_Manager before using it, so the field only ever
 * holds the handle from the most recent call.
 */
public class User_Cart_DB {

    public static final String TABLE_HOME = "home_data";


    /**
     * cart_id is the only primary key among the four tables. The other tables accept duplicate
     * rows.
     */
    public static final String CART_ID = "cart_id";

    public static final String USER_ID = "user_id";
    public static final String AMOUNT_COLLECTED = "amount_collected";
    public static final String AMOUNT_PENDING = "amount_pending";
    public static final String SUBMISSION_PENDING = "submission_pending";
    public static final String CUR_DATE = "cur_date";
    public static final String WORKING_DAYS = "working_days";
    public static final String ACTIVITY = "activity";
    public static final String STORE_VISIT = "store_visit";
    public static final String START_DAT = "start_day";
    public static final String END_DAY = "end_day";
    public static final String STATUS = "status";

    /**
     * added_on is the last column of the home, allocated-customer and payment tables, and it is
     * filled at insert time from Utilities.getDateTime(). The login table has no such column.
     */
    public static final String CART_DATE_ADDED = "added_on";


    // table of allocated customers
    public static final String TABLE_ALLOCATED_CUSTOMER = "allocated_customer";

    // allocated store column

    public static final String INVICE_ID = "invoice_id";
    /**
     * invoice_id (INVICE_ID) is the column that deleteCartItem and CheckIsStoreList match against.
     */
    public static final String INVOICE_NO = "invoice_no";
    public static final String INVOICE_DATE = "invoice_date";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String AR_AMOUNT = "ar_amount";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String CUSTOMER_CODE = "customer_code";
    public static final String STORE_NAME = "store_name";
    public static final String ADDRESS = "address";
    public static final String CUSTOMER_IMAGE = "customer_image";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String GEOFENCE_RADIUS = "geofence_radius";

    // table of payments to be submitted
    public static final String TABLE_PAYMENT_SUBMIT = "payment_submit";

    // payment submit table columns
    public static final String SUB_USER_ID = "userID";
    /**
     * Some of these names repeat strings used by other tables (userID in the login table, latitude
     * and longitude in allocated_customer). That causes no clash because each table has its own
     * columns.
     */
    public static final String SUB_CUSTOMER_ID = "customerID";
    public static final String SUB_INVOICE_ID = "invoiceID";
    public static final String SUB_CASH_AMOUNT = "cash_amount";
    public static final String SUB_OTHET_PAYTIME_TYPE = "other_payment_type";
    public static final String SUB_OTHER_PAY_NUMBER = "other_pay_number";
    public static final String SUB_OTHER_PAY_AMOUNT = "other_pay_amount";
    public static final String SUB_BRANCH_NAME = "branch_name";
    public static final String SUB_BANK_NAME = "bank_name";
    public static final String SUB_DISTANCE = "distance";
    public static final String SUB_LATITUDE = "latitude";
    public static final String SUB_LONGITUDE = "longitude";


    // table Login Details with less information
    public static final String TABLE_LOGIN = "login_db";

    // table column Login Details with less information
    public static final String LOGIN_USER_ID = "userID";
    public static final String LOGIN_NAME = "name";
    public static final String LOGIN_EMAIL = "email";
    public static final String LOGIN_MOBILE = "mobile";
    public static final String LOGIN_ADDRESS = "address";
    public static final String LOGIN_IMAGE = "image";


    /*
     *Creating all required Tables in a Database
     */


    public static String createTableHome() {
        // This order fixes the cursor indexes that getProductSubAttribute uses: cart_id 0, user_id
        // 1, then the remaining fields through status at 11 and added_on at 12.
        return new StringBuilder("CREATE ").append("TABLE ")
                .append(TABLE_HOME + "(")
                .append(CART_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(USER_ID + " TEXT,")
                .append(AMOUNT_COLLECTED + " TEXT,")
                .append(AMOUNT_PENDING + " TEXT,")
                .append(SUBMISSION_PENDING + " TEXT,")
                .append(CUR_DATE + " TEXT,")
                .append(WORKING_DAYS + " TEXT,")
                .append(ACTIVITY + " TEXT,")
                .append(STORE_VISIT + " TEXT,")
                .append(START_DAT + " TEXT,")
                .append(END_DAY + " TEXT,")
                .append(STATUS + " TEXT,")
                .append(CART_DATE_ADDED + " TEXT)")
                .toString();
    }

    public static String createTableAllocatedCustomer() {
        // With no primary key, invoice_id is at index 0 and geofence_radius at 15, which matches
        // getCartItems. added_on lands at 16, and getCartItems does not read it.
        return new StringBuilder("CREATE ").append("TABLE ")
                .append(TABLE_ALLOCATED_CUSTOMER + "(")
                .append(INVICE_ID + " TEXT,")
                .append(INVOICE_NO + " TEXT,")
                .append(INVOICE_DATE + " TEXT,")
                .append(TOTAL_AMOUNT + " TEXT,")
                .append(AR_AMOUNT + " TEXT,")
                .append(CUSTOMER_ID + " TEXT,")
                .append(NAME + " TEXT,")
                .append(PHONE + " TEXT,")
                .append(EMAIL + " TEXT,")
                .append(CUSTOMER_CODE + " TEXT,")
                .append(STORE_NAME + " TEXT,")
                .append(ADDRESS + " TEXT,")
                .append(CUSTOMER_IMAGE + " TEXT,")
                .append(LATITUDE + " TEXT,")
                .append(LONGITUDE + " TEXT,")
                .append(GEOFENCE_RADIUS + " TEXT,")
                .append(CART_DATE_ADDED + " TEXT)")
                .toString();
    }


    public static String createTableSubmit() {
        // The columns sit at indexes 0 to 12 with added_on last, and getPaymentItems reads all
        // thirteen in this order.
        return new StringBuilder("CREATE ").append("TABLE ")
                .append(TABLE_PAYMENT_SUBMIT + "(")
                .append(SUB_USER_ID + " TEXT,")
                .append(SUB_CUSTOMER_ID + " TEXT,")
                .append(SUB_INVOICE_ID + " TEXT,")
                .append(SUB_CASH_AMOUNT + " TEXT,")
                .append(SUB_OTHET_PAYTIME_TYPE + " TEXT,")
                .append(SUB_OTHER_PAY_NUMBER + " TEXT,")
                .append(SUB_OTHER_PAY_AMOUNT + " TEXT,")
                .append(SUB_BRANCH_NAME + " TEXT,")
                .append(SUB_BANK_NAME + " TEXT,")
                .append(SUB_DISTANCE + " TEXT,")
                .append(SUB_LATITUDE + " TEXT,")
                .append(SUB_LONGITUDE + " TEXT,")
                .append(CART_DATE_ADDED + " TEXT)")
                .toString();
    }

    public static String createTableLogin() {
        // The login table has six columns, indexes 0 to 5 as read by getLogin, and no timestamp
        // column.
        return new StringBuilder("CREATE ").append("TABLE ")
                .append(TABLE_LOGIN + "(")
                .append(LOGIN_USER_ID + " TEXT,")
                .append(LOGIN_NAME + " TEXT,")
                .append(LOGIN_EMAIL + " TEXT,")
                .append(LOGIN_MOBILE + " TEXT,")
                .append(LOGIN_ADDRESS + " TEXT,")
                .append(LOGIN_IMAGE + " TEXT)")
                .toString();
    }



/*-------------------------------------------------------------------------------------

      ****  This method will Add Home items to a table Home
        ****************************************************

    ------------------------------------------------------------------------------------*/

    SQLiteDatabase db;

    /**
     * Inserts one home_data row per call without looking for an existing row for userID, so
     * repeated calls add more rows for the same user. CheckIsDataAlreadyInDBorNot can test for an
     * existing row first.
     */
    public void addHomeItem(String userID, String amount_collected, String amount_pending, String submission_pending,
                            String cur_date, String working_days, String activity, String store_visit, String start_dat,
                            String end_date, String status) {

        // This open must reach the closeDatabase call below, or the DB_Manager count never returns
        // to zero.
        db = DB_Manager.getInstance().openDatabase();

        ContentValues productValues = new ContentValues();
        productValues.put(USER_ID, userID);
        productValues.put(AMOUNT_COLLECTED, amount_collected);
        productValues.put(AMOUNT_PENDING, amount_pending);
        productValues.put(SUBMISSION_PENDING, submission_pending);
        productValues.put(CUR_DATE, cur_date);
        productValues.put(WORKING_DAYS, working_days);
        productValues.put(ACTIVITY, activity);
        productValues.put(STORE_VISIT, store_visit);
        productValues.put(START_DAT, start_dat);
        // The end_date argument is stored in the end_day column.
        productValues.put(END_DAY, end_date);
        productValues.put(STATUS, status);
        // The timestamp is taken here rather than from the caller.
        productValues.put(CART_DATE_ADDED, Utilities.getDateTime());
        db.insert(TABLE_HOME, null, productValues);
        DB_Manager.getInstance().closeDatabase();
    }


    /*-------------------------------------------------------------------------------------

      ****  This method will Add Allocated Store items to a table allocated_customer
        ****************************************************

    ------------------------------------------------------------------------------------*/


    public void addAllocatedCustomerItem(List<GetAllocatedStore> cartList) {

        db = DB_Manager.getInstance().openDatabase();
        // A single ContentValues serves every element. Each pass puts the same 17 keys (a null
        // getter result still overwrites the key), so no value carries over from the previous
        // element.
        ContentValues productValues = new ContentValues();
        // An empty list opens and closes the connection but inserts nothing.
        for (int i = 0; i < cartList.size(); i++) {

            productValues.put(INVICE_ID, cartList.get(i).getInvoiceID());
            productValues.put(INVOICE_NO, cartList.get(i).getInvoice_no());
            productValues.put(INVOICE_DATE, cartList.get(i).getInvoice_date());
            productValues.put(TOTAL_AMOUNT, cartList.get(i).getTotal_amount());
            productValues.put(AR_AMOUNT, cartList.get(i).getAr_amount());
            productValues.put(CUSTOMER_ID, cartList.get(i).getCustomerID());
            productValues.put(NAME, cartList.get(i).getName());
            productValues.put(PHONE, cartList.get(i).getPhone());
            productValues.put(EMAIL, cartList.get(i).getEmail());
            productValues.put(CUSTOMER_CODE, cartList.get(i).getCustomer_code());
            productValues.put(STORE_NAME, cartList.get(i).getStore_name());
            productValues.put(ADDRESS, cartList.get(i).getAddress());
            productValues.put(CUSTOMER_IMAGE, cartList.get(i).getCustomer_image());
            productValues.put(LATITUDE, cartList.get(i).getLatitude());
            productValues.put(LONGITUDE, cartList.get(i).getLongitude());
            productValues.put(GEOFENCE_RADIUS, cartList.get(i).getGeofence_radius());
            productValues.put(CART_DATE_ADDED, Utilities.getDateTime());
            // Each element becomes its own row. The same invoice inserted twice gives two rows,
            // which deleteCartItem would later remove together.
            db.insert(TABLE_ALLOCATED_CUSTOMER, null, productValues);

        }
        DB_Manager.getInstance().closeDatabase();
    }


    /*-------------------------------------------------------------------------------------

      *******   These methods will delete all stored payments / allocated customers
       *****************************************************************************

    --------------------------------------------------------------------------------------*/

    public void clearPayment() {
        db = DB_Manager.getInstance().openDatabase();
        // A null where clause deletes every row in the table.
        db.delete(TABLE_PAYMENT_SUBMIT, null, null);
        DB_Manager.getInstance().closeDatabase();
    }

    public void clearAllocatedCustomer() {
        db = DB_Manager.getInstance().openDatabase();
        // Has the same effect as clearCartCustomer.
        db.delete(TABLE_ALLOCATED_CUSTOMER, null, null);
        DB_Manager.getInstance().closeDatabase();
    }


    /*-------------------------------------------------------------------------------------

      *******   This method will store a payment to be submitted
       *****************************************************************************

    --------------------------------------------------------------------------------------*/

    public void paymentSubmit(String userID, String costomerID, String invoiceID, String cashAmount,
                              String otherPaymentType, String otherPaymentNumber, String otherpayAmount,
                              String branchName, String bankname, String distance, String latitude, String longitude) {

        // Stores one pending payment row; every field is kept as text exactly as passed in.
        db = DB_Manager.getInstance().openDatabase();
        ContentValues productValues = new ContentValues();
        productValues.put(SUB_USER_ID, userID);
        productValues.put(SUB_CUSTOMER_ID, costomerID);
        productValues.put(SUB_INVOICE_ID, invoiceID);
        productValues.put(SUB_CASH_AMOUNT, cashAmount);
        productValues.put(SUB_OTHET_PAYTIME_TYPE, otherPaymentType);
        productValues.put(SUB_OTHER_PAY_NUMBER, otherPaymentNumber);
        productValues.put(SUB_OTHER_PAY_AMOUNT, otherpayAmount);
        productValues.put(SUB_BRANCH_NAME, branchName);
        productValues.put(SUB_BANK_NAME, bankname);
        productValues.put(SUB_DISTANCE, distance);
        productValues.put(SUB_LATITUDE, latitude);
        productValues.put(SUB_LONGITUDE, longitude);
        // The timestamp recorded here is the one getPaymentItems later returns as added_on.
        productValues.put(CART_DATE_ADDED, Utilities.getDateTime());
        System.out.println("invoiceID----->" + invoiceID);
        db.insert(TABLE_PAYMENT_SUBMIT, null, productValues);

        DB_Manager.getInstance().closeDatabase();

    }

    /*-------------------------------------------------------------------------------------

      ***********   This method will delete particular allocated customer with respect to invoice ID
       ***********************************************************************

    --------------------------------------------------------------------------------------*/

    public void deleteCartItem(String invoiceID) {
        // String.valueOf turns a null invoiceID into the text "null". The delete then matches rows
        // holding that text, not rows whose invoice_id is SQL NULL.
        db = DB_Manager.getInstance().openDatabase();

        // Every row with that invoice_id is removed.
        db.delete(TABLE_ALLOCATED_CUSTOMER, INVICE_ID + " = ?", new String[]{String.valueOf(invoiceID)});
        System.out.println("INVICE_ID===>" + invoiceID);
        DB_Manager.getInstance().closeDatabase();
    }


    /*-----------------------------------------------------------------------------------
    * This method will check if data is already in DataBase or not
    *------------------------------------------------------------------------------------*/

    public boolean CheckIsDataAlreadyInDBorNot(String userID) {

        // Returns true when at least one home_data row has this user_id, using the cursor's row
        // count. The null-to-"null" text rule from deleteCartItem applies to userID here as well.
        db = DB_Manager.getInstance().openDatabase();
        String Query = "Select * from " + TABLE_HOME + " where " +
                USER_ID + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(userID)});
        // Both branches close the cursor and release the connection before returning, so the open
        // count stays balanced.
        if (cursor.getCount() <= 0) {
            cursor.close();
            DB_Manager.getInstance().closeDatabase();
            return false;
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();

        return true;
    }


    /*===================================================================================
===============Reads the home data of a user and stores it in shared preferences=======
===================================================================================*/

    public String getProductSubAttribute(Context mContext, String userID) {


        // Locals start as empty strings. When no row matches, the method returns "" for user_id
        // and writes nothing to shared preferences.
        String user_id = "", amount_collected = "", amount_pending = "", submission_pending = "", cur_date = "", working_days = "", activity = "";
        String store_visit = "", start_dat = "", end_date = "", status = "";

        db = DB_Manager.getInstance().openDatabase();

        String Query = "Select * from " + TABLE_HOME + " where " +
                USER_ID + " = ?";

        // cart_id at index 0 and added_on at 12 are never read. user_id is returned but is not
        // written to preferences.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(userID)});
        // Preferences are written inside the loop, so with several rows for one user the last row
        // the cursor yields wins. For example, if two rows hold amount_collected "100" and then
        // "250", the stored value is "250".
        if (cursor.moveToFirst()) {
            do {
                // Index 0 is cart_id, so the user columns start at 1; reordering columns in
                // createTableHome silently shifts every value here.
                user_id = (cursor.getString(1));
                amount_collected = (cursor.getString(2));
                amount_pending = (cursor.getString(3));
                submission_pending = (cursor.getString(4));
                cur_date = (cursor.getString(5));
                working_days = (cursor.getString(6));
                activity = (cursor.getString(7));
                store_visit = (cursor.getString(8));
                start_dat = (cursor.getString(9));
                end_date = (cursor.getString(10));
                status = (cursor.getString(11));


                // Ten values are passed to Configuration.setSharedPrefrenceValue under
                // Constant.PREFS_NAME, each with its own Constant key. start_dat and end_date map
                // to the start_day and end_day keys.
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.amount_collected, amount_collected);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.amount_pending, amount_pending);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.submission_pending, submission_pending);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.cur_date, cur_date);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.working_days, working_days);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.activity, activity);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.store_visit, store_visit);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.start_day, start_dat);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.end_day, end_date);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.status, status);

            } while (cursor.moveToNext());
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();


        // Returns the user_id of the last matching row. That value can be null if the stored
        // column was NULL.
        return user_id;

    }

    /*-------------------------------------------------------------------------------------

      ****************   This method will retrieve data from allocated customer table

        ****************************************************

    ------------------------------------------------------------------------------------*/


    public ArrayList<GetAllocatedStore> getCartItems() {
        // Returns one bean per allocated_customer row in cursor order. An empty table gives an
        // empty list, never null.
        db = DB_Manager.getInstance().openDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ALLOCATED_CUSTOMER;

        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<GetAllocatedStore> cartList = new ArrayList<GetAllocatedStore>();


        String invoice_id, invoice_no, invoice_date, total_amount, ar_amount, customer_id, name = "", phone = "",
                email = "", customer_code = "", store_name = "", address = "", customer_image = "",
                latitude = "", longitude = "", geofence_radius;
        if (cursor.moveToFirst()) {
            do {
                // A new bean for each row keeps the list entries from sharing state.
                GetAllocatedStore cart = new GetAllocatedStore();
                invoice_id = cursor.getString(0);
                invoice_no = cursor.getString(1);
                invoice_date = cursor.getString(2);
                total_amount = cursor.getString(3);
                ar_amount = cursor.getString(4);
                customer_id = cursor.getString(5);
                name = cursor.getString(6);
                phone = cursor.getString(7);
                email = cursor.getString(8);
                customer_code = cursor.getString(9);
                store_name = cursor.getString(10);
                address = cursor.getString(11);
                customer_image = cursor.getString(12);
                latitude = cursor.getString(13);
                longitude = cursor.getString(14);
                // Index 15 is the last column read. The added_on value at 16 is not copied into
                // the bean.
                geofence_radius = cursor.getString(15);


                cart.setInvoiceID(invoice_id);
                cart.setInvoice_no(invoice_no);
                cart.setInvoice_date(invoice_date);
                cart.setTotal_amount(total_amount);
                cart.setAr_amount(ar_amount);
                cart.setCustomerID(customer_id);
                cart.setName(name);
                cart.setPhone(phone);
                cart.setEmail(email);
                cart.setCustomer_code(customer_code);
                cart.setStore_name(store_name);
                cart.setAddress(address);
                cart.setCustomer_image(customer_image);
                cart.setLatitude(latitude);
                cart.setLongitude(longitude);
                cart.setGeofence_radius(geofence_radius);


                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();

        return cartList;
    }


    /**
     * Tells whether that invoice is already stored.
     */
    public boolean CheckIsStoreList(String invoiceID) {
        // Same counting approach as CheckIsDataAlreadyInDBorNot, but on allocated_customer. It
        // returns true for one or more rows with this invoice_id.
        db = DB_Manager.getInstance().openDatabase();

        String Query = "Select * from " + TABLE_ALLOCATED_CUSTOMER + " where " +
                INVICE_ID + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(invoiceID)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            DB_Manager.getInstance().closeDatabase();
            return false;
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();

        return true;
    }

    /*-------------------------------------------------------------------------------------

      *******   This method will delete all allocated customers
       *****************************************************************************

    --------------------------------------------------------------------------------------*/

    public void clearCartCustomer() {
        // Deletes every allocated_customer row, the same as clearAllocatedCustomer.
        db = DB_Manager.getInstance().openDatabase();
        db.delete(TABLE_ALLOCATED_CUSTOMER, null, null);
        DB_Manager.getInstance().closeDatabase();
    }


    /*-------------------------------------------------------------------------------------

      ****************   This method will retrieve data from payment submit table

        ****************************************************

    ------------------------------------------------------------------------------------*/


    public ArrayList<PaymentCollectionBean> getPaymentItems() {
        // Maps each payment_submit row to a bean in cursor order. All thirteen columns are read,
        // including the added_on stamp at index 12. An empty table gives an empty list.
        db = DB_Manager.getInstance().openDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PAYMENT_SUBMIT;

        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<PaymentCollectionBean> cartList = new ArrayList<PaymentCollectionBean>();

        String getUserID, getCustomerID, getInvoiceID, getCashAmount, getOtherPaymentType, getOtherPaymentNumber,
                getOtherpayAmount, getBranchName, getBankName, getDistance, getLatitude, getLongitude, getAddedOn;

        if (cursor.moveToFirst()) {
            do {
                PaymentCollectionBean cart = new PaymentCollectionBean();
                getUserID = cursor.getString(0);
                getCustomerID = cursor.getString(1);
                getInvoiceID = cursor.getString(2);
                getCashAmount = cursor.getString(3);
                getOtherPaymentType = cursor.getString(4);
                getOtherPaymentNumber = cursor.getString(5);
                getOtherpayAmount = cursor.getString(6);
                getBranchName = cursor.getString(7);
                getBankName = cursor.getString(8);
                getDistance = cursor.getString(9);
                getLatitude = cursor.getString(10);
                getLongitude = cursor.getString(11);
                getAddedOn = cursor.getString(12);


                cart.setUserID(getUserID);
                cart.setCustomerID(getCustomerID);
                cart.setInvoiceID(getInvoiceID);
                cart.setCash_amount(getCashAmount);
                cart.setOther_payment_type(getOtherPaymentType);
                cart.setOther_pay_number(getOtherPaymentNumber);
                cart.setOther_pay_amount(getOtherpayAmount);
                cart.setBranch_name(getBranchName);
                cart.setBank_name(getBankName);
                cart.setDistance(getDistance);
                cart.setLatitude(getLatitude);
                cart.setLongitude(getLongitude);
                cart.setAdded_on(getAddedOn);


                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();

        return cartList;
    }

    /*-------------------------------------------------------------------------------------

       *******   This method will clear the Login Table
        ****************************************************

     ------------------------------------------------------------------------------------*/


    public void clearLoginTable() {
        // addLoginItem never clears the table, so calling this first is what keeps login_db down
        // to a single row.
        db = DB_Manager.getInstance().openDatabase();
        db.delete(TABLE_LOGIN, null, null);
        DB_Manager.getInstance().closeDatabase();
    }


    /*-------------------------------------------------------------------------------------

       ****  This method will Add Login items to a table Login
         ****************************************************

     ------------------------------------------------------------------------------------*/

    public void addLoginItem(String userID, String name, String email, String mobile, String address, String image) {

        // Unlike the other insert methods, no timestamp is added, since login_db has no added_on
        // column.
        db = DB_Manager.getInstance().openDatabase();

        ContentValues productValues = new ContentValues();
        productValues.put(LOGIN_USER_ID, userID);
        productValues.put(LOGIN_NAME, name);
        productValues.put(LOGIN_EMAIL, email);
        productValues.put(LOGIN_MOBILE, mobile);
        productValues.put(LOGIN_ADDRESS, address);
        productValues.put(LOGIN_IMAGE, image);

        db.insert(TABLE_LOGIN, null, productValues);
        DB_Manager.getInstance().closeDatabase();
    }


    /*-------------------------------------------------------------------------------------

    ****************   This method will retrieve Login data from table Login

      ****************************************************

  ------------------------------------------------------------------------------------*/

    public void getLogin(Context mContext) {
        // Returns nothing. Each row's six values go to shared preferences under
        // Constant.PREFS_NAME, and the last row read overwrites earlier ones. An empty table
        // leaves the preferences untouched.
        db = DB_Manager.getInstance().openDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;

        Cursor cursor = db.rawQuery(selectQuery, null);


        String userID = "", name = "", email = "", mobile = "", address = "", image = "";

        if (cursor.moveToFirst()) {
            do {
                // Indexes 0 to 5 follow the column order in createTableLogin: userID, name, email,
                // mobile, address, image.
                userID = cursor.getString(0);
                name = cursor.getString(1);
                email = cursor.getString(2);
                mobile = cursor.getString(3);
                address = cursor.getString(4);
                image = cursor.getString(5);


                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.USER_ID, userID);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.USER_NAME, name);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.EMAIL, email);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.MOBILE, mobile);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.ADDRESS, address);
                Configuration.setSharedPrefrenceValue(mContext, Constant.PREFS_NAME, Constant.IMAGE, image);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Releases the shared connection even when no row was found.
        DB_Manager.getInstance().closeDatabase();


    }
}

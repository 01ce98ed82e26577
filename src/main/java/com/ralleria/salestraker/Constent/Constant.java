/*
 * Central store of app-wide strings: user-facing error messages, SharedPreferences key names, the
 * web service base address with endpoint names, and mutable static arrays, sets and a map that
 * screens share. Apart from GOOGLE_PROJ_ID and MSG_KEY, every field is non-final public static, so
 * any code can reassign it at runtime and all readers see the change.
 */
package com.ralleria.salestraker.Constent;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class Constant {


    /**
     * Message texts shown to the user when the network or location is unavailable.
     */
    public static String ERR_INTERNET_CONNECTION_NOT_FOUND_MSG = "Click YES to open settings or Click NO to go back";
    public static String ERR_INTERNET_CONNECTION_SMAILL_MSG = "Please Check your internet connection.";

    public static String ERR_INTERNET_CONNECTION_NOT_FOUND = "No Internet Connection";
    public static String ERR_INTERNET_CONNECTION_NOT_FOUND_MSG1 = "Location is off in your device";
    public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";
    public static final String MSG_KEY = "m";

    /**
     * Name of the SharedPreferences file; the key constants below are looked up in it, as
     * DueDateFragment does with USER_ID through Configuration.getSharedPrefrenceValue.
     */
    public static String PREFS_NAME = "MyPrefsFile";
    public static String SHARED_PREFERENCE_SignupRegistrationID = "signupTimegcmId";
    public static String NO_INTERNET_MSG = "No Internet Connection.Please try again.";
    public static String SHOW_POPUS_AT_HOME = "SHOW_POPUS_AT_HOME";
    /**
     * Preference key names whose value is the same as their own name, so renaming a field leaves
     * stored data readable but changing the string does not.
     */
    public static String EMPLOYEE_ID = "EMPLOYEE_ID";
    public static String EMPLOYEE_MOBILE_NUMBER = "EMPLOYEE_MOBILE_NUMBER";
    public static String EMPLOYEE_NAME = "EMPLOYEE_NAME";
    public static String ORDER_ID_FORCANCELLATION = "ORDER_ID_FORCANCELLATION";
    public static String SAVE_CAMERA_IMAGES = "SAVE_CAMERA_IMAGES";
    /**
     * Base address of the web service; the WS_ and WE_ entries that follow hold endpoint names.
     */
    public static String WS_URL = "http://203.0.113.10/esales_new/webservice/";
    public static String WS_login = "sales_login";
    public static String WS_home = "home";
    public static String WE_update_status = "update_status";
    public static String WE_update_location = "update_location";
    public static String WE_get_allocated_stores = "get_allocated_stores_new";
    public static String WE_get_visited_store = "get_visited_store";
    /**
     * WE_confirm_amount and WS_INVOICE_VERIFY hold the same endpoint value, and changing one does
     * not change the other.
     */
    public static String WE_confirm_amount = "verify_invoice";
    public static String WS_INVOICE_VERIFY = "verify_invoice";
    public static String WS_branches = "branches";
    public static String WE_allocated_customer = "allocated_customer";
    public static String WE_home_new = "home_new";
    public static String WE_salesman_routes = "salesman_routes";
    public static String WE_product_category = "product_category";
    public static String WE_get_products = "get_products";
    public static String WE_submit_order = "submit_order";
    public static String WE_routes = "routes";
    public static String WE_add_customer = "add_customer";
    public static String WE_check_attendance = "check_attendance";
    public static String WE_route_wise_customer = "route_wise_customer";
    public static String WE_get_customer_routewise = "get_customer_routewise";
    public static String WE_reasons = "reasons";
    public static String WE_submit_due_dates = "submit_due_dates";
    public static String WE_device_info = "device_info";
    public static String WE_all_customer = "all_customer";
    /**
     * The value is "edit_customer" even though the field name says user profile; callers get the
     * value.
     */
    public static String WE_edit_user_profile = "edit_customer";
    public static String WE_checkin_store = "checkin_store";
    public static String WE_synk_payment = "sync_payment";
    public static String WE_customer_invoice = "customer_invoice";
    public static String new_otp = "new_otp";




    public static String BRANCH_ID = "BRANCH_ID";
    public static String USER_ID = "USER_ID";
    public static String USER_NAME = "USER_NAME";
    public static String EMAIL = "EMAIL";
    public static String MOBILE = "MOBILE";
    public static String ADDRESS = "ADDRESS";
    public static String IMAGE = "IMAGE";
    public static String WALLET = "WALLET";
    public static String STATUS = "STATUS";
    public static String PAYMENT_COLLECTION = "PAYMENT_COLLECTION";

    /**
     * Lower-case keys whose value equals their name, read and written by other screens.
     */
    public static String amount_collected = "amount_collected";
    public static String amount_pending = "amount_pending";
    public static String submission_pending = "submission_pending";
    public static String cur_date = "cur_date";
    public static String working_days = "working_days";
    public static String activity = "activity";
    public static String store_visit = "store_visit";
    public static String start_day = "start_day";
    public static String end_day = "end_day";
    public static String LATITUDE = "LATITUDE";
    public static String LONGITUDE = "LONGITUDE";
    public static String status = "status";
    public static String otp_genarete = "otp_genarete";
    public static String ORDER_CREATED = "ORDER_CREATED";
    public static String ORDER_TOTAL_AMOUNT = "ORDER_TOTAL_AMOUNT";
    public static String VISITED_CUSTOMER = "VISITED_CUSTOMER";
    public static String DISTANCE = "DISTANCE";
    /**
     * These static arrays start as null until some code assigns them, and then stay shared by all
     * screens for the life of the process.
     */
    public static String FIRST_SKU_SIZE[];
    public static String FIRST_SKU_UNIT[];
    public static String FIRST_DETAIL_PRODUCT_NAME[];
    public static String FIRST_DETAIL_PRODUCT_ID[];
    public static String FIRST_DETAIL_PRODUCT_QTY[];
    public static String FIRST_DETAIL_PRODUCT_SALE_PRICE[];
    public static String FIRST_DETAIL_PRODUCT_NET_SALE[];
    public static String FIRST_EDITABLE_RETAIL_PRICE[];
    public static String FIRST_EDITABLE_PRICE[];
    public static String FIRST_EDITABLE_GST[];

    /**
     * LinkedHashSet keeps insertion order and ignores duplicates, so adding the same string twice
     * leaves one entry in its first position.
     */
    public static Set<String> selectedItemBeans = new LinkedHashSet<String>();

    public static Set<String> selectedProducts = new LinkedHashSet<String>();
    public static String CUSTOMER_ID = "CUSTOMER_ID";
    public static String DOMI_CUSTOMER_ID = "DOMI_CUSTOMER_ID";
    /**
     * LinkedHashMap keeps keys in insertion order; putting an existing key replaces its value
     * without moving it.
     */
    public static LinkedHashMap<String, String> nedMap = new LinkedHashMap<String, String>();

    /**
     * More key strings, each equal to its own field name.
     */
    public static String ATT_STATUS = "ATT_STATUS";
    public static String ATT_OFFICE_LATTITUDE = "ATT_OFFICE_LATTITUDE";
    public static String ATT_OFFICE_LONGITUDE = "ATT_OFFICE_LONGITUDE";
    public static String ATT_outstation = "ATT_outstation";
    public static String today_target = "today_target";
    public static String pending_collection = "pending_collection";
    public static String pending_submission = "pending_submission";
    public static String today_collection = "today_collection";
}

/*
 * Gathers the server base URL, an API key, request body field names and endpoint paths used to
 * build sign-in requests.
 */
package com.ralleria.salestraker.webservices;

public class Constants {

    public static final String BASE_URL = "https://203.0.113.10/esale/webservice/";
    public static final String API_KEY = "YOUR_API_KEY";


    public static final class KEYS {
        public static final String username = "username";
        public static final String password = "password";
        public static final String deviceToken = "deviceID";
        /**
         * Shares its value with deviceToken, so both keys write the same map entry.
         */
        public static final String deviceID = "deviceID";

    }

    public static final class PARTIALS {
        public static final String SIGN_IN = "sales_login";


    }

}

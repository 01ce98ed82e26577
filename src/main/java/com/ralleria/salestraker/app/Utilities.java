/*
 * Formats the current moment as local date and time text at second precision.
 */
package com.ralleria.salestraker.app;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utilities {

    /**
     * The current date and time, e.g. "2024-03-05 14:07:09".
     */
    public static String getDateTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits in ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(new Date());
    }
}

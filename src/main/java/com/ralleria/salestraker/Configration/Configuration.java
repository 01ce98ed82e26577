package com.ralleria.salestraker.Configration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Network state and the app's shared preferences.
 */
public class Configuration {

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as offline.
        return info != null && info.isConnected();
    }

    /**
     * The value stored under key in the Constant.PREFS_NAME preferences, or null when there is none.
     */
    public static String getSharedPrefrenceValue(Context context, String key) {
        // Always reads the Constant.PREFS_NAME file, while the setter takes any file name; values
        // saved under another name are never read here.
        SharedPreferences preferences = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public static void setSharedPrefrenceValue(Context context, String prefsName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes synchronously, so a read right after this sees the new value.
        editor.commit();
    }
}

package com.ralleria.salestraker;

import android.app.Application;
import android.content.Context;

import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.databases.DB_Handler;
import com.ralleria.salestraker.databases.DB_Manager;

/**
 * The application: opens the local database and points the app at the server of the ws_url
 * setting.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept static so code without its own Context can reach the application context through
        // getContext().
        context = getApplicationContext();
        DB_Manager.initializeInstance(new DB_Handler());
        // Set at process start so later web calls built on Constant.WS_URL use the configured
        // server.
        Constant.WS_URL = getString(R.string.ws_url);
    }

    public static Context getContext() {
        return context;
    }
}

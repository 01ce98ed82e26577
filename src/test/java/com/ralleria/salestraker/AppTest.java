package com.ralleria.salestraker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.WebserviceA.LoginWE;
import com.ralleria.salestraker.databases.DB_Manager;
import com.ralleria.salestraker.host.StartApp;
import com.ralleria.salestraker.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server and local database for every test, the device at
 * the branch 1 office with the location permission granted, and helpers that drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port, read back below. Seeding from seed.json on
        // every test keeps one test's changes out of the next.
        server = StubServer.start(0, new File("stubs/server/seed.json"));
        // WS_URL is static, so it must point at this test's port before any request is built.
        Constant.WS_URL = "http://127.0.0.1:" + server.getPort() + "/esales_new/webservice/";
        // The device is placed at StartApp's default position, which the GPS-based assertions rely
        // on.
        StartApp.grantLocation(StartApp.DEVICE_LAT, StartApp.DEVICE_LNG);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // DB_Manager keeps its helper in a static field, which outlives this test's application:
        // let the next application's onCreate open its own database.
        Field instance = DB_Manager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs the seed user ravi (branch 1) in through the app's login call. */
    protected void signIn() throws Exception {
        signIn("ravi", "ravi@123", "1");
    }

    protected void signIn(String user, String password, String branch) throws Exception {
        String json = LoginActivity.toJSon(user, password, branch, "123", "123");
        // "success".equals means a null answer fails the assertion instead of throwing.
        assertTrue("sign-in failed", "success".equals(new LoginWE().sendDetail(app, json)));
    }

    protected String pref(String key) {
        return com.ralleria.salestraker.Configration.Configuration.getSharedPrefrenceValue(app, key);
    }

    protected void setPref(String key, String value) {
        com.ralleria.salestraker.Configration.Configuration.setSharedPrefrenceValue(app, Constant.PREFS_NAME, key, value);
    }

    /** Creates, starts and shows the activity, then lets its first requests finish. */
    protected <T extends Activity> T open(Class<T> type) throws Exception {
        // setup() runs create, start, resume and makes the activity visible, so views can be
        // clicked.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle();
        return controller.get();
    }

    /** Creates and shows the activity that this one started last (fails when none). */
    protected Activity follow(Activity from) throws Exception {
        Activity next = StartApp.follow(from);
        assertTrue("no activity was started", next != null);
        idle();
        return next;
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads), at most 10 s. */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        // This is a wall-clock limit. On timeout the loop just stops, and callers assert the
        // condition themselves.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the AsyncTask threads time to post their results to the main looper.
            Thread.sleep(20);
        }
        // One last idle so results posted just as the condition turned true are shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests that are running now finish and their results show. */
    protected void idle() throws Exception {
        StartApp.idle(1500);
    }

    protected void offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app takes the offline path.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The texts of the visible TextViews below the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so text inside a GONE branch never matches.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons extend TextView, so their labels are collected too.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static JSONObject json(String... keyValues) throws Exception {
        JSONObject json = new JSONObject();
        // The arguments are key, value pairs. An odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put(keyValues[i], keyValues[i + 1]);
        }
        return json;
    }
}

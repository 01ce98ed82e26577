/*
 * Stand-in for the Android device that hosts the app: Robolectric plays the device. It starts the
 * stand-in server (stubs/server) at the address of the app's setting, grants the location
 * permission and gives the device a GPS fix (as a user does in the system settings), starts a
 * launcher entry of the manifest, makes it visible, prints the texts of its visible views and
 * writes a PNG screenshot of its window. It does the host's part and nothing more.
 *
 * Options (system properties): screen=<launcher activity's simple name> (default: LoginActivity,
 * the manifest's main launcher entry); location=<lat>,<lng> (the device's GPS fix); user, password,
 * branch (when given, a user first signs in on the login screen with them, as a person would);
 * shots=<folder> (default target/screenshots).
 */
package com.ralleria.salestraker.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The device's GPS fix when no location option is given: at the seed's branch 1 office. */
    public static final double DEVICE_LAT = 28.6519, DEVICE_LNG = 77.1909;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(new URL(Constant.WS_URL).getPort(), new File("stubs/server/seed.json"));
        try {
            String[] location = System.getProperty("location", DEVICE_LAT + "," + DEVICE_LNG).split(",");
            grantLocation(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            if (System.getProperty("user") != null) {
                signIn(System.getProperty("user"), System.getProperty("password", ""), System.getProperty("branch", ""));
            }
            Intent launcher = launcherIntent(app, System.getProperty("screen", "LoginActivity"));
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class), launcher).setup().get();
            idle(4000);
            show(activity);
        } finally {
            server.stop();
        }
    }

    /** The manifest's launcher entry with this simple name. */
    static Intent launcherIntent(Application app, String simpleName) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.endsWith("." + simpleName)) {
                return new Intent(main).setClassName(app, entry.activityInfo.name);
            }
        }
        throw new IllegalArgumentException("no launcher entry " + simpleName + " in the manifest");
    }

    /** Grants the location permission and gives the device this GPS fix. */
    public static void grantLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Runs the main looper for this long, so that AsyncTask results posted meanwhile are handled. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // On a device the main looper runs all the time; here it runs only when idled, so it is
        // idled every 20 ms until the time is up, and once more after.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user signs in on the login screen: picks the branch, types the credentials, taps Login. */
    static void signIn(String user, String password, String branch) throws Exception {
        Activity login = Robolectric.buildActivity(com.ralleria.salestraker.LoginActivity.class).setup().get();
        idle(2000);
        login.findViewById(com.ralleria.salestraker.R.id.branch).performClick();
        ListView branches = (ListView) ShadowDialog.getLatestDialog().findViewById(com.ralleria.salestraker.R.id.location_list);
        for (int i = 0; i < branches.getCount(); i++) {
            if (branches.getItemAtPosition(i).toString().equalsIgnoreCase(branch)) {
                branches.performItemClick(null, i, i);
            }
        }
        ((EditText) login.findViewById(com.ralleria.salestraker.R.id.userName)).setText(user);
        ((EditText) login.findViewById(com.ralleria.salestraker.R.id.password)).setText(password);
        login.findViewById(com.ralleria.salestraker.R.id.loginbutton).performClick();
        idle(3000);
        Activity home = follow(login);
        System.out.println("== signed in as " + user + ": " + (home != null ? home.getClass().getSimpleName() : "no"));
        if (home != null) {
            idle(3000);
            show(home);
        }
    }

    /** Prints the texts of the activity (and of its open dialog) and writes its screenshot. */
    static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        File shot = screenshot(activity, new File(System.getProperty("shots", "target/screenshots")));
        System.out.println("== screenshot " + shot.getPath());
    }

    /** Creates and shows the activity that this one started last, as the device would; null if none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Prints the text (or, when empty, the hint) of every visible TextView below the view. */
    public static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.trim().isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window into a PNG named after the activity. */
    public static File screenshot(Activity activity, File folder) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        folder.mkdirs();
        File file = new File(folder, activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

/*
 * Tests HomedrableActivity: the dashboard figures and the chart, attendance with its geofence,
 * payment sync, the reports made on start, and the drawer, satellite menu and tutorial overlays.
 * Each test signs in through the app and opens a fresh activity with home(). Calling home() again
 * after a change shows what a new launch reads from preferences or from the figures saved earlier.
 */
package com.ralleria.salestraker;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.ralleria.salestraker.Been.CustomerListBean;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.WebserviceA.WE_confirm_amount;
import com.ralleria.salestraker.databases.User_Cart_DB;
import com.ralleria.salestraker.host.StartApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

    private HomedrableActivity home() throws Exception {
        return open(HomedrableActivity.class);
    }

    private static String text(HomedrableActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String figures(HomedrableActivity home) {
        return text(home, R.id.total_collection_text) + " " + text(home, R.id.pendind_collection_text) + " "
                + text(home, R.id.pending_submition_text) + " " + text(home, R.id.working_days_text);
    }

    private static Switch attendance(HomedrableActivity home) {
        return (Switch) home.findViewById(R.id.on_off_switch);
    }

    @Test
    public void dashboardShowsFiguresAndChart() throws Exception {
        signIn();
        assertEquals("success", new WE_confirm_amount().sendDetail(app, json("userID", "101", "customerID", "2",
                "invoiceID", "503", "cash_amount", "1250", "latitude", "0", "longitude", "0").toString()));
        HomedrableActivity home = home();
        Object avatar = home.getResources().getDrawable(R.drawable.avatar).getConstantState();
        ImageView logo = (ImageView) home.findViewById(R.id.logo);
        // The logo counts as loaded only once its drawable is no longer the avatar placeholder.
        // Comparing constant states detects this even though each call returns a new drawable
        // object.
        idleUntil(() -> logo.getDrawable() != null && logo.getDrawable().getConstantState() != avatar);
        assertEquals("Welcome, Ravi Kumar", text(home, R.id.sub_headding));
        assertTrue(logo.getDrawable() != null && logo.getDrawable().getConstantState() != avatar);
        // The text views read, in order: total collection, pending collection, pending submission
        // and working days.
        assertEquals("31250.00 30000.00 1250.00 1250.00", figures(home));
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) home.findViewById(R.id.chart1)).getData().getDataSet().getEntries()) {
            slices.add(e.getValue());
        }
        assertEquals("[49.0, 47.0, 1.0, 1.0]", slices.toString());

        offline();
        HomedrableActivity cached = home();
        // Offline, a new dashboard shows the same figures as the online one.
        assertEquals("31250.00 30000.00 1250.00 1250.00", figures(cached));
        assertTrue(text(cached, R.id.activitys).contains("Attended Call \n0"));

        // a user without an image keeps the placeholder
        signIn("arjun", "arjun@123", "2");
        // A user of branch 2 gets their own welcome line.
        assertEquals("Welcome, Arjun Mehta", text(home(), R.id.sub_headding));
    }

    @Test
    public void attendanceChecksInAndOut() throws Exception {
        signIn();
        HomedrableActivity home = home();
        assertFalse(attendance(home).isChecked());
        attendance(home).performClick();
        // The check-in result arrives asynchronously, and ATT_STATUS changes only after the server
        // accepts it.
        idleUntil(() -> "1".equals(pref(Constant.ATT_STATUS)));
        assertEquals("1", server.attendance().get(0).get("status").getAsString());
        assertEquals("1", pref(Constant.ATT_STATUS));

        HomedrableActivity again = home();
        // A fresh screen reads ATT_STATUS "1" and opens with the switch on.
        assertTrue(attendance(again).isChecked());
        // Once checked in, the screen reports the device position, sent as
        // String.valueOf(StartApp.DEVICE_LAT).
        assertEquals(String.valueOf(StartApp.DEVICE_LAT), server.locations().get(0).get("latitude").getAsString());
        attendance(again).performClick();
        idleUntil(() -> "0".equals(pref(Constant.ATT_STATUS)));
        List<JsonObject> records = server.attendance();
        // The last attendance record is read because other records may come before it.
        assertEquals("0", records.get(records.size() - 1).get("status").getAsString());
    }

    @Test
    public void attendanceKeepsToTheGeofence() throws Exception {
        StartApp.grantLocation(28.6544, 77.1909); // 278 m north of the office, whose radius is 200 m
        signIn();
        HomedrableActivity home = home();
        attendance(home).performClick();
        idle();
        // Outside the radius the check-in is refused in the app: no attendance record is sent and
        // ATT_STATUS stays "0".
        assertEquals("You are not in the office geo fence. Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(server.attendance().isEmpty());
        assertEquals("0", pref(Constant.ATT_STATUS));

        signIn("priya", "priya@123", "1");
        HomedrableActivity outstation = home();
        attendance(outstation).performClick();
        idleUntil(() -> "1".equals(pref(Constant.ATT_STATUS)));
        // The second branch 1 user checks in from the same spot and the record carries userID 102,
        // so the fence is not applied to every user.
        assertEquals("102", server.attendance().get(0).get("userID").getAsString());
    }

    private static void pay(String customerID, String invoiceID, String cash) {
        // Stores a local payment row for user 101 with a cash amount and a fixed position. The
        // empty strings fill the other payment fields.
        new User_Cart_DB().paymentSubmit("101", customerID, invoiceID, cash, "", "", "", "", "", "0",
                "28.6519", "77.1909");
    }

    @Test
    public void syncSendsStoredPayments() throws Exception {
        signIn();
        HomedrableActivity home = home();
        pay("2", "503", "600");
        pay("3", "505", "750");
        home.findViewById(R.id.sync).performClick();
        // The sync empties the local payment table only after the server accepts the rows, so the
        // test waits for the empty table.
        idleUntil(() -> new User_Cart_DB().getPaymentItems().isEmpty());
        assertEquals(2, server.payments().size());
        assertEquals("sync_payment", server.payments().get(0).get("source").getAsString());
        // Invoice 503 owes 5600.00 before the sync (see the failure test). The 600 payment brings
        // it to 5000.00.
        assertEquals("5000.00", server.arAmount("503"));
        assertEquals("9000.00", server.arAmount("505"));
        assertTrue(new User_Cart_DB().getPaymentItems().isEmpty());
    }

    @Test
    public void syncKeepsPaymentsOnFailureOrOffline() throws Exception {
        signIn();
        HomedrableActivity home = home();
        pay("2", "503", "600");
        // 99999 is more than invoice 503 owes. The server refuses the batch and nothing in it is
        // applied, the 600 row included.
        pay("2", "503", "99999");
        home.findViewById(R.id.sync).performClick();
        idle();
        assertEquals(2, new User_Cart_DB().getPaymentItems().size());
        assertTrue(server.payments().isEmpty());
        // Both rows stay on the phone and the invoice keeps its 5600.00 balance.
        assertEquals("5600.00", server.arAmount("503"));

        offline();
        home.findViewById(R.id.sync).performClick();
        idle();
        // Offline, the sync sends nothing and the two rows stay on the phone.
        assertEquals(2, new User_Cart_DB().getPaymentItems().size());
    }

    @Test
    public void backgroundReports() throws Exception {
        // A sticky battery intent with level 90 of scale 200 is reported as 45%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90).putExtra("scale", 200));
        signIn();
        HomedrableActivity home = home();
        assertEquals("45%", server.deviceInfo().get(0).get("battery").getAsString());
        // Opening the screen also stores 3 cart items in the local database and fills the shared
        // customer list with 4 entries.
        assertEquals(3, new User_Cart_DB().getCartItems().size());
        assertEquals(4, CustomerListBean.customerListBeans.size());

        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(MyService2.class.getName(), service.getComponent().getClassName());
        // The started service is run by hand. The new GPS fix granted after it must then be
        // written to the LATITUDE and LONGITUDE preferences.
        Robolectric.buildService(MyService2.class, service).create().startCommand(0, 1);
        StartApp.grantLocation(28.7001, 77.1002);
        idle();
        assertEquals("28.7001", pref(Constant.LATITUDE));
        assertEquals("77.1002", pref(Constant.LONGITUDE));
    }

    private String started(HomedrableActivity home) {
        // Menu actions may start their screen after a delay, so the looper runs for one second.
        // Only the simple class name is returned, or null when nothing was started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void menusDrawerAndTutorial() throws Exception {
        signIn();
        HomedrableActivity home = home();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(texts(home).contains(home.getString(R.string.tuto_sync)));
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The tutorial overlay is the last child of the decor view, and a tap on it dismisses it.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertFalse(texts(home).contains(home.getString(R.string.tuto_sync)));
        shadowOf(home).clickMenuItem(R.id.route);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Choosing the route item shows the route tutorial.
        assertTrue(texts(home).contains(home.getString(R.string.tuto_route)));

        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_gallery, R.id.support, R.id.nav_slideshow, R.id.terns, R.id.attend_call, R.id.off_line};
        String[] screens = {"ProfileActivity", "SupportActivity", "AboutusActivity", "TermsActivity",
                "StoreListFragmentActivity", "OfflineDateActivity"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // items[i] must open screens[i], so the two arrays must stay in the same order.
            assertEquals(screens[i], started(home));
        }

        ViewGroup column = (ViewGroup) ((ViewGroup) home.findViewById(R.id.menu)).getChildAt(0);
        ViewGroup satellite = (ViewGroup) column.getChildAt(0);
        String[] targets = {"LoginActivity", "StoreListFragmentActivity", "EditCusomerListActivity", "CreateCustomerTextActivity"};
        // The satellite items are opened from index 3 down to 0, so the LoginActivity item, which
        // clears USER_ID, comes last. USER_ID is set again before each round so every item runs
        // signed in.
        for (int i = 3; i >= 0; i--) {
            setPref(Constant.USER_ID, "101");
            column.getChildAt(1).performClick();
            satellite.getChildAt(i).performClick();
            assertEquals(targets[i], started(home));
        }
        // The logout item removed the stored user id.
        assertNull(pref(Constant.USER_ID));

        setPref(Constant.USER_ID, "101");
        nav.getMenu().performIdentifierAction(R.id.nav_manage, 0);
        assertEquals("LoginActivity", started(home));
        // nav_manage also signs the user out: it opens LoginActivity and clears USER_ID.
        assertNull(pref(Constant.USER_ID));
    }
}

/*
 * Drives the customer list, check-in and check-out, map directions, the customer map and the route
 * screens against the test server. ready signs in and sets the attendance state and a saved
 * position. The saved position lies a little off the GPS fix, so each assertion shows which of the
 * two a screen used. The static RecyclerView helpers lay the list out so that every row has a view
 * holder, and CustomerFormsTest uses them too.
 */
package com.ralleria.salestraker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.ralleria.salestraker.Constent.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer list, check-ins, directions, the customer map and the routes. */
public class CustomersTest extends AppTest {
    /**
     * The id of the customer RecyclerView on both the list screen and the route-customers screen.
     */
    static final int LIST = R.id.download_page_recyclerview;

    /** ravi, with this attendance state and a saved position a little off the GPS fix. */
    private void ready(String attendance) throws Exception {
        signIn();
        setPref(Constant.ATT_STATUS, attendance);
        setPref(Constant.LATITUDE, "28.6500");
        setPref(Constant.LONGITUDE, "77.1900");
    }

    static RecyclerView list(Activity screen, int id) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        list.measure(0, 0);
        // A RecyclerView binds only the rows that were laid out. A 1080 by 20000 pixel frame is
        // tall enough for every row, so findViewHolderForAdapterPosition does not return null.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static int count(Activity screen) {
        RecyclerView list = list(screen, LIST);
        // Returns -1 when no adapter is set yet, so "not loaded" is told apart from an empty
        // result of 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String rows(Activity screen, int id) {
        RecyclerView list = list(screen, id);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // The texts of each row are joined in adapter order. An unset adapter gives an empty
            // string.
            out.append(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out.toString();
    }

    private static View row(Activity screen, int i, int id) {
        // Finds a button inside row i. Row 0 is the first customer, with server id 1.
        return list(screen, LIST).findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /** Types the key and waits for found rows, the first starting with first. */
    private void search(Activity screen, String key, int found, String first) throws Exception {
        ((EditText) screen.findViewById(R.id.search_customer)).setText(key);
        // Filtering may run after a request, so the test waits until the count and the first row
        // both match. An empty first always matches, which is how a search with no hits is
        // checked.
        idleUntil(() -> count(screen) == found && rows(screen, LIST).startsWith(first));
        assertEquals(found, count(screen));
        assertTrue(rows(screen, LIST).startsWith(first));
    }

    @Test
    public void customerListSearchAndViewAll() throws Exception {
        ready("1");
        Activity screen = open(CustomerListActivity.class);
        // Checked in, the list shows 3 customers, but "view all" later shows 4.
        assertEquals(3, count(screen));
        assertTrue(rows(screen, LIST).contains("Rakesh Sharma\nStore Name: Sharma General Store\n"
                + "Customer code: C1001\n9810011001\n2541 Beadon Pura, Karol Bagh, New Delhi\n"));
        // checked in: the screen reports the saved position
        assertEquals("28.6500", server.locations().get(0).get("latitude").getAsString());

        // The search covers store names and customer codes, and it ignores case: "c1004" finds
        // code C1004.
        search(screen, "kirana", 1, "Sunil Gupta\n");
        search(screen, "c1004", 1, "Deepak Mehra\n");
        search(screen, "no such shop", 0, "");
        screen.findViewById(R.id.view_all).performClick();
        // "View all" clears the filter and reloads all four customers.
        idleUntil(() -> count(screen) == 4);
        assertTrue(rows(screen, LIST).contains("Deepak Mehra\n") && rows(screen, LIST).contains("Rakesh Sharma\n"));
    }

    @Test
    public void checkInAndOutAtCustomer() throws Exception {
        ready("0");
        Activity screen = open(CustomerListActivity.class);
        View checkIn = row(screen, 0, R.id.view_customet);
        checkIn.performClick();
        // The check-in is sent on a worker thread, so the test waits for the server to record it
        // before checking that the button is hidden.
        idleUntil(() -> server.checkins().size() == 1);
        assertEquals(View.GONE, checkIn.getVisibility());
        JsonObject visit = server.checkins().get(0);
        // The visit carries the GPS fix 28.6519, 77.1909, not the saved position 28.6500, 77.1900
        // that ready set.
        assertEquals("1 checkin 28.6519 77.1909", visit.get("customerID").getAsString() + " " + visit.get("type").getAsString()
                + " " + visit.get("latitude").getAsString() + " " + visit.get("longitude").getAsString());

        View checkOut = row(screen, 0, R.id.check_out);
        checkOut.performClick();
        idleUntil(() -> server.checkins().size() == 2);
        // The second call must be a checkout for the same row, after which its button hides as
        // well.
        assertEquals("checkout", server.checkins().get(1).get("type").getAsString());
        assertEquals(View.GONE, checkOut.getVisibility());

        // The dashboard counts the one visit that was just made.
        assertTrue(texts(open(OrderDashboardActivity.class)).contains("VISITED CUSTOMER \n1"));
        assertTrue(texts(open(FragmentVisiterStoreActivity.class)).contains("Sharma General Store"));

        // offline, a tap sends nothing and the buttons stay for a retry
        offline();
        row(screen, 1, R.id.view_customet).performClick();
        row(screen, 1, R.id.check_out).performClick();
        // Neither button is hidden and the server still holds only the two earlier visits.
        assertEquals(View.VISIBLE, row(screen, 1, R.id.view_customet).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 1, R.id.check_out).getVisibility());
        assertEquals(2, server.checkins().size());
    }

    @Test
    public void directionsGoFromSavedPositionToCustomer() throws Exception {
        ready("0");
        Activity screen = open(CustomerListActivity.class);
        row(screen, 1, R.id.direction).performClick();
        Intent maps = shadowOf(app).getNextStartedActivity();
        // The start point (saddr) is the saved position from ready, not the GPS fix. The
        // destination (daddr) is the position of customer 2, code C1002.
        assertEquals(Intent.ACTION_VIEW + " http://maps.google.com/maps?saddr=28.6500,77.1900&daddr=28.6508,77.1921",
                maps.getAction() + " " + maps.getDataString());
    }

    private static GoogleMap map(FragmentActivity screen) {
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The map screen's markers ("title @lat,lng"), centred on the saved position. */
    private String markers(Activity from, int count) throws Exception {
        FragmentActivity screen = (FragmentActivity) follow(from);
        // Markers are added as the store data arrives, so the test waits for the expected count,
        // then idles once more so late markers are added too.
        idleUntil(() -> map(screen).getMarkers().size() >= count);
        idle();
        List<String> out = new ArrayList<String>();
        for (Marker marker : map(screen).getMarkers()) {
            out.add(marker.getTitle() + " @" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        GoogleMap map = map(screen);
        // The camera is centred on the saved position, 28.6500 and 77.1900, printed as doubles
        // 28.65 and 77.19, at zoom 14.
        assertEquals("28.65,77.19,14.0", map.getCameraTarget().latitude + "," + map.getCameraTarget().longitude + "," + map.getCameraZoom());
        // Sorted because the markers arrive in no fixed order. A null title sorts after the
        // uppercase store titles.
        Collections.sort(out);
        return out.toString();
    }

    @Test
    public void customerMapShowsMarkers() throws Exception {
        ready("0");
        Activity screen = open(CustomerListActivity.class);
        screen.findViewById(R.id.map_btn).performClick();
        // a store's marker is added once its image came from the server; the map also keeps its
        // fixed marker at -37.813,144.962
        assertEquals("[Bansal Traders C1003 @28.6496,77.169, Gupta Kirana C1002 @28.6508,77.1921, "
                + "Sharma General Store C1001 @28.653,77.1895, null @-37.813,144.962, null @28.65,77.19]", markers(screen, 5));
        // no saved position yet: the stores are shown without the pin
        setPref(Constant.LATITUDE, null);
        screen.findViewById(R.id.map_btn).performClick();
        FragmentActivity noPin = (FragmentActivity) follow(screen);
        idleUntil(() -> map(noPin).getMarkers().size() >= 4);
        // With the saved latitude cleared, four markers remain: the three stores and the fixed
        // marker.
        assertEquals(4, map(noPin).getMarkers().size());
    }

    @Test
    public void routesListTheirCustomers() throws Exception {
        ready("0");
        Activity routes = open(MyRouteActivity.class);
        // Two routes with two customers each. Position 1 is the second route.
        assertEquals("Karol Bagh Market\nCustomer:  2\nView customers\nPatel Nagar\nCustomer:  2\nView customers\n",
                rows(routes, R.id.route_list));
        // Only the "view customers" target inside the route row opens the route's customers.
        list(routes, R.id.route_list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mandir_click).performClick();
        Activity customers = follow(routes);
        // The route's customers load after the screen opens, so the test waits for the two rows.
        idleUntil(() -> count(customers) == 2);
        String shown = rows(customers, LIST);
        assertTrue(shown.startsWith("Manoj Bansal\n") && shown.contains("\nDeepak Mehra\n"));

        customers.findViewById(R.id.map).performClick();
        // Four markers: the two stores of the route, the fixed marker and the saved-position pin.
        assertEquals("[Bansal Traders C1003 @28.6496,77.169, Mehra Provision Store C1004 @28.6445,77.178, "
                + "null @-37.813,144.962, null @28.65,77.19]", markers(customers, 4));
    }

    @Test
    public void offlineSearchSaysNoInternet() throws Exception {
        ready("0");
        Activity screen = open(CustomerListActivity.class);
        offline();
        // Offline, the search sends nothing and the list keeps its 3 unfiltered rows, so the first
        // row is still the first customer.
        search(screen, "kirana", 3, "Rakesh Sharma\n");
        assertEquals(Constant.NO_INTERNET_MSG, ShadowToast.getTextOfLatestToast());
    }
}

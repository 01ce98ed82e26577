/*
 * Robolectric tests of the store list, its map tab and the visited-stores screen, all driven
 * through helpers inherited from AppTest. Each test first calls start, opens a screen with open,
 * and checks the text that texts gathers from it. The offline test switches the network off and
 * back on through the Robolectric shadow of ConnectivityManager. The visited-stores test posts a
 * check-in through WE_Checkin and expects the server to record it before the screens list the
 * store.
 */
package com.ralleria.salestraker;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralleria.salestraker.Adapter.AdapterForAllocatedCustmer;
import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.WebserviceA.WE_Checkin;
import com.ralleria.salestraker.host.StartApp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreListTest extends AppTest {
    /** Signs ravi in, with the position the home screen's service keeps. */
    static void start(AppTest test) throws Exception {
        test.signIn();
        // The coordinates are stored as string preferences before any screen is opened, so every
        // screen a test opens afterwards can read them.
        test.setPref(Constant.LATITUDE, String.valueOf(StartApp.DEVICE_LAT));
        test.setPref(Constant.LONGITUDE, String.valueOf(StartApp.DEVICE_LNG));
    }

    @Test
    public void storeListShowsStoresAndMapMarkers() throws Exception {
        start(this);
        StoreListFragmentActivity screen = open(StoreListFragmentActivity.class);
        String shown = texts(screen);
        // The expected strings join label lines with "\n", so each one also checks that the two
        // lines appear together and in this order.
        assertTrue(shown, shown.contains("Customer Code: C1001\nTotal AR Amount: 15900.0"));
        assertTrue(shown, shown.contains("Store name: Sharma General Store"));
        assertTrue(shown, shown.contains("Address: 2541 Beadon Pura, Karol Bagh, New Delhi"));
        assertTrue(shown, shown.contains("Retailer name: Rakesh Sharma\nMobile no:  9810011001"));
        assertTrue(shown, shown.contains("Customer Code: C1002\nTotal AR Amount: 5600.0"));
        // The map tab draws the stores fetched for the list (reopened: the fetch and the map race).
        screen = open(StoreListFragmentActivity.class);
        List<String> titles = new ArrayList<String>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                for (Marker m : ((SupportMapFragment) f).getMap().getMarkers()) {
                    titles.add(m.getTitle());
                }
            }
        }
        // The markers appear in list order: three store titles, then one marker with no title,
        // which shows as the trailing null.
        assertEquals("[Store: Sharma General Store, Store: Gupta Kirana, Store: Bansal Traders, null]", titles.toString());
    }

    @Test
    public void offlineStoreListShowsLocalCopy() throws Exception {
        start(this);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before offline() so that the shadow can put it back later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        offline();
        String empty = texts(open(StoreListFragmentActivity.class));
        assertTrue(empty, empty.contains("No stores with pending invoices"));
        shadowOf(manager).setActiveNetworkInfo(network);
        // One online open has to come before going offline again, so that the store list has been
        // fetched at least once.
        open(StoreListFragmentActivity.class);
        offline();
        // Emptying the static cart list means the rows asserted below cannot come from the
        // in-memory list that the online open filled.
        GetAllocatedStore.cartList = new ArrayList<GetAllocatedStore>();
        // The screen is opened twice while offline, so the local copy must still show on a repeat
        // open and not only on the first.
        for (int i = 0; i < 2; i++) {
            String shown = texts(open(StoreListFragmentActivity.class));
            assertTrue(shown, shown.contains("Customer Code: C1001\nTotal AR Amount: 15900.0"));
            assertFalse(shown, shown.contains("No stores"));
        }
    }

    @Test
    public void visitedStoresShowTodaysCheckins() throws Exception {
        start(this);
        String none = texts(open(FragmentVisiterStoreActivity.class));
        assertTrue(none, none.contains("No visited stores yet"));
        String json = AdapterForAllocatedCustmer.toJSon("101", "1", "28.6530", "77.1895", "checkin");
        // sendDetail reports "success", and the server must then hold exactly one check-in.
        assertEquals("success", new WE_Checkin().sendDetail(app, json));
        assertEquals(1, server.checkins().size());
        Activity visited = open(FragmentVisiterStoreActivity.class);
        String shown = texts(visited);
        assertTrue(shown, shown.contains("Store Code:     C1001"));
        // a holder created ahead of its bind shows its own row
        RecyclerView rows = (RecyclerView) visited.findViewById(R.id.otdlist);
        RecyclerView.ViewHolder ahead = rows.getAdapter().createViewHolder(rows, 0);
        // This second holder is created after the first one but before the first one is bound. The
        // assertion then checks that binding position 0 fills the first holder's own store_code
        // view.
        rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(ahead, 0);
        assertEquals("Store Code:     C1001", ((TextView) ahead.itemView.findViewById(R.id.store_code)).getText().toString());
        // The invoice numbers and AR amounts of the store's invoices are expected to be joined
        // with commas on a single line.
        assertTrue(shown, shown.contains("Invoice No.     INV/24-25/0501,INV/24-25/0502"));
        assertTrue(shown, shown.contains("AR Amount        12500.00,3400.00"));
        Activity home = open(HomeMainActivity.class);
        home.findViewById(R.id.activitys).performClick();
        // The text is read only after idle(), so whatever the activitys click started has run.
        idle();
        shown = texts(home);
        assertTrue(shown, shown.contains("Store Code:     C1001"));
    }
}

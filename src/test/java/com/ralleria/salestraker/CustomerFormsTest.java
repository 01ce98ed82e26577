/*
 * Drives the create and edit customer forms through their widgets and checks the results on the
 * test server. It also checks the profile and the static info pages. Each form test signs in
 * first, then checks that a bad entry is refused before anything reaches the server, and that a
 * good entry is saved and shows in the customer list.
 */
package com.ralleria.salestraker;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralleria.salestraker.Constent.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating and editing customers, the profile and the info pages. */
public class CustomerFormsTest extends AppTest {

    /**
     * Sets the field text directly, with no key events, which is enough for the forms to read it
     * on save.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the screen show the message it posts. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted to the main looper, such as a validation message, so the next
        // assertion can see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String customerList() throws Exception {
        // Sets the attendance state to "0" before opening the customer list, so the rows are read
        // in the checked-out state.
        setPref(Constant.ATT_STATUS, "0");
        Activity list = open(CustomerListActivity.class);
        // Reuses the RecyclerView helpers of CustomersTest, so every row gets a view holder before
        // its text is read.
        return CustomersTest.rows(list, CustomersTest.LIST);
    }

    @Test
    public void createCustomer() throws Exception {
        signIn();
        Activity form = open(CreateCustomerTextActivity.class);
        type(form, R.id.customer_name, "Kavita Jain");
        type(form, R.id.customer_phone, "98100 2200");
        tap(form, R.id.save_customer);
        // The store name is checked in the app itself: the message shows without a request being
        // sent.
        assertTrue(texts(form).contains("Please enter the store name"));
        type(form, R.id.customer_store_name, "Jain Dairy");
        tap(form, R.id.save_customer);
        // "98100 2200" has only 9 digits, so the request goes out and the server refuses it. The
        // message arrives from a worker thread, so the test waits for it.
        idleUntil(() -> texts(form).contains("Phone must have 10 digits"));
        assertTrue(texts(form).contains("Phone must have 10 digits")); // the server's refusal
        // The refusal leaves the server's list of added customers empty.
        assertEquals(0, server.addedCustomers().size());

        type(form, R.id.customer_phone, "9810022001");
        type(form, R.id.customer_address, "5 Arya Samaj Road");
        tap(form, R.id.save_customer);
        // The form finishes itself only after a successful save, so this wait is also the success
        // check.
        idleUntil(() -> form.isFinishing());
        assertEquals("Customer created successfully", ShadowToast.getTextOfLatestToast());
        JsonObject added = server.addedCustomers().get(0);
        // The server gives the next code, C1009. The latitude 28.6519 is the granted GPS fix,
        // since no saved position was set in this test.
        assertEquals("C1009 Jain Dairy 28.6519", added.get("customer_code").getAsString() + " "
                + added.get("store_name").getAsString() + " " + added.get("latitude").getAsString());
        // The new customer must also show in the list screen, with the phone as it was typed the
        // second time.
        assertTrue(customerList().contains("Kavita Jain\nStore Name: Jain Dairy\nCustomer code: C1009\n9810022001\n"));
    }

    @Test
    public void editCustomer() throws Exception {
        signIn();
        Activity screen = open(EditCusomerListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.customer_list);
        // Four customers in all. Adapter item 1 is the second one, customer code C1002.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Sunil Gupta\nGupta Kirana (C1002)\n9810011002", list.getAdapter().getItem(1));
        // The view can be null here: the click passes only the position 1 and the id 1, which open
        // the edit panel for that row.
        list.performItemClick(null, 1, 1);
        assertTrue(texts(screen).contains("Edit customer: C1002\nSunil Gupta\nGupta Kirana\n9810011002\n"));
        type(screen, R.id.edit_store_name, "");
        tap(screen, R.id.edit_save);
        assertTrue(texts(screen).contains("Please enter the store name"));
        // A blank store name is refused before any request is sent, so the server records no edit.
        assertEquals(0, server.editedCustomers().size());

        type(screen, R.id.edit_store_name, "Gupta Kirana & Sons");
        type(screen, R.id.edit_phone, "9810099002");
        tap(screen, R.id.edit_save);
        // The adapter item is rebuilt from the server's answer, so the test waits until the new
        // store name shows.
        idleUntil(() -> String.valueOf(list.getAdapter().getItem(1)).contains("Sons"));
        assertEquals("Sunil Gupta\nGupta Kirana & Sons (C1002)\n9810099002", list.getAdapter().getItem(1));
        // Customer id "2" on the server is the row with code C1002 that was edited.
        assertEquals("9810099002", server.customer("2").get("phone").getAsString());
        assertTrue(customerList().contains("Store Name: Gupta Kirana & Sons\nCustomer code: C1002\n9810099002\n"));
    }

    @Test
    public void profileShowsSignedInUser() throws Exception {
        signIn();
        Activity profile = open(ProfileActivity.class);
        assertTrue(texts(profile).contains("Ravi Kumar\nEmail\nravi.kumar@example.in\nMobile\n9811002233\n"
                + "Address\n14/2 Pusa Road, Karol Bagh, New Delhi 110005\n"));
        // Picasso hands results over after a delay: let the clock run until the server's image shows
        ImageView image = (ImageView) profile.findViewById(R.id.profile_image);
        // At most 100 rounds of 250 ms of looper time, 25 seconds of clock in all. The loop stops
        // early once the bitmap is 48 pixels wide, the size the server's image has.
        for (int i = 0; i < 100 && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 48; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void infoPagesOpenAndGoBack() throws Exception {
        // The info pages need no sign-in. starts[i] is the text that opens pages[i], so the two
        // arrays must stay in the same order.
        Class<?>[] pages = {SupportActivity.class, AboutusActivity.class, TermsActivity.class};
        String[] starts = {"Support\nNeed help", "About Us\nSalesTraker helps", "Terms and Conditions\nThis app is"};
        for (int i = 0; i < pages.length; i++) {
            Activity page = open(pages[i].asSubclass(Activity.class));
            assertTrue(texts(page).contains(starts[i]));
            // Pressing the up button must finish the page, which is checked right away with no
            // idling.
            shadowOf(page).clickMenuItem(android.R.id.home);
            assertTrue(page.isFinishing());
        }
    }
}

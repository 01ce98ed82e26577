/*
 * Robolectric tests drive the order screens from end to end: the dashboard counters and buttons,
 * picking a customer and product categories, filling the order form, and sending the order to the
 * test server, plus the edge cases of the form and the category screen. Before each test the user
 * is signed in and the ATT_STATUS pref is set. Data is loaded either through the webservice
 * classes or through the UI. Assertions then read view text and `server.orders()`. The private
 * helpers click and then idle the main looper, so each assertion sees the screen after its queued
 * work has run.
 */
package com.ralleria.salestraker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.WebserviceA.WE_get_customer_routewise;
import com.ralleria.salestraker.WebserviceA.WE_get_products;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFlowTest extends AppTest {

    @Before
    public void signedIn() throws Exception {
        // The pref is written after signIn so that every test starts from the same stored
        // ATT_STATUS value, whatever signIn left there.
        signIn();
        setPref(Constant.ATT_STATUS, "0");
    }

    @Test
    public void dashboardShowsFiguresAndOpensScreens() throws Exception {
        OrderDashboardActivity dash = open(OrderDashboardActivity.class);
        String shown = texts(dash);
        assertTrue(shown, shown.contains("Hi Ravi Kumar"));
        // Each label and its value are one text split by a newline, so the newline is part of the
        // match; with no order yet the counts are 0 and 0.00.
        assertTrue(shown, shown.contains("TODAY'S ORDER \n0") && shown.contains("ORDER AMOUNT \n0.00"));
        assertTrue(shown, shown.contains("VISITED CUSTOMER \n0") && shown.contains("ALLOCATED CUSTOMER \n3"));
        // buttons[i] must open screens[i], so the two arrays have to stay in the same order.
        int[] buttons = {R.id.customer, R.id.route, R.id.create_order, R.id.create_customer};
        Class<?>[] screens = {CustomerListActivity.class, MyRouteActivity.class, SelectCategoryActivity.class,
                CreateCustomerTextActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dash.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void selectCustomerAndCategoriesOpensOrderForm() throws Exception {
        // The route's customers for user 101 and brand 1 are stored before the screen opens, so
        // the customer popup has rows to show.
        new WE_get_customer_routewise().sendDetail(app, json("userID", "101", "brandID", "1").toString());
        Activity select = follow(clickOn(open(OrderDashboardActivity.class), R.id.create_order));
        clickOn(select, R.id.select_customer);
        RecyclerView customers = popupList();
        assertEquals(4, customers.getAdapter().getItemCount());
        // A row shows the customer's name and code on two lines of one text view.
        assertEquals("Sunil Gupta\nC1002", text(row(customers, 1), R.id.text_discription));
        // The row is chosen with real touch events rather than performClick on the row view.
        tap(customers, 1);
        assertEquals("Sunil Gupta", text(select, R.id.select_customer));
        // Picking the second row stores that customer's ID, "2", in the prefs.
        assertEquals("2", pref(Constant.CUSTOMER_ID));

        clickOn(select, R.id.select_product);
        RecyclerView categories = popupList();
        assertEquals(3, categories.getAdapter().getItemCount());
        ((CheckBox) row(categories, 0).findViewById(R.id.item_check)).setChecked(true);
        ((CheckBox) row(categories, 1).findViewById(R.id.item_check)).setChecked(true);
        // Submit writes the names of the ticked categories into the field, joined by commas in
        // list order.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals("Biscuits&Snacks,Beverages", text(select, R.id.select_product));

        // clickOn returns the same activity, so follow reads the activity that continue started.
        Activity form = follow(clickOn(select, R.id.continue_button));
        assertTrue(form instanceof CreateOrderActivity);
        // The two chosen categories together give six products.
        assertEquals(6, list(form).getAdapter().getItemCount());
        assertEquals("Glucose Biscuits", text(row(list(form), 0), R.id.productName));
    }

    @Test
    public void placeOrderCountsOnDashboard() throws Exception {
        // The argument is the customer ID the form will send.
        Activity form = orderForm("2");
        RecyclerView rows = list(form);
        View glucose = row(rows, 0);
        assertEquals("18.00", text(glucose, R.id.saleprice));
        assertEquals("(Qty :480)", text(glucose, R.id.qty_second));
        assertEquals("(200g)", text(glucose, R.id.sku_unit));
        // Worked example: 3 × the 18.00 sale price gives a row net of 54.00. The footer prints its
        // net as a double with one decimal (54.0), while the row uses two.
        type(glucose, "3");
        assertEquals("54.00", text(glucose, R.id.netsale));
        assertEquals("3", text(form, R.id.qty));
        assertEquals("54.0", text(form, R.id.netsale));

        // Search filters the rows; a filtered row keeps its own product's price and quantity.
        clickOn(form, R.id.search);
        assertEquals(View.VISIBLE, form.findViewById(R.id.search_toolbar).getVisibility());
        ((EditText) form.findViewById(R.id.search_box)).setText("mango");
        // Filtering finishes after queued work, so the looper runs until the adapter holds only
        // the match.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View mango = row(rows, 0);
        assertEquals("Mango Drink", text(mango, R.id.productName));
        assertEquals("32.00", text(mango, R.id.saleprice));
        // Row 0 now holds the mango and shows its own quantity of 0, not the 3 typed for the
        // biscuits.
        assertEquals("0", text(mango, R.id.qty));
        type(mango, "2");
        assertEquals("64.00", text(mango, R.id.netsale));
        ((EditText) mango.findViewById(R.id.ned)).setText("1");
        // NED does not add to the quantity: the total is 3 + 2 = 5, and the net is 54.00 + 64.00 =
        // 118.0.
        assertEquals("5", text(form, R.id.qty));
        assertEquals("118.0", text(form, R.id.netsale));
        mango.findViewById(R.id.details).performClick();
        String details = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The details dialog shows the MRP (35.00), not the 32.00 sale price, along with the GST
        // rate.
        assertTrue(details, details.contains("PRODUCT:  Mango Drink\nMRP:  Rs. 35.00\nGST:  12%"));

        // Back to all rows: the row that showed the mango now shows the biscuits' own NED (none);
        // a NED typed and cleared again is not sent.
        ((EditText) form.findViewById(R.id.search_box)).setText("");
        idleUntil(() -> rows.getAdapter().getItemCount() == 6);
        EditText glucoseNed = (EditText) row(rows, 0).findViewById(R.id.ned);
        // The biscuits never had a NED, so the recycled row must show an empty field.
        assertEquals("", glucoseNed.getText().toString());
        glucoseNed.setText("2");
        glucoseNed.setText("");

        // The order button opens a comment dialog; referral_apply then asks for confirmation, and
        // the positive button sends the order.
        clickOn(form, R.id.button);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_referral_code)).setText("deliver by noon");
        ShadowDialog.getLatestDialog().findViewById(R.id.referral_apply).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The order reaches the server only after queued work, so the test waits for it, then
        // idles once more for the result dialog.
        idleUntil(() -> !server.orders().isEmpty());
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Order placed"));
        JsonObject order = server.orders().get(0);
        assertEquals("2", order.get("customerID").getAsString());
        assertEquals("118.00", order.get("final_price").getAsString());
        assertEquals("deliver by noon", order.get("comment").getAsString());
        // Only rows with a quantity are sent, in list order, each net with two decimals.
        assertEquals("[{\"productID\":\"21\",\"product_name\":\"Glucose Biscuits\",\"qty\":\"3\",\"net\":\"54.00\"},"
                + "{\"productID\":\"26\",\"product_name\":\"Mango Drink\",\"qty\":\"2\",\"net\":\"64.00\"}]",
                order.get("lines").toString());
        // The NED map is keyed by product ID and holds only the mango's 1; the biscuits' NED,
        // typed and then cleared, is absent.
        assertEquals("{\"26\":\"1\"}", order.get("ned").toString());
        // The looper clock is moved three seconds ahead so the delayed return to the dashboard
        // happens before follow reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String dash = texts(follow(form));
        assertTrue(dash, dash.contains("TODAY'S ORDER \n1") && dash.contains("ORDER AMOUNT \n118.00"));
    }

    @Test
    public void orderFormRules() throws Exception {
        // Customer "1" is used here.
        Activity form = orderForm("1");
        View glucose = row(list(form), 0);
        // a decimal-comma locale still keeps the net sale a number the totals can add
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma; 4 × 18.00 must still read 72.00 for the totals
        // to add. The finally block restores the default locale so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            type(glucose, "4");
            assertEquals("72.00", text(glucose, R.id.netsale));
            assertEquals("4", text(form, R.id.qty));
        } finally {
            Locale.setDefault(locale);
        }
        // An empty quantity counts as zero in both the row and the totals.
        type(glucose, "");
        assertEquals("0.00", text(glucose, R.id.netsale));
        assertEquals("0", text(form, R.id.qty));
        assertEquals("0.00", text(form, R.id.netsale));

        // No quantity: the server refuses the order.
        clickOn(form, R.id.button);
        ShadowDialog.getLatestDialog().findViewById(R.id.referral_apply).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The server's refusal arrives after queued work, so the looper runs until the toast shows
        // it.
        idleUntil(() -> "Something went wrong.please try agail.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong.please try agail.", ShadowToast.getTextOfLatestToast());

        // Cancel asks; "No" stays, "Yes" returns to the dashboard; nothing is sent.
        clickOn(form, R.id.button_cancel);
        // "No" is answered first and keeps the form; the second cancel is answered "Yes".
        answer(DialogInterface.BUTTON_NEGATIVE);
        clickOn(form, R.id.button_cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The dashboard is started after a delay, so the looper clock is moved two seconds ahead
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(OrderDashboardActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.orders().isEmpty());

        // While offline, apply shows the no-internet toast at once, with no confirmation to
        // answer.
        offline();
        clickOn(form, R.id.button);
        ShadowDialog.getLatestDialog().findViewById(R.id.referral_apply).performClick();
        assertEquals(Constant.NO_INTERNET_MSG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectCategoryRules() throws Exception {
        // selectedItemBeans is static, so it is cleared to stop choices from an earlier test
        // carrying over.
        Constant.selectedItemBeans.clear();
        Activity select = open(SelectCategoryActivity.class);
        // Continue with no category chosen shows the message on the screen and starts nothing.
        clickOn(select, R.id.continue_button);
        assertTrue(texts(select).contains("Please select products"));

        clickOn(select, R.id.select_product);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.submit).performClick();
        // Submit with nothing ticked leaves the popup open.
        assertTrue(popup.isShowing());
        RecyclerView categories = popupList();
        ((CheckBox) row(categories, 0).findViewById(R.id.item_check)).setChecked(true);
        ((EditText) popup.findViewById(R.id.search_box)).setText("bev");
        idleUntil(() -> categories.getAdapter().getItemCount() == 1);
        assertEquals("Beverages", text(row(categories, 0), R.id.text_discription));
        // The tick went on the first category, so the filtered Beverages row must show its own
        // unticked state.
        assertFalse(((CheckBox) row(categories, 0).findViewById(R.id.item_check)).isChecked());
        assertTrue(shadowOf(select).getNextStartedActivity() == null);

        // closed without submit: continue asks for the ticked category's products
        popup.cancel();
        // The popup was cancelled without submit, yet continue still loads the ticked first
        // category's three products.
        Activity form = follow(clickOn(select, R.id.continue_button));
        assertEquals(3, list(form).getAdapter().getItemCount());
        assertEquals("Glucose Biscuits", text(row(list(form), 0), R.id.productName));

        offline();
        // Opening the screen while offline shows the connection message instead of the list.
        Activity none = open(SelectCategoryActivity.class);
        assertTrue(texts(none).contains("Please Check your internet connection."));
    }

    /** The order form as SelectCategoryActivity leaves it: products of categories 3 and 5 loaded, customer chosen. */
    private Activity orderForm(String customerID) throws Exception {
        // The customer is stored before the form opens, which is the order in which
        // SelectCategoryActivity would leave it.
        setPref(Constant.CUSTOMER_ID, customerID);
        // toJSon builds the request from comma-separated category IDs; asserting "success" makes
        // the test fail here if the products did not load.
        assertEquals("success", new WE_get_products().sendDetail(app, SelectCategoryActivity.toJSon("3,5")));
        return open(CreateOrderActivity.class);
    }

    private Activity clickOn(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The looper runs after the click so that dialogs and started activities exist before the
        // next step.
        idle();
        return activity;
    }

    private void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static void type(View row, String quantity) {
        ((EditText) row.findViewById(R.id.qty)).setText(quantity);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Activity form) {
        return (RecyclerView) form.findViewById(R.id.otdlist);
    }

    private static RecyclerView popupList() {
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // rows already bound can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger taps the row. */
    private static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The point is 5 px inside the row's top-left corner; getLeft and getTop are relative to
        // the list, which is the view receiving the events.
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN at the same point 50 ms later, which the list reads as a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

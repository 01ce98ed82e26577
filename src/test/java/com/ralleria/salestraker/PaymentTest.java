/*
 * Tests for collecting payment against a store's invoices: an online cash payment that lowers the
 * AR balance, checks on the payment form, an offline payment kept in User_Cart_DB and synced
 * later, and recording a due date with a reason. Each test first calls StoreListTest.start(this),
 * then reaches the invoice screen through the store list's View Invoice button. Effects on the
 * server side are read back from the test server's recorded payments, due dates and per-invoice AR
 * amounts.
 */
package com.ralleria.salestraker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Been.PaymentCollectionBean;
import com.ralleria.salestraker.databases.User_Cart_DB;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTest {
    /** Opens the store list and taps the row's View Invoice. */
    private Activity invoice(int row) throws Exception {
        Activity list = open(StoreListFragmentActivity.class);
        RecyclerView stores = (RecyclerView) list.findViewById(R.id.otdlist);
        // The row must already be laid out, or the view holder lookup returns null.
        stores.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_invoice_id).performClick();
        // follow returns the invoice screen that the button started.
        return follow(list);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps Submit Payment, checks the confirmation and confirms it. */
    private void submit(Activity screen, String message) throws Exception {
        screen.findViewById(R.id.submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String asked = texts(confirm.getWindow().getDecorView());
        // The expected message is only part of the confirmation, which also lists the other
        // amounts.
        assertTrue(asked, asked.contains(message));
        confirm.getButton(BUTTON_POSITIVE).performClick();
        // Confirming the dialog queues work, so the looper runs before the caller checks toasts or
        // the server.
        idle();
    }

    @Test
    public void onlinePaymentLowersArAndGoesHome() throws Exception {
        StoreListTest.start(this);
        Activity screen = invoice(0);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("Name: Rakesh Sharma\nStore Name: Sharma General Store"));
        // The two invoices are listed column by column: invoice numbers, dates, totals, then
        // balances.
        assertTrue(shown, shown.contains("501\n502\n2025-01-06\n2025-01-14\n12500.00\n8400.00\n12500.00\n3400.00"));
        // The total AR is the sum of the balances: 12500 + 3400 = 15900.
        assertTrue(shown, shown.contains("Total AR amount (Rs.)\n15900.0"));
        type(screen, R.id.editAmount, "5000");
        // No DD/cheque amount was typed, so nothing follows its "Rs.".
        submit(screen, "Please verify you are collecting Cash Rs. 5000 And DD/Cheque  Rs.");
        assertEquals(1, server.payments().size());
        // The paid invoice drops from 12500.00 to 12500 − 5000 = 7500.00.
        assertEquals("7500.00", server.arAmount("501"));
        // metres from the device to the customer's stored position
        assertEquals(183, Math.round(Double.parseDouble(server.payments().get(0).get("distance").getAsString())));
        String home = texts(follow(screen));
        assertTrue(home, home.contains("Pending collection\n26250.00"));
        assertTrue(home, home.contains("Today's collection\n5000.00"));
        String list = texts(open(StoreListFragmentActivity.class));
        // The store's total AR falls by the payment: 15900 − 5000 = 10900.0.
        assertTrue(list, list.contains("Customer Code: C1001\nTotal AR Amount: 10900.0"));
    }

    @Test
    public void paymentFormRules() throws Exception {
        StoreListTest.start(this);
        Activity screen = invoice(1);
        View other = screen.findViewById(R.id.ll_other_payment);
        // The other-payment section is hidden until other_pay is pressed, and each press toggles
        // it.
        assertFalse(other.isShown());
        screen.findViewById(R.id.other_pay).performClick();
        assertTrue(other.isShown());
        screen.findViewById(R.id.other_pay).performClick();
        assertFalse(other.isShown());
        submit(screen, "Cash Rs.");
        // An empty amount is still confirmed, and the refusal only comes after confirming.
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.editAmount, "1000");
        ((Spinner) screen.findViewById(R.id.userTypeSpinnerspeaker)).setSelection(2);
        type(screen, R.id.other_Amount, "500");
        submit(screen, "And DD/Cheque  Rs. 500");
        assertEquals("Please Enter Amount and enter cheque/DD number.", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server.
        assertTrue(server.payments().isEmpty());
    }

    @Test
    public void offlinePaymentIsStoredAndListed() throws Exception {
        StoreListTest.start(this);
        assertTrue(texts(open(OfflineDateActivity.class)).contains("No offline payments"));
        open(StoreListFragmentActivity.class);
        // The active network is kept before going offline so it can be restored before syncing.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        offline();
        Activity screen = invoice(1);
        type(screen, R.id.editAmount, "1000");
        ((Spinner) screen.findViewById(R.id.userTypeSpinnerspeaker)).setSelection(1);
        type(screen, R.id.other_Amount, "600");
        type(screen, R.id.check_no, "CHQ778");
        submit(screen, "Cash Rs. 1000 And DD/Cheque  Rs. 600");
        assertTrue(server.payments().isEmpty());
        List<PaymentCollectionBean> stored = new User_Cart_DB().getPaymentItems();
        assertEquals(1, stored.size());
        assertEquals("503", stored.get(0).getInvoiceID());
        for (GetAllocatedStore row : new User_Cart_DB().getCartItems()) {
            // The invoice paid offline is dropped from the cart rows as well as being stored.
            assertFalse("503".equals(row.getInvoiceID()));
        }
        Activity home = follow(screen);
        Activity offlineList = open(OfflineDateActivity.class);
        String listed = texts(offlineList);
        assertTrue(listed, listed.contains("Customer ID\n2\nInvoice ID\n503\nCash (Rs.)\n1000\nOther payment\nCHECK\n"
                + "Cheque / DD no.\nCHQ778\nOther amount (Rs.)\n600\n"));
        // a holder created ahead of its bind shows its own row
        RecyclerView rows = (RecyclerView) offlineList.findViewById(R.id.offline_list);
        // Two holders are created before the first is bound, to check that a bound holder shows
        // its own row rather than the most recently created one.
        RecyclerView.ViewHolder ahead = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(ahead, 0);
        assertEquals("CHQ778", ((TextView) ahead.itemView.findViewById(R.id.other_payment_no)).getText().toString());
        // With the network restored, sync sends the stored payment.
        shadowOf(manager).setActiveNetworkInfo(network);
        home.findViewById(R.id.sync).performClick();
        idle();
        assertEquals("4000.00", server.arAmount("503"));
        // The synced payment is removed from the local store.
        assertTrue(new User_Cart_DB().getPaymentItems().isEmpty());
    }

    @Test
    public void dueDateIsRecorded() throws Exception {
        StoreListTest.start(this);
        Activity invoice = invoice(1);
        // Refresh on the invoice screen opens the due-date screen.
        invoice.findViewById(R.id.refresh).performClick();
        Activity screen = follow(invoice);
        screen.findViewById(R.id.submit).performClick();
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.reason).performClick();
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.location_list);
        assertEquals("Shop closed", reasons.getItemAtPosition(0));
        // Picking position 2 records the reason "Cash not ready".
        reasons.performItemClick(null, 2, 2);
        screen.findViewById(R.id.due_date).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 1 is February; hence the 2 in the expected
        // text.
        picker.updateDate(2025, 1, 20);
        picker.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("20-2-2025", ((EditText) screen.findViewById(R.id.due_date)).getText().toString());
        screen.findViewById(R.id.submit).performClick();
        // The reason and the date alone are still refused without a note.
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.message, "Owner pays after Diwali");
        screen.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("Successfully submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.dueDates().size());
        JsonObject due = server.dueDates().get(0);
        assertEquals("503", due.get("invoiceID").getAsString());
        assertEquals("20-2-2025", due.get("due_date").getAsString());
        assertEquals("Cash not ready", due.get("reason").getAsString());
        assertEquals("Owner pays after Diwali", due.get("note").getAsString());
        // the date field is back to its placeholder: a second note alone is refused
        type(screen, R.id.message, "Second visit");
        screen.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.dueDates().size());
    }
}

/*
 * Sign-in tests for the branch popup, a good sign-in, and refused ones. enter picks a branch by
 * its label when one is given, types the user name and password, presses login and idles. A good
 * sign-in stores the user and branch prefs, sends the device ID, and writes one login_db row. The
 * refused cases show a temporary message, and those with an empty field never reach the server.
 */
package com.ralleria.salestraker;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.databases.DB_Manager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * Shared between enter and refused; each test assigns it before calling them.
     */
    private LoginActivity login;

    private void enter(String branch, String user, String password) throws Exception {
        // With a null branch, the branch chosen by an earlier call stays selected.
        if (branch != null) {
            login.findViewById(R.id.branch).performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            ListView list = (ListView) popup.findViewById(R.id.location_list);
            // Every row whose label matches is clicked; with no match nothing is clicked and the
            // popup check below fails.
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals(branch)) {
                    list.performItemClick(null, i, i);
                }
            }
            // Choosing a branch closes the popup.
            assertFalse(popup.isShowing());
        }
        ((EditText) login.findViewById(R.id.userName)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginbutton).performClick();
        idle();
    }

    @Test
    public void branchesAndSignIn() throws Exception {
        // ANDROID_ID is set first, so the deviceID the server records can be checked.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4e60");
        login = open(LoginActivity.class);
        login.findViewById(R.id.branch).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.location_list);
        assertEquals(3, list.getCount());
        assertEquals("Noida - Sector 18", list.getItemAtPosition(1));
        // The popup is closed without a choice, so the branch field keeps its placeholder.
        ShadowDialog.getLatestDialog().dismiss();

        enter("Delhi - Karol Bagh", "ravi", "ravi@123");
        assertEquals("Delhi - Karol Bagh", ((TextView) login.findViewById(R.id.branch)).getText().toString());
        Activity home = follow(login);
        assertTrue(home instanceof HomedrableActivity);
        assertEquals("101", pref(Constant.USER_ID));
        // The chosen branch is stored as branch ID "1".
        assertEquals("1", pref(Constant.BRANCH_ID));
        assertEquals("101", server.logins().get(0).get("userID").getAsString());
        assertEquals("5f3a9c1e7b2d4e60", server.logins().get(0).get("deviceID").getAsString());
        // Exactly one login_db row is expected, holding user 101 and the name saved in the prefs.
        Cursor rows = DB_Manager.getInstance().openDatabase().rawQuery("SELECT userID, name FROM login_db", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("101", rows.getString(0));
        assertEquals(pref(Constant.USER_NAME), rows.getString(1));
        rows.close();
        // Closed after use, paired with the openDatabase call above.
        DB_Manager.getInstance().closeDatabase();
    }

    /**
     * Returns whether the refusal message was shown. It then moves the looper five seconds ahead
     * and checks the message is gone, so each call starts without the last one's message.
     */
    private boolean refused() {
        boolean shown = texts(login).contains("Please enter valid credentials.");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(texts(login).contains("Please enter valid credentials."));
        return shown;
    }

    @Test
    public void badCredentialsAreRefused() throws Exception {
        login = open(LoginActivity.class);
        enter(null, "ravi", "ravi@123");
        // Without a branch no message appears; the branch field gets an error instead.
        assertFalse(refused());
        assertEquals("Select your branch", String.valueOf(((TextView) login.findViewById(R.id.branch)).getError()));
        enter("Delhi - Karol Bagh", "ravi", "");
        assertTrue(refused());
        // The branch stays Delhi from the previous call, so only the empty user name causes the
        // refusal.
        enter(null, "", "ravi@123");
        assertTrue(refused());
        // Refusals for empty fields are decided on the device, so no login was sent.
        assertTrue(server.logins().isEmpty());

        // A wrong password is refused too: no screen is started and no user ID is stored.
        enter(null, "ravi", "wrong");
        assertTrue(refused());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(pref(Constant.USER_ID));
    }
}

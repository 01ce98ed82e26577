package com.ralleria.salestraker;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SmokeTest extends AppTest {
    @Test
    public void loginScreenLoadsBranches() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.branch).performClick();
        idle();
        android.widget.ListView list = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.location_list);
        System.out.println("ITEMS " + list.getCount() + " children " + list.getChildCount() + " texts " + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(list.getItemAtPosition(0).toString().equals("Delhi - Karol Bagh"));
        signIn();
        assertTrue("101".equals(pref(com.ralleria.salestraker.Constent.Constant.USER_ID)));
    }
}

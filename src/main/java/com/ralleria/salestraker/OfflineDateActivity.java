/*
 * Shows the payments stored in the local database, read through User_Cart_DB.getPaymentItems, in a
 * vertical list, or shows an empty text when there are none. The read happens once and
 * synchronously in initView, so the list does not refresh while the screen stays open.
 */
package com.ralleria.salestraker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralleria.salestraker.Adapter.AdapterForOfflineDate;
import com.ralleria.salestraker.Been.PaymentCollectionBean;
import com.ralleria.salestraker.databases.User_Cart_DB;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments stored on the phone (payment_submit) that wait for the home screen's sync.
 */
public class OfflineDateActivity extends AppCompatActivity {
    private RecyclerView offlineList;
    private TextView noOffline;
    AdapterForOfflineDate adapterForOfflineDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_date);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        getSupportActionBar().setTitle(R.string.screen_title_offline);

        offlineList = (RecyclerView) findViewById(R.id.offline_list);
        noOffline = (TextView) findViewById(R.id.no_offline);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // RecyclerView lays out no rows until it has a layout manager.
        offlineList.setLayoutManager(llm);

        // Starting with an empty list means a failed read still leaves a valid list for the
        // adapter.
        List<PaymentCollectionBean> payments = new ArrayList<PaymentCollectionBean>();
        try {
            User_Cart_DB user_cart_db = new User_Cart_DB();
            payments = user_cart_db.getPaymentItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapterForOfflineDate = new AdapterForOfflineDate(this, payments);
        offlineList.setAdapter(adapterForOfflineDate);
        // The adapter's count decides the view: exactly one of the list and the empty text is
        // visible.
        boolean empty = adapterForOfflineDate.getItemCount() == 0;
        offlineList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noOffline.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow does the same as the Back key and finishes the screen.
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}

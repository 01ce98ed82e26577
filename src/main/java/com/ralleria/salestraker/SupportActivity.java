package com.ralleria.salestraker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Support page: how to reach help. One text from the string resources under a toolbar with the back arrow.
 * About us and Terms are the same page with their own title and text.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * A subclass overrides this and textRes to show another page with the same layout and
     * navigation. Both must return string resource IDs.
     */
    protected int titleRes() {
        return R.string.screen_title_support;
    }

    protected int textRes() {
        return R.string.screen_support_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        // The title and text are read inside onCreate. An override must not depend on fields that
        // are set after it.
        getSupportActionBar().setTitle(titleRes());
        TextView infoText = (TextView) findViewById(R.id.info_text);
        infoText.setText(textRes());
    }

    @Override
    public void onBackPressed() {
        // finish() closes the page even when super only pops a fragment back-stack entry.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}

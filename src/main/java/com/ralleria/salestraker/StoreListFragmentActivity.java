/*
 * Shows a toolbar whose up arrow acts as back, and a TabLayout with two tabs that stay in step
 * with a ViewPager. onCreate sets the layout before initView looks up the toolbar, tabs and pager.
 * The pager adapter is built from the tab count, so the number of pages follows the tabs added
 * just before it.
 */
package com.ralleria.salestraker;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ralleria.salestraker.Adapter.PagerAdapterForRoute;

/**
 * The allocated stores in two tabs: the store list (ListStoreFragment) and their map
 * (Map.AllStoreMap), both supplied by PagerAdapterForRoute.
 */
public class StoreListFragmentActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    PagerAdapterForRoute adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list_fragment);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, which is why the
        // toolbar is installed first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        getSupportActionBar().setTitle(R.string.screen_title_store_list);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.screen_tab_stores));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.screen_tab_map));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Built after both tabs are added, so getTabCount passes 2 here; adding the adapter before
        // the tabs would give it 0.
        adapter = new PagerAdapterForRoute(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator; tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after the default back handling makes sure this screen closes, even when the
        // default handling only pops a fragment back stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The toolbar's up arrow arrives as android.R.id.home and goes through onBackPressed, so
        // it behaves exactly like back; returning true marks it handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            // Any other item goes to the default handling, and its result is returned unchanged.
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}

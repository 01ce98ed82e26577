/*
 * Supplies the two pages of the route screen: the store list at page 0 and the map of all stores
 * at page 1.
 */
package com.ralleria.salestraker.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.ralleria.salestraker.Fragment.ListStoreFragment;
import com.ralleria.salestraker.Map.AllStoreMap;

public class PagerAdapterForRoute extends FragmentPagerAdapter {
    int mNumOfTabs;
    PagerAdapter adapter;
    String pageType;
    public PagerAdapterForRoute(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;


    }
    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when a page's fragment does not already exist, so
        // each page's fragment is built the first time it is needed.
        switch (position) {
            case 0:
                return new ListStoreFragment();
            case 1:
                return new AllStoreMap();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The page count is fixed at 2 whatever tab count the constructor receives, so getItem is
        // only asked for positions 0 and 1.
        return 2;
    }
}

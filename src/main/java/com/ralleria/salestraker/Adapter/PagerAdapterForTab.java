/*
 * Supplies the two pages of a tabbed pager: position 0 gets a new store list fragment and position
 * 1 a new map fragment.
 */
package com.ralleria.salestraker.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.ralleria.salestraker.Fragment.ListStoreFragment;
import com.ralleria.salestraker.Map.AllStoreMap;

public class PagerAdapterForTab extends FragmentPagerAdapter{
 
    
    String pageType;
    PagerAdapter adapter ;
    int mNumOfTabs;
 
    public PagerAdapterForTab(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

 
        /**
         * FragmentPagerAdapter calls this only when the FragmentManager doesn't already hold the
         * page's fragment; any position other than 0 or 1 falls through and returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment=null;
                  switch (position) {
                  case 0:
                          ListStoreFragment tab1=new ListStoreFragment();
                       return tab1;
                  case 1:
                        AllStoreMap tab2=new AllStoreMap();
                        return tab2;
                   
                  
                }
            return fragment;
        }

         
        /**
         * The page count is fixed at 2 whatever tab count the constructor got, and must stay in
         * step with the cases in getItem.
         */
        @Override
        public int getCount() {
            return 2;
        }
    
    
}

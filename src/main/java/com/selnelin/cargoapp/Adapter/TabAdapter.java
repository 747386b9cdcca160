/*
 * Supplies the fragments behind a tab pager: position 0 is a new LRFragment, 1 a new
 * ArticleFragment and 2 a new AdditionFragment. Any other position yields null. The page count
 * comes only from the totalTabs given to the constructor. Each call that builds a fragment also
 * loads the "SharedPref" preferences and an editor into fields.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnelin.cargoapp.Fragments.AdditionFragment;
import com.selnelin.cargoapp.Fragments.ArticleFragment;
import com.selnelin.cargoapp.Fragments.LRFragment;

public class TabAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;
    private int PRIVATE_MODE = 0;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static final String PREF_NAME = "SharedPref";

    /**
     * totalTabs is returned as is by getCount; only positions 0 to 2 map to a fragment.
     */
    public TabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so each branch usually runs once per page.
        switch (position) {
            case 0:
                LRFragment home = new LRFragment();
                pref = myContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                editor = pref.edit();
                return home;
            case 1:
                ArticleFragment article = new ArticleFragment();
                pref = myContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                editor = pref.edit();
                return article;
            case 2:
                AdditionFragment additionFragment = new AdditionFragment();
                pref = myContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                editor = pref.edit();
                return additionFragment;
            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}

/*
 * Supplies a pager with fragments from a list passed in at construction, and a null list counts as
 * no pages. FragmentStatePagerAdapter creates and restores the pages, asking this class only for
 * the count and each fragment.
 */
package com.ralrobex.cleanmodule.list.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * viewpager adapter
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);

        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions below getCount() index the list directly, so fragment i of the list is page i.
        return mFragments == null ? null : mFragments.get(position);
    }
}

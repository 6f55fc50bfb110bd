/*
 * Feeds a ViewPager with fragments from a list the caller owns, paired by index with tab titles.
 * The state-saving base class may destroy pages away from the current one and ask getItem for them
 * again.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles, paired by index. The list is kept, not copied.
 */
public class CommonStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> mFragments;
    private String[] mTitles;

    public CommonStatePagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give empty text: with 3 fragments and 2 titles, page 2 is titled "".
        return mTitles != null && position < mTitles.length ? mTitles[position] : "";
    }
}

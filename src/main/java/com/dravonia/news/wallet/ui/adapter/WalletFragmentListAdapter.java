/*
 * Feeds a list of fragments to a ViewPager: one page per entry, shown in list order.
 */
package com.dravonia.news.wallet.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletFragmentListAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;

    public WalletFragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // A null list is replaced with an empty one, which gives zero pages. A non-null list is
        // kept by reference, not copied.
        if (fragments != null) {
            this.fragments = fragments;
        } else {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Valid indexes run from 0 to getCount() - 1; anything outside that range throws
        // IndexOutOfBoundsException from the list.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}

/*
 * Feeds a pager one AttentionFragment per entry of the title list, with getCount and getPageTitle
 * read from that list and returning 0 and null when it is null; getItemPosition reports every page
 * as changed, so notifyDataSetChanged rebuilds them all.
 */
package com.dravonia.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravonia.news.ui.fragment.AttentionFragment;

import java.util.List;

public class AttentionPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> items = null;

    public AttentionPagerAdapter(FragmentManager fm, List<String> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets the attention type and every other position gets the fans type.
        return AttentionFragment.newInstance("0", position == 0 ? "TYPE_ATTENTION" : "TYPE_FANS");
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

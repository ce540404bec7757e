/*
 * Gives a pager one NewsImageFragment per entry of an untyped item list and passes each item to
 * its fragment; with a null list the pager has no pages.
 */
package com.dravonia.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.fragment.NewsImageFragment;

import java.util.HashMap;
import java.util.List;

public class NewsImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<Object> items = null;
    private final HashMap<String, BaseActivity2> fragmentCache = new HashMap<String, BaseActivity2>();

    public NewsImagePagerAdapter(FragmentManager fm, List<Object> items) {
        super(fm);
        this.items = items;
    }


    @Override
    public Fragment getItem(int position) {
        return NewsImageFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged discard and rebuild all
        // pages.
        return POSITION_NONE;
    }
}

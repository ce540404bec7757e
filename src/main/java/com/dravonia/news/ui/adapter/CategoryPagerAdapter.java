package com.dravonia.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravonia.news.bean.Category;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.fragment.NewsStaggerFragment;

import java.util.HashMap;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<Category> categories;
    /**
     * Keyed by label type, so categories that share a label type get the same fragment instance.
     */
    private HashMap<String, BaseActivity2> fragmentCache;

    public CategoryPagerAdapter(FragmentManager fm, List<Category> items) {
        super(fm);
        this.categories = items;
        if (fragmentCache == null) {
            fragmentCache = new HashMap<String, BaseActivity2>();
        }
        fragmentCache.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories != null ? categories.get(position).getLabel() : null;
    }

    @Override
    public Fragment getItem(int position) {
        Category category = categories.get(position);
        // A label type already in the cache returns its stored fragment, even when it is asked for
        // at a different position.
        BaseActivity2 fragment = fragmentCache.get(category.getLabel_type());
        if (fragment == null) {
            fragment = NewsStaggerFragment.newInstance(categories.get(position));
            fragmentCache.put(category.getLabel_type(), fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. Fragments
        // still come from the cache.
        return POSITION_NONE;
    }
}

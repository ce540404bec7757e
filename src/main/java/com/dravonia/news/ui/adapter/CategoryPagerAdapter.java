/*
 * Builds one NewsStaggerFragment per Category for a pager, titled by the category label. getItem
 * stores each fragment it creates in fragmentCache under label type plus position, and returns the
 * stored one on later calls. The constructor empties that cache, and getItemPosition reports every
 * page as changed, so notifyDataSetChanged asks getItem again for every page.
 */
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
     * Keyed by label type and position, so each pager position gets its own fragment instance.
     */
    private HashMap<String, BaseActivity2> fragmentCache;

    public CategoryPagerAdapter(FragmentManager fm, List<Category> items) {
        super(fm);
        this.categories = items;
        // fragmentCache has no initializer, so it is always null at this point; the check creates
        // it, and clear() then runs on an empty map.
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
        // A label type already in the cache at the same position returns its stored fragment.
        String cacheKey = category.getLabel_type() + "#" + position;
        BaseActivity2 fragment = fragmentCache.get(cacheKey);
        if (fragment == null) {
            fragment = NewsStaggerFragment.newInstance(categories.get(position));
            fragmentCache.put(cacheKey, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

/*
 * Supplies one page fragment per Category for a ViewPager, picking a video-list fragment for the
 * tab whose trimmed label matches the tab_video string and a news-list fragment for every other
 * category. Fragments are kept in a map keyed by label type, so a category's fragment is created
 * once and reused on later getItem calls. getItemId and getItemPosition tie pages to categories so
 * the pager can match existing fragments to positions after the list changes.
 */
package com.dravonia.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravonia.news.R;
import com.dravonia.news.bean.Category;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.ui.fragment.NewsListFragment;
import com.dravonia.news.ui.fragment.VideoListFragment;

import java.util.HashMap;
import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter{

    private List<Category> mCategoryList = null;

    /**
     * Cache keyed by label type; two categories with the same label type share one fragment.
     */
    private final HashMap<String, BaseFragment> fragmentMap = new HashMap<>();

    public NewsPagerAdapter(FragmentManager fm,List<Category> mCategoryList) {
        super(fm);
        this.mCategoryList = mCategoryList;
    }

    @Override
    public Fragment getItem(int position) {
        Category category = mCategoryList.get(position);
        BaseFragment newsListFragment = fragmentMap.get(category.getLabel_type());
        if(newsListFragment == null){
            // Chooses the fragment class by comparing the displayed label with a string resource,
            // so a renamed resource or label changes which tab shows video.
            if(category.getLabel().trim().equals(NewsApplication.getAppContext().getString(R.string.tab_video))){
                newsListFragment = VideoListFragment.newInstance(mCategoryList.get(position));
            }else {
                newsListFragment = NewsListFragment.newInstance(mCategoryList.get(position));
            }

            fragmentMap.put(category.getLabel_type(),newsListFragment);
        }

        return newsListFragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mCategoryList != null ? mCategoryList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategoryList != null ? mCategoryList.get(position).getLabel() : null;
    }

    @Override
    public long getItemId(int position) {
        Category category = mCategoryList.get(position);
        // The page id is derived from the Category's hashCode, and FragmentPagerAdapter uses this
        // id to find an existing fragment for a position.
        return category.hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Recovers the fragment's Category and returns the first index with the same label type;
        // when none matches, PagerAdapter's default of POSITION_UNCHANGED is returned.
        Category category = (Category) ((BaseFragment) object).getEntity();
        for(int i=0;i<mCategoryList.size();i++){
            if (category.getLabel_type().equals(mCategoryList.get(i).getLabel_type())){
                return i;
            }
        }
        return super.getItemPosition(object);
    }
}

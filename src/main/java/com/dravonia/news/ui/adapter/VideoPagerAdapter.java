/*
 * Pages through a list of News items, one full-screen fragment each; a null list gives zero pages.
 */
package com.dravonia.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravonia.news.bean.News;
import com.dravonia.news.ui.fragment.FullScreenFragment;

import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter{

    private List<News> mNewsList = null;

    public VideoPagerAdapter(FragmentManager fm,List<News> newsList) {
        super(fm);
        this.mNewsList = newsList;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the item; FragmentPagerAdapter calls this only when it holds
        // no fragment for that position.
        News news = mNewsList.get(position);
        return FullScreenFragment.newInstance(news);
    }

    @Override
    public int getCount() {
        return mNewsList == null ? 0 : mNewsList.size();
    }
}

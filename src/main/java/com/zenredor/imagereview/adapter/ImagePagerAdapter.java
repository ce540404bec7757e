package com.zenredor.imagereview.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenredor.imagereview.ui.BaseImageFragment;
import com.zenredor.imagereview.ui.GifImageFragment;
import com.zenredor.imagereview.ui.ImageDetailFragment;
import com.zenredor.imagereview.widget.DragViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per picture url (GifImageFragment for ".gif", else ImageDetailFragment). The pages are
 * made once and kept, so getItem gives the live fragment (the activity animates its view). It
 * sets itself on the pager; the activity then shows startPosition.
 */
public class ImagePagerAdapter extends FragmentPagerAdapter {

    private final List<BaseImageFragment> fragments = new ArrayList<>();

    public ImagePagerAdapter(FragmentActivity activity, ArrayList<String> urls, final DragViewPager pager, int startPosition) {
        super(activity.getSupportFragmentManager());
        if (urls != null) {
            for (String url : urls) {
                boolean gif = url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
                fragments.add(gif ? GifImageFragment.newInstance(url) : ImageDetailFragment.newInstance(url));
            }
        }
        if (startPosition >= 0 && startPosition < fragments.size()) {
            final BaseImageFragment first = fragments.get(startPosition);
            first.setReadyCallback(() -> pager.setCurrentShowView(first.getView()));
            first.setUserVisibleHint(true);
        }
        pager.setAdapter(this);
    }

    @Override
    public BaseImageFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

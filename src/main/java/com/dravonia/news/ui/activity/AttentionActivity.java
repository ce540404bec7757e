/*
 * Hosts AttentionFragment for the person id and list type given in the launch extras, and sets the
 * title text from that type. c() picks the title and places the fragment into fly_content, and the
 * back button finishes the activity.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.presenter.NoopPresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.fragment.AttentionFragment;

public class AttentionActivity extends BaseSwipeBackActivity<TextMessageView, NoopPresenter<TextMessageView>> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitle;

    private String personId;
    private String attentionType;

    @Override
    protected NoopPresenter createPresenter() {
        return new NoopPresenter<>();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void a(Bundle bundle) {
        // Both values are read from the extras and handed unchanged to AttentionFragment.
        personId = bundle.getString("PARAMS_ID");
        attentionType = bundle.getString("PARAMS_TYPE");
    }

    @Override
    protected int a() {
        return R.layout.activity_attention;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setTextColor(getResources().getColor(R.color.black));
        // A type other than the three listed leaves the title text as the layout set it.
        switch (attentionType){
            case "TYPE_ATTENTION":
                mTvTitle.setText(R.string.his_follow);
                break;
            case "TYPE_FANS":
                mTvTitle.setText(R.string.his_fans);
                break;
            case "TYPE_ATTENTION_RECOMMEND":
                mTvTitle.setText(R.string.attention_recommend);
                break;
        }
        showFragment(AttentionFragment.newInstance(personId, attentionType), "ATTENTION.FRAGMENT");
    }

    @OnClick( {R.id.fly_back} )
    public void onViewClicked( View v ) {
        switch( v.getId() ) {
            case R.id.fly_back:
                finish();
                break;
        }
    }

    public void showFragment( com.github.obsessive.library.base.b baseFragment, String tag ) {
        // replace drops any fragment already in fly_content before the new one is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.fly_content, baseFragment, tag).commit();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over a transparent bar, with the title frame padded below it.
        immersionBar.statusBarDarkFont(true, 0f)
                .titleBar(mFlyTitle)
                .transparentStatusBar()
                .init();
    }
}

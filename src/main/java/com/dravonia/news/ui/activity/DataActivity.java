/*
 * Shows the user-data screens one at a time in fly_main_root, starting with the first entry once
 * showNotices receives the presenter's list. Event code 1016 switches to the name-change entry.
 * Event code 1017 opens BindPhoneActivity only when the local user has no bound mobile, and
 * otherwise shows a toast.
 */
package com.dravonia.news.ui.activity;

import android.view.View;

import com.github.obsessive.library.base.b;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.NoticeListener;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.DataPresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;

import java.util.List;

public class DataActivity extends BaseSwipeBackActivity implements NoticeListener {

    /**
     * Set by showNotices. Index 0 is the first screen shown, and index 1 is the entry event 1016
     * switches to.
     */
    protected List<b> fragments;

    @Override
    protected int a() {
        return R.layout.activity_data;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {

    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        if (event != null) {
            switch (event.getEventCode()) {

                // Needs fragments to hold at least two entries. Adding to the back stack lets the
                // back button return to the previous entry.
                case 1016://点击更改昵称
                    replaceFragmentWithBackStack(fragments.get(1), "NAMECHAGE.FRAGMENT");
                    break;

                case 1017:
                    if (!LocalUserInfo.getInstance().isBindMobile()) {   //未绑定跳转绑定
                        // Request code 106 tags this launch.
                        openActivityForResult(BindPhoneActivity.class, 106);
                    } else {  //已绑定不可绑定
                        // A user whose mobile is already bound gets only a toast and stays on this
                        // screen.
                        showToast(getString(R.string.bind_phone_failed_binded));
                    }
                    break;
            }
        }
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected factory, so a subclass can override it to supply another DataPresenter.
     * createPresenter just returns it.
     */
    protected DataPresenter<NoticeListener> newPresenter() {
        return new DataPresenter<>();
    }

    @Override
    protected void initView() {
        if (presenter != null) {
            ((DataPresenter) presenter).loadData();
        }
    }

    @Override
    public void showNotices(List<b> list) {
        this.fragments = list;
        // A null or empty list leaves the container unchanged, but it is still stored in
        // fragments.
        if (this.fragments != null && this.fragments.size() > 0) {
            replaceFragment(this.fragments.get(0), "USERINFO.FRAGMENT");
        }
    }

    public void replaceFragment(b fragment, String tag){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fly_main_root, fragment, tag)
                .commit();
    }

    /**
     * The tag serves as both the fragment tag and the back-stack entry name.
     */
    public void replaceFragmentWithBackStack(b fragment, String tag){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fly_main_root, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true,0f)
                .statusBarColor(R.color.transparent)
                .init();
    }
}

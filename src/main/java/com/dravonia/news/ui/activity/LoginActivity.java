/*
 * Switches the login screens in one container in response to event codes, and passes a
 * recommendation result back to its caller. initView asks LoginPresenter to load the pages, and
 * showPages stores them and shows the first one. After that, each event code picks an entry by
 * index and either replaces the current one or also pushes it onto the back stack. The root is
 * padded by the status-bar height while initImmersionBar hides the status bar.
 */
package com.dravonia.news.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.base.b;
import com.gyf.barlibrary.BarHide;
import com.dravonia.news.R;
import com.dravonia.news.callback.MessageListView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.LoginPresenter;
import com.dravonia.news.ui.base.BaseActivity;
import com.dravonia.news.utils.DeviceUtils;

import java.util.List;

/**
 * Hosts the login flow in fly_main_root. Event codes choose a fragment by its index in the list
 * from showPages, so that list needs at least five entries.
 */
public class LoginActivity extends BaseActivity implements MessageListView {

    @BindView(R.id.fly_main_root)
    FrameLayout mFlyMainRoot;


    /**
     * Null until showPages runs, and every event case except 1009 indexes into it.
     */
    protected List<b> fragments;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        if (null != presenter) {
            ((LoginPresenter) presenter).loadPages();
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_login;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        if (event != null) {
            switch (event.getEventCode()) {

                case 1000://登录首页
                    // Events 1000 and 1007 both show entry 0, but only 1000 adds a back-stack
                    // entry. So the back button returns to the previous screen only in that case.
                    replaceFragmentWithBackStack(fragments.get(0), "LOGINMAIN.FRAGMENT");
                    break;
                case 1007:
                    replaceFragment(fragments.get(0), "LOGIN.FRAGMENT");
                    break;
                case 1008:
                    replaceFragment(fragments.get(1), "VERIFYLOGIN.FRAGMENT");
                    break;
                case 1002:
                    replaceFragmentWithBackStack(fragments.get(2), "REGISTER.FRAGMENT");
                    break;
                case 1003:
                    replaceFragmentWithBackStack(fragments.get(3), "RESETPWD.FRAGMENT");
                    break;

                // popBackStackImmediate with POP_BACK_STACK_INCLUSIVE pops the entry named
                // PHONELOGIN.FRAGMENT and everything above it in one step. If no entry has that
                // name, nothing is popped. Entry 4 still replaces the current view without adding
                // a back-stack entry.
                case 1004:
                    //组覆盖操作,先退到登录，再到 perfectdata
                    popBackStack("PHONELOGIN.FRAGMENT");
                    replaceFragment(fragments.get(4), "PERFECTDATA.FRAGMENT");

                    break;
                case 1009://跳转到推荐
                    // Request code 105 is checked in onActivityResult.
                    openActivityForResult(PersonalRecommendActivity.class, 105);
                    break;
            }
        }
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected boolean f() {
        return true;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        //使根布局下移，增加状态栏空间
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        // Top padding equal to the status-bar height keeps the content from starting at the very
        // top of the screen.
        mFlyMainRoot.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void a(com.github.obsessive.library.netstatus.b.a status) {

    }

    @Override
    protected void c_() {

    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.BOTTOM;
    }

    protected LoginPresenter<MessageListView> newPresenter() {
        return new LoginPresenter<>();
    }

    @Override
    public void showPages(List<b> messageList) {
        this.fragments = messageList;
        // A null or empty list shows nothing, but it is still stored.
        if (this.fragments != null && this.fragments.size() > 0) {
            replaceFragment(this.fragments.get(0), "LOGINMAIN.FRAGMENT");
        }
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void hideLoading() {

    }


    public void replaceFragment(b fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fly_main_root, fragment, tag)
                .commit();
    }

    public void replaceFragmentWithBackStack(b fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fly_main_root, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }


    public void popBackStack(String name) {
        // Runs synchronously, so the replace that follows in event 1004 acts on the already-popped
        // state.
        getSupportFragmentManager().popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }


    @Override
    public void onBackPressed() {
        // The window background becomes transparent before the default back handling runs.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recommendation launch returning 502 finishes this screen, and it passes 502 on
        // to the activity that started it. Any other result leaves the screen open.
        if(requestCode == 105 && resultCode == 502){
            setResult(502);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

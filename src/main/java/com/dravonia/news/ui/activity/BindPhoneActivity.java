/*
 * Hosts a multi-step phone binding flow inside one frame. initView asks the presenter for the step
 * fragments. showList stores them and opens the first step, chosen by whether the local user
 * already has a mobile number. Later steps are switched by event codes in a(event), which
 * configure a fragment by its fixed index in the list and swap it in with or without a back stack
 * entry.
 */
package com.dravonia.news.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.gyf.barlibrary.BarHide;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.MessageView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.BindPhonePresenter;
import com.dravonia.news.ui.base.BaseActivity;
import com.dravonia.news.ui.fragment.BindInputChangeVerifyFragment;
import com.dravonia.news.ui.fragment.BindInputPhoneFragment;
import com.dravonia.news.ui.fragment.BindInputVerifyFragment;
import com.dravonia.news.ui.fragment.BindNewPhoneFragment;
import com.dravonia.news.ui.fragment.BindOldPhoneFragment;
import com.dravonia.news.utils.DeviceUtils;

import java.util.List;

public class BindPhoneActivity extends BaseActivity implements MessageView {
    @BindView(R.id.fly_main_root)
    FrameLayout mFlyMainRoot;

    /**
     * Step fragments addressed by position: 0 input phone, 1 verify code, 2 success, 3 old phone,
     * 4 new phone, 5 change verify. It stays null until showList receives a non-empty list.
     */
    protected List<com.github.obsessive.library.base.b> fragments;

    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void initView() {
        ((BindPhonePresenter) presenter).loadBindSteps();
    }

    /**
     * 设置布局
     *
     * @return R.layout.activity_bind_phone
     */
    @Override
    protected int a() {
        // Layout for this screen; its fly_main_root frame is the container that every step
        // fragment is placed in.
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        if (null != event) {
            switch (event.getEventCode()) {
                case 2000:
                    // The instanceof check only guards the flow-type setter; the fragment at index
                    // 1 is pushed either way.
                    if (fragments.get(1) instanceof BindInputVerifyFragment) {
                        BindInputVerifyFragment verifyFragment = (BindInputVerifyFragment) fragments.get(1);
                        verifyFragment.setFlowType("3");
                    }
                    addFragmentToBackStack(this.fragments.get(1), "BINDINPUTVERIFY.FRAGMENT");
                    break;
                case 2001:
                    // Drops the verify step and anything above it from the back stack. It then
                    // shows the step at index 2 without adding an entry, so back does not return
                    // to verification.
                    popBackStack("BINDINPUTVERIFY.FRAGMENT");
                    replaceFragment(this.fragments.get(2), "BINDPHONESUCCESS.FRAGMENT");
                    break;
                case 2002:
                    ((BindOldPhoneFragment) this.fragments.get(3)).setPhone("4");
                    replaceFragment(this.fragments.get(3), "BINDOLDPHONE.FRAGMENT");
                    break;
                case 2003:
                    if (fragments.get(1) instanceof BindInputVerifyFragment) {
                        ((BindInputVerifyFragment) this.fragments.get(1)).setFlowType("4");
                    }
                    addFragmentToBackStack(this.fragments.get(1), "BINDINPUTVERIFY.FRAGMENT");
                    break;
                case 2004:
                    if (fragments.get(4) instanceof BindNewPhoneFragment) {
                        BindNewPhoneFragment newPhoneFragment = (BindNewPhoneFragment) fragments.get(4);
                        newPhoneFragment.setPhone("5");
                    }
                    addFragmentToBackStack(this.fragments.get(4), "BINDNEWPHONE.FRAGMENT");
                    break;
                case 2005:
                    if (fragments.get(5) instanceof BindInputChangeVerifyFragment) {
                        ((BindInputChangeVerifyFragment) this.fragments.get(5)).setChangeType("5");
                    }
                    addFragmentToBackStack(this.fragments.get(5), "BINDINPUTCHANGEVERIFY.FRAGMENT");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        // Keeps the top of the content clear by the status bar height, even though
        // initImmersionBar hides the bar.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        mFlyMainRoot.setPadding(0, statusBarHeight, 0, 0);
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
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.BOTTOM;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        this.immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    public void showList(List<com.github.obsessive.library.base.b> list) {
        // A null or empty list is ignored and leaves fragments unset. Otherwise indexes 0 and 3
        // are read, so the list needs at least four entries.
        if (list == null || list.size() == 0) return;
        this.fragments = list;
        // An empty mobile or the value "0" counts as no bound phone and starts at the input-phone
        // step; any other value starts at the old-phone step.
        if (TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile()) || LocalUserInfo.getInstance().getMobile().equals("0")) {
            ((BindInputPhoneFragment) this.fragments.get(0)).setType("3");
            replaceFragment(this.fragments.get(0), "BINDINPUTPHONE.FRAGMENT");
        } else {
            ((BindOldPhoneFragment) this.fragments.get(3)).setPhone("4");
            replaceFragment(this.fragments.get(3), "BINDOLDPHONE.FRAGMENT");
        }
    }

    @Override
    public void showVerifyCodeResult(boolean success, String msg) {

    }

    @Override
    public void showBindResult(boolean fail, String msg) {

    }

    @Override
    public void showVerifyCheckResult(boolean warning, String msg) {

    }

    public void replaceFragment(com.github.obsessive.library.base.b fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fly_main_root, fragment, tag).commit();
    }

    /**
     * Same swap as replaceFragment, but recorded under the tag, so back returns to the previous
     * step and popBackStack can find the entry by name.
     */
    public void addFragmentToBackStack(com.github.obsessive.library.base.b fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fly_main_root, fragment, tag).addToBackStack(tag).commit();
    }

    public void popBackStack(String tag) {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with this tag is popped
        // synchronously along with every entry above it.
        getSupportFragmentManager().popBackStackImmediate(tag, 1);
    }
}

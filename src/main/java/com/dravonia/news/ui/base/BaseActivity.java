/*
 * Base for MVP screens that must supply a presenter. onCreate builds the presenter, attaches the
 * activity as its view, binds annotated views, runs the subclass setup and styles the status bar,
 * and onDestroy undoes each of these steps. Resume and pause are reported to the analytics agent,
 * and the text-message callbacks are routed to a.
 */
package com.dravonia.news.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.dravonia.news.R;
import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.mvp.BasePresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * V is the view type the presenter expects; the activity is cast to it unchecked, so a subclass
 * should itself implement V.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends BaseAppCompatActivity implements TextMessageView {
    private Unbinder unbinder;

    public T presenter;
    public ImmersionBar immersionBar;

    protected abstract T createPresenter();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // A null presenter stops creation at once with an IllegalArgumentException, so subclasses
        // can rely on presenter being set afterwards.
        if (presenter == null) {
            throw new IllegalArgumentException("You must create a own presenter!!!");
        }
        // The presenter is attached before binding and initView, so setup code can already call
        // into it and use the bound views.
        presenter.attachView((V)this);
        unbinder = ButterKnife.bind(this);
        initView();
        initImmersionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each teardown step is null-checked because onCreate can throw before unbinder or the
        // status bar object exist.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void showWarningText(String text) {
        // Warnings and plain messages go through the same a call; hints use its two-argument form.
        a(true, text, null);
    }

    @Override
    public void showMessage(String text) {
        a(true, text, null);
    }


    @Override
    public void showHintText(String text) {
        a(true, text);
    }

   /**
    * Sets dark status-bar icons and app_status_bar as the bar colour; the instance is kept so that
    * onDestroy can release it.
    */
   public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0)
                .statusBarColor(R.color.app_status_bar).init();

    }


}

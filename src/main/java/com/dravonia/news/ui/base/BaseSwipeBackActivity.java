/*
 * Base for swipe-back screens with an optional presenter, a per-activity LoadingDialog and an
 * analytics hook on resume and pause. Unlike the plain base activity, it allows a null presenter,
 * styles the status bar before the presenter exists, and binds no views. Network loss reaches
 * showNetworkError either through the c_ override or through a direct showNetError call.
 */
package com.dravonia.news.ui.base;

import android.os.Bundle;

import com.github.obsessive.library.base.BaseSwipeBackCompatActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseSwipeBackActivity<V, T extends BasePresenter<V>> extends BaseSwipeBackCompatActivity implements TextMessageView {

    /**
     * Stays null when createPresenter returns null, so subclasses must check it before use.
     */
    public T presenter;
    private LoadingDialog loadingDialog;
    public ImmersionBar immersionBar;

    protected abstract T createPresenter();

    protected void initView() {
    }

    /**
     * Called when the network goes away; screens that show an error page override it.
     */
    protected void showNetworkError() {
    }

    @Override
    protected void c_() {
        showNetworkError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only dark icons are set here; no bar colour is applied.
        initImmersionBar();
        presenter = createPresenter();
        if(presenter != null){
            presenter.attachView((V)this);
        }
        // Created once per activity and reused by showLoadingDialog and dismissLoadingDialog.
        loadingDialog = new LoadingDialog(BaseSwipeBackActivity.this);
        initView();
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
        if (presenter != null) {
            presenter.detachView();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // The loading dialog is dismissed so it does not outlive its activity window.
        dismissLoadingDialog();
    }


    @Override
    public void showWarningText(String text) {
        a(true, text, null);
    }

    @Override
    public void showMessage(String text) {
        a(true, text, null);
    }

    public void showLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.show();
        }
    }
    public void dismissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

    }

    @Override
    public void showHintText(String text) {
        a(true, text);
    }


    /**
     * showLoading and hideLoading never touch loadingDialog; they pass true or false with the
     * message to a, so the two loading indicators are independent.
     */
    public void hideLoading() {
        a(false, null);
    }

    public void showLoading(String msg) {
        a(true, msg);
    }

    public void showNetError() {
        showNetworkError();
    }

    /**
     * Exceptions appear as a toast, while errors go through the same a call as warnings.
     */
    public void showException(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        a(true, msg, null);
    }

    public void initImmersionBar(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0f)
                .init();
    }


}

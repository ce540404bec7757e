/*
 * Fills the activity's view fields from the inflated layout by id, failing if a required view is
 * missing or has the wrong type, and sends clicks on the back and close buttons to
 * WebActivity.onClick through debouncing listeners. unbind reverses this: it sets the activity's
 * view fields to null, which is why WebActivity checks them, and removes both listeners. A second
 * call throws IllegalStateException.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View flyCloseView;

  private View flyBackView;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbar_progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The close view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.fly_close, "field 'mFlyClose' and method 'onClick'");
    target.mFlyClose = Utils.castView(view, R.id.fly_close, "field 'mFlyClose'", FrameLayout.class);
    flyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitle'", FrameLayout.class);
    // The back button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    flyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mFlyClose = null;
    target.mFlyTitle = null;

    flyCloseView.setOnClickListener(null);
    flyCloseView = null;
    flyBackView.setOnClickListener(null);
    flyBackView = null;
  }
}

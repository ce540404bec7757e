/*
 * Looks up StarPhotoActivity's indicator and pager views by id, casts them to their field types
 * and assigns them; unbind sets both fields back to null.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.dravonia.news.R;
import com.dravonia.news.widget.PhotoViewPager;

public class StarPhotoActivity_ViewBinding implements Unbinder {
  private StarPhotoActivity target;

  @UiThread
  public StarPhotoActivity_ViewBinding(StarPhotoActivity target, View source) {
    this.target = target;

    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator_photo_banner, "field 'mPageIndicator'", PageIndicatorView.class);
    target.mPhotoViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photos_banner, "field 'mPhotoViewPager'", PhotoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarPhotoActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mPhotoViewPager = null;
  }
}

/*
 * Connects a ShareWeiChatmomentDialog to its inflated views. The constructor looks up each
 * required view under source, assigns it to the target's field, and routes clicks on the
 * share-image text to target.onClick through a debouncing listener. unbind reverses this exactly
 * once, clearing the fields and the click listener, and throws if called again.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dravonia.news.R;
import com.dravonia.news.widget.MaskView;

public class ShareWeiChatmomentDialog_ViewBinding implements Unbinder {
	private ShareWeiChatmomentDialog target;

	private View shareImgView;

	@UiThread
	public ShareWeiChatmomentDialog_ViewBinding(final ShareWeiChatmomentDialog target, View source) {
		this.target = target;

		View view;
		// Each lookup throws an exception naming the quoted field if the id is missing or the view
		// has a different type.
		target.mShareGuideMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share_guide_mask, "field 'mShareGuideMask'", MaskView.class);
		target.mIvNavigationOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ic_share_navigation_one, "field 'mIvNavigationOne'", ImageView.class);
		target.mIvNavigationTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ic_share_navigation_two, "field 'mIvNavigationTwo'", ImageView.class);
		target.mViewPagerShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_share_img, "field 'mViewPagerShare'", ViewPager.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_share_img, "field 'mTvShareImag' and method 'onClick'");
		target.mTvShareImag = butterknife.internal.Utils.castView(view, R.id.tv_share_img, "field 'mTvShareImag'", TextView.class);
		// Kept so that unbind can still remove the click listener after the target reference has
		// been dropped.
		shareImgView = view;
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
		ShareWeiChatmomentDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first, so a second unbind call fails at the check above.
		this.target = null;

		target.mShareGuideMask = null;
		target.mIvNavigationOne = null;
		target.mIvNavigationTwo = null;
		target.mViewPagerShare = null;
		target.mTvShareImag = null;

		shareImgView.setOnClickListener(null);
		shareImgView = null;
	}
}

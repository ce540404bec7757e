/*
 * Connects a ShareOtherDialog to its layout. Nineteen views are looked up by id and written into
 * the dialog's fields, and three more views with no field get a debouncing listener that forwards
 * taps to the dialog's onClick. Lookups throw when an id is absent or its view has another class,
 * so the layout must contain every id listed here. unbind may run once; it drops the nineteen
 * field references and detaches the three listeners.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.MaskView;
import com.dravonia.news.widget.ShareScrollView;

public class ShareOtherDialog_ViewBinding implements Unbinder {
    private ShareOtherDialog target;

    /**
     * Only the clickable views are kept here, and only so unbind can clear their listeners.
     */
    private View viewViewFirstClick;

    private View viewCvShare;

    private View viewIvCloseShare;

    /**
     * Expects source to be the dialog's root view; every id is searched below it.
     */
    @UiThread
    public ShareOtherDialog_ViewBinding(final ShareOtherDialog target, View source) {
        this.target = target;

        View view;
        // Typed as FrameLayout although the id starts with tv_; the class check uses FrameLayout,
        // so the layout element must be one.
        target.mFlyBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mFlyBottomTip'", FrameLayout.class);
        target.mRlyShare = Utils.findRequiredViewAsType(source, R.id.rly_share, "field 'mRlyShare'", RelativeLayout.class);
        // Requested as a plain View, so any widget type with this id is accepted.
        target.mTvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'mTvMask'", View.class);
        // scroll_view must be the app's ShareScrollView, not a stock ScrollView, for the class
        // check to pass.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ShareScrollView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvPersional = Utils.findRequiredViewAsType(source, R.id.tv_persional, "field 'mTvPersional'", TextView.class);
        target.mTvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTvArticleTitle'", TextView.class);
        target.mEdtShareComment = Utils.findRequiredViewAsType(source, R.id.edt_share_comment, "field 'mEdtShareComment'", EditText.class);
        target.mIvShareImg = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'mIvShareImg'", ImageView.class);
        target.mLlyMultiImg = Utils.findRequiredViewAsType(source, R.id.ll_multi_img, "field 'mLlyMultiImg'", LinearLayout.class);
        target.mFlyShareSloganBottom = Utils.findRequiredViewAsType(source, R.id.fy_bottom, "field 'mFlyShareSloganBottom'", FrameLayout.class);
        target.mFlyShareSlogganTop = Utils.findRequiredViewAsType(source, R.id.fy_top, "field 'mFlyShareSlogganTop'", FrameLayout.class);
        target.mFlyShareDesplay = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlyShareDesplay'", FrameLayout.class);
        target.mFlMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'mFlMask'", View.class);
        target.mShareGuideMask = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'mShareGuideMask'", MaskView.class);
        target.mTvArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_article_content, "field 'mTvArticleContent'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mIvArrowScrollDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_scroll_down, "field 'mIvArrowScrollDown'", ImageView.class);
        // The same listener pattern repeats for each of the three ids; each listener captures the
        // final target parameter.
        view = Utils.findRequiredView(source, R.id.view_first_click, "method 'onClick'");
        viewViewFirstClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_share, "method 'onClick'");
        viewCvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_share, "method 'onClick'");
        viewIvCloseShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareOtherDialog target = this.target;
        // Calling unbind twice throws instead of silently doing nothing; the target is nulled
        // before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the dialog's fields stops it holding views after its layout is gone; any use of
        // them after unbind meets null.
        target.mFlyBottomTip = null;
        target.mRlyShare = null;
        target.mTvMask = null;
        target.scroll_view = null;
        target.mIvAvatar = null;
        target.mTvPersional = null;
        target.mTvArticleTitle = null;
        target.mEdtShareComment = null;
        target.mIvShareImg = null;
        target.mLlyMultiImg = null;
        target.mFlyShareSloganBottom = null;
        target.mFlyShareSlogganTop = null;
        target.mFlyShareDesplay = null;
        target.mFlMask = null;
        target.mShareGuideMask = null;
        target.mTvArticleContent = null;
        target.mTvTime = null;
        target.mTvAuthor = null;
        target.mIvArrowScrollDown = null;

        // The listeners reference target, so they are detached before the view fields are dropped.
        viewViewFirstClick.setOnClickListener(null);
        viewViewFirstClick = null;
        viewCvShare.setOnClickListener(null);
        viewCvShare = null;
        viewIvCloseShare.setOnClickListener(null);
        viewIvCloseShare = null;
    }
}

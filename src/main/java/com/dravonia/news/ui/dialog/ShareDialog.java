/*
 * Bottom-anchored share sheet for an article. Tapping a channel tile records a share type, opens a
 * follow-up share dialog carrying shareInfo, and closes this sheet. Title, URL and article id
 * travel in the arguments bundle from newInstance and are read back in readArguments, and
 * updateParams can overwrite them later. The report tile needs a logged-in user and opens
 * ReportDialog; otherwise it starts LoginActivity for a result. Callers must set shareInfo, and
 * for the Weibo tile a handler from createWeiboHandler, before the user taps, because both are
 * passed along as they are.
 */
package com.dravonia.news.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.base.BaseDialogFragment;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.widget.MaskView;

import java.net.URLDecoder;

public class ShareDialog extends BaseDialogFragment {
    @BindView(R.id.view_dismiss)
    View mViewDismiss;
    @BindView(R.id.fly_share_desplay)
    RelativeLayout mFlyShareDesplay;
    @BindView(R.id.btn_cancle_share)
    ImageView mIvNavigationOne;
    @BindView(R.id.btn_collect)
    ImageView mIvNavigationTwo;
    @BindView(R.id.ll_share_bottom)
    LinearLayout mLlyShareBottom;
    @BindView(R.id.share_guide_mask)
    MaskView mShareGuideMask;
    @BindView(R.id.tv_share_buddy_moment)
    TextView mTvShareImag;
    @BindView(R.id.vp_media_info)
    ViewPager mViewPagerShare;

    private ShareOtherDialog shareOtherDialog;

    private String title;
    private String url;
    private long articleId;
    private LoadingDialog loadingDialog;
    private View contentView;
    /**
     * Channel code of the last tapped tile, from 0 to 4 depending on the tile, and -1 before any
     * tap.
     */
    private int shareType = -1;
    /**
     * Report kind handed to ReportDialog; nothing here changes it.
     */
    private int reportType = 1;
    private ShareInfo shareInfo;
    /**
     * The values go into the fragment arguments so they are restored with the fragment instead of
     * living only in fields.
     */
    public static ShareDialog newInstance(String title, String url, long articleId) {
        final ShareDialog dialog = new ShareDialog();
        final Bundle args = new Bundle();
        args.putString("PARAMS_TITLE", title);
        args.putString("PARAMS_URL", url);
        args.putLong("PARAMS_ARTICLE_ID", articleId);
        dialog.setArguments(args);
        return dialog;
    }



    private WbShareHandler shareHandler;

    /**
     * Registers the Weibo SDK with the app key and redirect URL from AppConfig and returns a
     * registered share handler, which is meant for setShareHandler.
     */
    public static WbShareHandler createWeiboHandler(Activity context) {
        WbSdk.install(context, new AuthInfo(context, AppConfig.WB_APP_KEY,
                AppConfig.WB_REDIRECT_URL, null));
        WbShareHandler shareHandler = new WbShareHandler(context);
        shareHandler.registerApp();
        return shareHandler;
    }

    public void setShareHandler(WbShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    @Override
    public void readArguments(@Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Fields that are already set, for example by updateParams, win over the bundle, which
            // is read only while both title and url are still null.
            if (this.title == null && this.url == null) {
                this.title = savedInstanceState.getString("PARAMS_TITLE");
                if (!TextUtils.isEmpty(title)) {
                    try {
                        // Decoding turns escapes such as "%20" and "+" into spaces; a malformed
                        // escape throws, and the raw bundle title is restored.
                        this.title = URLDecoder.decode(this.title);
                    } catch (Exception e) {
                        this.title = savedInstanceState.getString("PARAMS_TITLE");
                    }
                }

                this.url = savedInstanceState.getString("PARAMS_URL");
                this.articleId = savedInstanceState.getLong("PARAMS_ARTICLE_ID");
            }
        }
        // Created only once, however often the arguments are read.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
    }

    public ShareOtherDialog getShareOtherDialog() {
        return shareOtherDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_new;
    }


    @Override
    public void initView(View view) {
        this.contentView = view;
    }

    @Override
    public void initData() {
        if (mShareGuideMask != null) {
            mShareGuideMask.setGuideListener(new MaskView.OnGuideListener() {
                @Override
                public void onNext(int index, View... targets) {
                }

                @Override
                public void onGuideLocation(SparseArray<MaskView.ViewInfo> viewInfos, int
                        index, Bitmap iconBitmap, Matrix matrix) {
                    // Only the first registered target is used to place the icon.
                    MaskView.ViewInfo viewInfo = viewInfos.valueAt(0);
                    // getWidth() / 2 is integer division before the result is widened, so a mask
                    // 1081px wide gives 540.
                    float halfWidth = mShareGuideMask.getWidth() / 2;
                    // The icon is scaled to half the mask width: a 270px icon on a 1080px mask
                    // gives 540 / 270 = 2.0.
                    float scale = halfWidth / iconBitmap.getWidth();
                    matrix.setScale(scale, scale);
                    if (index == 0) {
                        // Step 0 puts the icon's left edge a quarter of the width in and its top
                        // at mid-height, for example (270, 960) on a 1080x1920 mask.
                        matrix.postTranslate(halfWidth / 2, mShareGuideMask.getHeight() / 2);
                    } else if (index == 1) {
                        // Step 1 lifts the scaled icon fully above the target, plus 50px: a target
                        // at offsetY 1500 with a 100px icon at scale 2 gives y = 1500 - 200 - 50 =
                        // 1250.
                        matrix.postTranslate(halfWidth / 2, viewInfo.offsetY - iconBitmap
                                .getHeight() * scale - 50);
                    }
                }

                @Override
                public void onComplete() {
                    removeGuideMask();
                }

                @Override
                public long onDelayPostTime(int index) {
                    return 0;
                }
            });
        }

    }

    /**
     * Nulling the field after removing the mask makes later calls skip it.
     */
    private void removeGuideMask() {
        if (mShareGuideMask != null && mShareGuideMask.getParent() != null) {
            ViewGroup group = (ViewGroup) mShareGuideMask.getParent();
            group.removeView(mShareGuideMask);
            mShareGuideMask = null;
        }

    }

    /**
     * Only non-null strings and a non-zero id replace the current values, so callers can pass null
     * or 0 to keep what is already set.
     */
    public void updateParams(String title, String url, long articleId) {
        if (null != title)
            this.title = title;

        if (null != url)
            this.url = url;

        if (articleId != 0)
            this.articleId = articleId;
    }


    /**
     * The dialog uses the ShareStyle theme, animates with base_dialog and sits at the bottom
     * centre of the screen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareStyle);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams attr = window.getAttributes();
        attr.windowAnimations = R.style.base_dialog;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        return dialog;
    }

    @OnClick({R.id.fly_share_wechat_momnet, R.id.fly_share_wechat, R.id.fly_share_qq, R.id.fly_share_sina_weibo, R.id.fly_system, R.id.view_dismiss, R.id.btn_cancle_share,R.id.fly_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle_share:
            case R.id.view_dismiss:
                dismiss();
                break;
            case R.id.fly_report:
                // When this returns false, the sheet stays open and LoginActivity is started with
                // request code 102.
                if (LoginUtils.checkLoginOrPrompt(getContext(),false)){
                    showReportDialog();
                }else {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 102);

                }
                break;

            case R.id.fly_share_wechat_momnet:
                shareType = 1;
                if (getActivity() != null) {
                    // This tile opens its own moment dialog and leaves shareOtherDialog unchanged.
                    ShareWeiChatmomentDialog.newInstance(shareInfo)
                            .show(getActivity().getSupportFragmentManager(), ShareWeiChatmomentDialog.TAG);
                    dismiss();
                }
                break;
            case R.id.fly_share_wechat:
                shareType = 0;
                if (getActivity() != null) {
                    // Each of these tiles passes its share type to ShareOtherDialog and keeps that
                    // dialog, so getShareOtherDialog can return it after this sheet closes.
                    // Without an activity, the tap only records shareType.
                    shareOtherDialog = ShareOtherDialog.newInstance(0, shareInfo);
                    shareOtherDialog.show(getActivity().getSupportFragmentManager(), ShareOtherDialog.TAG);
                    dismiss();
                }
                break;
            case R.id.fly_share_qq:
                shareType = 2;
                if (getActivity() != null) {
                    shareOtherDialog = ShareOtherDialog.newInstance(2, shareInfo);
                    shareOtherDialog.show(getActivity().getSupportFragmentManager(), ShareOtherDialog.TAG);
                    dismiss();
                }
                break;
            case R.id.fly_share_sina_weibo:
                shareType = 3;
                if (getActivity() != null) {
                    shareOtherDialog = ShareOtherDialog.newInstance(3, shareInfo);
                    // The handler from setShareHandler is passed on unchanged, or null if none was
                    // set.
                    shareOtherDialog.setWeiboShareApi(shareHandler);
                    shareOtherDialog.show(getActivity().getSupportFragmentManager(), ShareOtherDialog.TAG);
                    dismiss();
                }
                break;
            case R.id.fly_system:
                shareType = 4;
                if (getActivity() != null) {
                    shareOtherDialog = ShareOtherDialog.newInstance(4, shareInfo);
                    shareOtherDialog.show(getActivity().getSupportFragmentManager(), ShareOtherDialog.TAG);
                    dismiss();
                }
                break;
        }
    }

    public void showReportDialog() {
        if (getActivity() != null) {
            ReportDialog.newInstance(articleId,reportType).show(getActivity().getSupportFragmentManager(), "ReportDialog");
        }
        // The sheet closes even when no activity is attached and no report dialog could be shown.
        dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A sheet that is still visible when the fragment resumes closes itself, so it does not
        // stay on screen after the user leaves and returns.
        if (isVisible()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Exceptions from showing, such as the IllegalStateException FragmentManager raises after
     * state is saved, are printed, and the sheet simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Forwarded unchanged to whichever share dialog a tile opens, so it must be set before the
     * user taps.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}

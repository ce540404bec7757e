/*
 * Builds and shares a rendered card for an article. A dialog fragment fills a layout with the
 * reader's nickname and avatar, the article's author, title, body excerpt and cover image(s), plus
 * an editable comment, then draws that layout into a bitmap and hands it to the target picked by
 * shareType. Tapping the share button fills in a default comment if needed; ShareHandler then runs
 * message 1 to capture the layout, and two background threads write a full-quality JPEG to
 * sharePath and a compressed copy to shareBitmap before message 0 dispatches to the WeChat, Weibo,
 * QQ or local-image path. WeChat and Weibo send shareBitmap, while QQ and the local path read the
 * file at sharePath. imageReady holds sharing back until cover images load, and shouldDismiss lets
 * onResume close the dialog when the user comes back from the other app.
 */
package com.dravonia.news.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.github.obsessive.library.utils.DateUtils;
import com.github.obsessive.library.utils.JsonUtils;
import com.github.obsessive.library.utils.KeyboardUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDesc;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.base.BaseDialogFragment;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.channel.PrefsHelper;
import com.dravonia.news.utils.ShareHelper;
import com.dravonia.news.utils.ShareHelper.ImageLoadCallback;
import com.dravonia.news.widget.MaskView;
import com.dravonia.news.widget.ShareScrollView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareOtherDialog extends BaseDialogFragment implements WbShareCallback, IUiListener {
    public static final String TAG = ShareOtherDialog.class.getSimpleName();
    @BindView(R.id.tv_share_tip)
    FrameLayout mFlyBottomTip;
    @BindView(R.id.rly_share)
    RelativeLayout mRlyShare;
    @BindView(R.id.tv_mask)
    View mTvMask;
    @BindView(R.id.scroll_view)
    ShareScrollView scroll_view;
    @BindView(R.id.civ_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_persional)
    TextView mTvPersional;
    @BindView(R.id.tv_article_title)
    TextView mTvArticleTitle;
    @BindView(R.id.edt_share_comment)
    EditText mEdtShareComment;
    @BindView(R.id.iv_share_img)
    ImageView mIvShareImg;
    @BindView(R.id.ll_multi_img)
    LinearLayout mLlyMultiImg;
    @BindView(R.id.fy_bottom)
    FrameLayout mFlyShareSloganBottom;
    @BindView(R.id.fy_top)
    FrameLayout mFlyShareSlogganTop;
    @BindView(R.id.fl_share)
    FrameLayout mFlyShareDesplay;
    @BindView(R.id.view_mask)
    View mFlMask;
    @BindView(R.id.maskView)
    MaskView mShareGuideMask;
    @BindView(R.id.tv_article_content)
    TextView mTvArticleContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.iv_arrow_scroll_down)
    ImageView mIvArrowScrollDown;

    private IWXAPI wxApi;
    private WbShareHandler weiboShareApi;
    private Tencent tencent;
    /**
     * Target code read from the arguments: 0 WeChat, 2 QQ, 3 Weibo, 4 local image. The default -1
     * matches no case in readArguments or shareByType, so nothing is set up or sent.
     */
    private int shareType = -1;
    private ShareInfo shareInfo;
    /**
     * Preference-backed flag so the guide mask appears only on the first open of this dialog.
     */
    private boolean guideShown;
    /**
     * True only once the cover image(s) have loaded, or when there is no cover at all. The share
     * button refuses to capture while it is false, so the card is never drawn with an empty image
     * slot.
     */
    private boolean imageReady;
    /**
     * Set when a share starts or a share callback arrives while the dialog is visible. onResume
     * then dismisses the dialog after the user returns from the other app.
     */
    private boolean shouldDismiss;
    /**
     * Exactly two entries, matching the nextInt(2) index used when neither summary nor title can
     * supply a comment.
     */
    private int[] defaultComments = {
            R.string.share_comment_default_1,
            R.string.share_comment_default_2};
    /**
     * Full-size drawing of mRlyShare. It is recycled in ShareHandler only after both capture
     * threads have finished with it.
     */
    private Bitmap screenBitmap;
    /**
     * Copy re-decoded from a JPEG of at most about 200 KB; this is what the WeChat and Weibo paths
     * send.
     */
    private Bitmap shareBitmap;
    private LoadingDialog progressDialog;
    private ShareHandler shareHandler;
    /**
     * Fixed file path, overwritten on each capture; the QQ and local-image paths read the image
     * from here.
     */
    private String sharePath = CacheConfig.CACHE_IMAGE + File.separatorChar + "share.jpg";

    public static ShareOtherDialog newInstance(int shareType, ShareInfo shareInfo) {
        Bundle args = new Bundle();
        // The key spelling must match the one readArguments checks, or shareType stays -1.
        args.putInt("shareTypeype", shareType);
        args.putSerializable("shareInfo", shareInfo);
        ShareOtherDialog fragment = new ShareOtherDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_other;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Created here, so the handler is bound to the looper of the thread running initView.
        // Messages sent later from the capture threads are therefore handled on that thread.
        shareHandler = new ShareHandler(this);
        progressDialog = new LoadingDialog(getContext());
        mRlyShare.setVisibility(View.VISIBLE);
        bindShareContent();
        setupCommentEditor();
        // The preference is written right after the mask is shown, so later openings skip both the
        // targets and the mask.
        setupScrollListener();
        //显示引导蒙版
        guideShown = PrefsHelper.getBoolean(getContext(), "SP_SHARE_MASKVIEW_OTHER", false);
        if (!guideShown) {
            addGuideTargets();
        }
        if (!guideShown && mShareGuideMask != null) {
            mShareGuideMask.show();
            PrefsHelper.putBoolean(getContext(), "SP_SHARE_MASKVIEW_OTHER", true);
        }
    }

    private void setupScrollListener() {
        scroll_view.setOnScrollListener(y -> {
            // Hides the scroll hint once the user is within 10 dp of the bottom. The limit is
            // child height minus viewport height; e.g. a 2000 px child in a 1200 px viewport at 3x
            // density (10 dp = 30 px) hides the arrow for y above 770.
            if (getContext() != null && y > scroll_view.getChildAt(0).getMeasuredHeight() - scroll_view.getMeasuredHeight() - DeviceUtils.dpToPx(getContext(), 10.0F)) {
                mIvArrowScrollDown.setVisibility(View.INVISIBLE);
            } else {
                mIvArrowScrollDown.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupCommentEditor() {
        mEdtShareComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Editing s inside afterTextChanged fires this watcher again. The recursion ends once
            // the text already starts with two full-width spaces and is within the length limit.
            @Override
            public void afterTextChanged(Editable s) {
                String commentText = mEdtShareComment.getText().toString();
                if (!TextUtils.isEmpty(commentText)) {
                    mEdtShareComment.setVisibility(View.VISIBLE);
                    // Caps the comment, including its indent, at 41 characters unless it begins
                    // with the first 10 characters of the first default comment. E.g. a
                    // 45-character entry has characters 41 to 44 deleted, leaving 41.
                    if (s.length() >= 41 && !s.toString().startsWith(getString(R.string.share_comment_default_1).substring(0, 10))) {
                        showToast(getString(R.string.share_comment_length));
                        s.delete(41, s.length());
                    }
                    // Normalises the start to exactly a two-character full-width indent: one is
                    // added if only one is present, two if none. The cursor is then moved to the
                    // end so typing continues after the insert.
                    if (!commentText.startsWith("　　")) {
                        if (commentText.startsWith("　")) {
                            s.insert(0, "　");
                            mEdtShareComment.setSelection(mEdtShareComment.getText().length());
                        } else {
                            s.insert(0, "　　");
                            mEdtShareComment.setSelection(mEdtShareComment.getText().length());
                        }
                    }
                }
            }
        });
        // Both the IME Done action and a hardware Enter key-down close the keyboard. Returning
        // true consumes the event, so Enter never adds a newline to the comment.
        mEdtShareComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                KeyboardUtils.hideSoftInput(mEdtShareComment);
                mEdtShareComment.setCursorVisible(true);
                return true;
            }
            return false;
        });
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        // Reads the same keys newInstance writes. Only WeChat (0) and Weibo (3) need an SDK object
        // up front; the QQ instance is created lazily in shareToQQ.
        if (null != arguments && arguments.containsKey("shareTypeype")) {
            shareType = arguments.getInt("shareTypeype");
        }
        if (null != arguments && arguments.containsKey("shareInfo")) {
            shareInfo = (ShareInfo) arguments.getSerializable("shareInfo");
        }
        switch (shareType) {
            case 0:
                registerWeixin();
                break;
            case 3:
                weiboShareApi = createWeiboShare(getActivity());
                break;
        }
    }

    public void setWeiboShareApi(WbShareHandler weiboShareApi) {
        this.weiboShareApi = weiboShareApi;
    }

    @Override
    public void initData() {
        super.initData();
        if(mShareGuideMask != null) {
            mShareGuideMask.setGuideListener(new MaskView.OnGuideListener() {

                @Override
                public void onNext(int previous, View... views) {
                }

                @Override
                public void onGuideLocation(SparseArray<MaskView.ViewInfo> viewinfo, int index, Bitmap lightImg, Matrix matrix) {
                    // Only the first target's offset is used for positioning. Base scale fits the
                    // highlight image into half the mask width; e.g. a 1080 px mask and a 600 px
                    // image give maskWidth 540 and scaleRate 0.9.
                    MaskView.ViewInfo locationInfo = viewinfo.valueAt(0);
                    int maskWidth = mShareGuideMask.getWidth() / 2;
                    float scaleRate = (float) maskWidth / (float) lightImg.getWidth();
                    matrix.setScale(scaleRate, scaleRate);
                    switch (index) {
                        case 0:
                            // Step 0 has no target view, so its image is halved again (0.9 × 0.5 =
                            // 0.45 in the example) and placed at x = 540 - 300 = 240, a quarter of
                            // the way down the mask.
                            matrix.postScale(0.5f, 0.5f);
                            matrix.postTranslate(maskWidth - lightImg.getWidth() / 2, mShareGuideMask.getHeight() / 4);
                            break;
                        case 1:
                            // Steps 1 and 2 put the image above their target: its top sits at the
                            // target's offsetY minus the scaled image height, minus a further 50
                            // or 35 px gap.
                            matrix.postTranslate(maskWidth / 2f, locationInfo.offsetY - scaleRate * lightImg.getHeight() - 50f);
                            break;
                        case 2:
                            matrix.postTranslate(maskWidth / 2f, locationInfo.offsetY - scaleRate * lightImg.getHeight() - 35f);
                            break;
                    }
                }

                @Override
                public void onComplete() {
                    removeGuideMask();
                }

                @Override
                public long onDelayPostTime(int index) {
                    // Before step 1, the view is hidden and the scroll view moves to 155 dp so the
                    // text target comes into view. The returned 300 ms is the delay handed back to
                    // MaskView for that step; every other step gets 0.
                    if (index == 1) {
                        mShareGuideMask.hideView(true);
                        int[] location = new int[2];
                        scroll_view.getLocationOnScreen(location);
                        scroll_view.smoothScrollTo(0, DeviceUtils.dpToPx(getContext(), 155.0F));
                    } else {
                        mShareGuideMask.hideView(false);
                    }
                    return index == 1 ? 300 : 0;
                }
            });
        }
    }

    private void removeGuideMask() {
        // Nulling the field after removal makes the null checks elsewhere skip the mask from then
        // on.
        if (mShareGuideMask != null && mShareGuideMask.getParent() != null) {
            ((ViewGroup) mShareGuideMask.getParent()).removeView(mShareGuideMask);
            mShareGuideMask = null;
        }
    }

    /**
     * Registers three guide steps in order: a full-screen image with no target, then the comment
     * area (mFlMask) and the share button (mTvMask), each highlighted with light type 3 and radius
     * 40. The index values handled in onGuideLocation follow this order.
     */
    public void addGuideTargets() {
        mShareGuideMask.bringToFront();
        MaskView.TargetViewInfo maskViewInfo = new MaskView.TargetViewInfo();
        mShareGuideMask.addTargetViews(R.drawable.mask_share_first, maskViewInfo);
        maskViewInfo = new MaskView.TargetViewInfo();
        maskViewInfo.setView(mFlMask);
        maskViewInfo.setLightType(3);
        maskViewInfo.setRadius(40);
        mShareGuideMask.addTargetViews(R.drawable.mask_share_text, maskViewInfo);
        maskViewInfo = new MaskView.TargetViewInfo();
        maskViewInfo.setView(mTvMask);
        maskViewInfo.setLightType(3);
        maskViewInfo.setRadius(40);
        mShareGuideMask.addTargetViews(R.drawable.mask_share_button, maskViewInfo);
    }

    @OnClick({R.id.view_first_click, R.id.cv_share, R.id.iv_close_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // One-shot overlay over the comment field. It clears the placeholder text and opens
            // the keyboard, then removes itself from its parent, so later taps reach the EditText
            // directly.
            case R.id.view_first_click:
                String commentText = mEdtShareComment.getText().toString();
                if (commentText.equals(getString(R.string.string_click_share_your_enjoy))) {
                    mEdtShareComment.setText("");
                    KeyboardUtils.showSoftInput(view.getContext(), mEdtShareComment);
                }
                view.setVisibility(View.GONE);
                ViewParent parent = view.getParent();
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
                viewGroup.postInvalidate();
                break;
            case R.id.iv_close_share:
                dismiss();
                break;
            case R.id.cv_share:
                // Without loaded images it only shows the no-network toast; no capture is
                // scheduled and the progress dialog is not shown.
                if (imageReady) {
                    progressDialog.show();
                    mEdtShareComment.setCursorVisible(false);
                    String comment = mEdtShareComment.getText().toString().trim();
                    // Removes every full-width space, not just the leading indent. The result is
                    // used only to test for an empty or placeholder comment.
                    if (comment.startsWith("　")) {
                        comment = comment.replaceAll("　", "");
                    }
                    if (TextUtils.isEmpty(comment) || comment.equals(getString(R.string.string_click_share_your_enjoy))) {
                        mEdtShareComment.setVisibility(View.VISIBLE);
                        String summary = shareInfo.getSummary();
                        if (ObjectUtils.isNotEmpty(summary)) {
                            try {
                                // A default comment is taken from the URL-decoded summary with
                                // newlines removed, cut to 35 characters. With the two-character
                                // indent that gives at most 37, below the watcher's 41 limit. A
                                // decoding error falls through to the title-based fallback in the
                                // catch block.
                                summary = URLDecoder.decode(summary, "utf-8").replaceAll("[\n]", "").trim();
                                String shortSummary;
                                if (summary.length() > 35) {
                                    shortSummary = summary.substring(0, 35);
                                } else {
                                    shortSummary = summary;
                                }
                                mEdtShareComment.setText("　　" + shortSummary);
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                                String articleTitle = FormatUtils.decodeUrlEscapes(shareInfo.getArticleTitle());
                                if (articleTitle != null) {
                                    articleTitle = articleTitle.replaceAll("[\n]", "").trim();
                                }
                                // Falls back to the article title, cut to 35 characters. If the
                                // title is empty or null, one of the two default strings is picked
                                // at random, and the watcher then adds the indent.
                                String fallbackComment = TextUtils.isEmpty(articleTitle) ? getString(defaultComments[new Random().nextInt(2)]) :
                                        "　　" + (articleTitle.length() > 35 ? articleTitle.substring(0, 35) : articleTitle);
                                mEdtShareComment.setText(fallbackComment);
                            }
                        } else {
                            String articleTitle = FormatUtils.decodeUrlEscapes(shareInfo.getArticleTitle());
                            if (articleTitle != null) {
                                articleTitle = articleTitle.replaceAll("[\n]", "").trim();
                            }
                            String fallbackComment = TextUtils.isEmpty(articleTitle) ? getString(defaultComments[new Random().nextInt(2)]) :
                                    "　　" + (articleTitle.length() > 35 ? articleTitle.substring(0, 35) : articleTitle);
                            mEdtShareComment.setText(fallbackComment);
                        }
                    }
                    // Capture runs 100 ms later on the handler thread, after the comment set
                    // above. Nothing is sent to the share target until message 0 arrives.
                    shareHandler.sendEmptyMessageDelayed(1, 100);
                } else {
                    showToast(getResources().getString(R.string.string_no_net_work));
                }
                break;
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void bindShareContent() {
        if (shareInfo != null) {
            // Fewer than three covers, including none, uses the single square image with the
            // slogan on top. The size is set in a posted runnable because mRlyShare has no
            // measured width until layout.
            if (shareInfo.getCover() == null || shareInfo.getCover().size() < 3) {
                mFlyShareSlogganTop.setVisibility(View.VISIBLE);
                mFlyShareSloganBottom.setVisibility(View.GONE);
                mIvShareImg.setVisibility(View.VISIBLE);
                mLlyMultiImg.setVisibility(View.GONE);
                mRlyShare.post(() -> {
                    ViewGroup.LayoutParams layoutParams = mIvShareImg.getLayoutParams();
                    layoutParams.width = mRlyShare.getMeasuredWidth();
                    layoutParams.height = mRlyShare.getMeasuredWidth();
                    mIvShareImg.setLayoutParams(layoutParams);
                });
            }
            // Three or more covers are laid out as a grid at the container's measured width.
            // imageReady follows the callbacks from ShareHelper's image loads.
            if (shareInfo.getCover() != null && shareInfo.getCover().size() >= 3) {
                imageReady = false;
                mFlyShareSlogganTop.setVisibility(View.GONE);
                mFlyShareSloganBottom.setVisibility(View.VISIBLE);
                mIvShareImg.setVisibility(View.GONE);
                mLlyMultiImg.setVisibility(View.VISIBLE);
                mRlyShare.post(() -> {
                    View view = ShareHelper.createImageGridView(getContext(), shareInfo.getCover(), mRlyShare.getMeasuredWidth(), new ImageLoadCallback() {
                        @Override
                        public void onAllImagesLoaded() {
                            imageReady = true;
                        }

                        @Override
                        public void onImageLoadFailed() {
                            imageReady = false;
                        }
                    });
                    mLlyMultiImg.removeAllViews();
                    mLlyMultiImg.addView(view);
                });
            } else if (shareInfo.getCover() != null && shareInfo.getCover().size() >= 1) {
                imageReady = false;
                String coverUrl = shareInfo.getCover().get(0).getUrl();
                //防止图片链接残缺
                if (!coverUrl.startsWith("http")) {
                    if (coverUrl.startsWith("//")) {
                        coverUrl = "http:" + coverUrl;
                    } else {
                        coverUrl = "http://" + coverUrl;
                    }
                }
                Glide.with(this)
                        .asBitmap()
                        .load(coverUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .listener(new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // Glide delivers a Bitmap because of asBitmap(). Returning false
                                // in both callbacks lets Glide still update mIvShareImg as usual.
                                return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                imageReady = false;
                                return false;
                            }

                            public boolean onBitmapReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                imageReady = true;
                                return false;
                            }
                        })
                        .into(mIvShareImg);
            } else {
                // Reached only for a null or empty cover list; with nothing to load, sharing is
                // allowed at once.
                imageReady = true;
            }
            mTvPersional.setText(LocalUserInfo.getInstance().getNickName());
            Glide.with(this)
                    .load(LocalUserInfo.getInstance().getBigAvatarUrl())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.share_avatar_default)
                            .error(R.drawable.share_avatar_default))
                    .into(mIvAvatar);

            //作者名称渲染
            try {
                // Turns any '%' not followed by two hex digits into "%25" so URLDecoder does not
                // reject it. E.g. "100% ok" decodes back to "100% ok", then spaces are stripped to
                // "100%ok". A null author or a decode error is caught and leaves the author view
                // unchanged.
                String author = shareInfo.getAuthor().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                author = URLDecoder.decode(author, "UTF-8").replace(" ", "");
                LogUtils.d("setCommonView", "title=" + author);
                mTvAuthor.setText(author);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //标题区域渲染
            try {
                if (News.isWebNews(shareInfo.getNewsS_ID()) || TextUtils.isEmpty(shareInfo.getArticleTitle())) {
                    mTvArticleTitle.setVisibility(View.GONE);
                } else {
                    mTvArticleTitle.setVisibility(View.VISIBLE);
                    String escapedTitle = shareInfo.getArticleTitle().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    String decoded = URLDecoder.decode(escapedTitle, "UTF-8").replace(" ", "");
                    String titleText;
                    // Weibo titles are decoded as a JSON array of blocks, keeping the "content"
                    // field of blocks typed "p" or "content". Other sources use the URL-decoded
                    // title with its spaces kept.
                    if (shareInfo.getNewsS_ID() == News.SOURCE_TYPE_WEIBO) {
                        StringBuilder title = new StringBuilder();
                        JSONArray array = new JSONArray(decoded);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            String typeStr = obj.optString("type");
                            if (typeStr.equals("p") || typeStr.equals("content")) {
                                title.append(obj.optString("content"));
                            }
                        }
                        titleText = title.toString();
                    } else {
                        titleText = URLDecoder.decode(escapedTitle, "UTF-8");
                    }
                    mTvArticleTitle.setText(String.format(getResources().getString(R.string.share_title), titleText));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The card shows today's date, not the article's publication date.
            String time = DateUtils.format(System.currentTimeMillis(), "yyyy.MM.dd");
            String format = String.format(getResources().getString(R.string.share_time), time);
            mTvTime.setText(format);

            String articleContent = shareInfo.getArticleContent();
            String content = "";
            if (!TextUtils.isEmpty(articleContent)) {
                try {
                    articleContent = URLDecoder.decode(articleContent, "UTF-8");
                    // The body is a URL-encoded JSON list. Only "p" and "content" blocks are
                    // joined, and any parse error leaves content empty.
                    List<NewsDesc> array = JsonUtils.parseList(articleContent, NewsDesc.class);
                    for (NewsDesc description : array) {
                        if (description.getType().trim().equals("p") || description.getType().trim().equals("content")) {
                            content += description.getContent();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(content)) {
                mTvArticleContent.setMaxLines(3);
                mTvArticleContent.setText("        " + content);
                // This call runs after the title block and decides the title's final visibility
                // from whether body text exists.
                mTvArticleTitle.setVisibility(View.VISIBLE);
            } else {
                mTvArticleTitle.setVisibility(View.GONE);
            }
        }
    }

    public void captureScreenshot() {
        // Drawn at the container's current measured size, so the layout must already be laid out.
        // ARGB_4444 halves memory compared with ARGB_8888.
        screenBitmap = Bitmap.createBitmap(mRlyShare.getMeasuredWidth(), mRlyShare.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(screenBitmap);
        mRlyShare.draw(canvas);
        final Thread saveThread = new Thread() {
            @Override
            public void run() {
                super.run();
                saveBitmapToFile(screenBitmap);
            }
        };
        saveThread.start();
        new Thread() {
            @Override
            public void run() {
                super.run();
                shareBitmap = compressBitmap(screenBitmap);
                try {
                    // The compression thread waits for the file write before posting message 0.
                    // That way sharePath is complete for QQ and the local path, and screenBitmap
                    // is free to recycle.
                    saveThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                shareHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * 对图片进行压缩
     */

    public Bitmap compressBitmap(Bitmap bit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Recompresses until the JPEG is at most 200 KB. options is lowered after each pass, so
        // the first loop pass repeats quality 100 and later passes try 90, 80 and so on; e.g. 350
        // KB at 100 then 180 KB at 90 stops after the quality-90 pass.
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();// 重置baos即清空baos
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10  
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // Returns a new bitmap decoded from the compressed bytes, so its pixels carry the JPEG
        // loss while its dimensions are unchanged.
        bit = BitmapFactory.decodeStream(bais);
        return bit;
    }

    /**
     * Writes the image at full JPEG quality, replacing any earlier file. Failures are only
     * printed, which leaves the old or a partial file at sharePath.
     */
    public void saveBitmapToFile(Bitmap bit) {
        try {
            File file = new File(sharePath);
            FileOutputStream out = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareByType() {
        // Set before dispatch, so even an unmatched shareType closes the dialog on the next
        // onResume.
        shouldDismiss = true;
        switch (shareType) {
            case 0:
                shareToWeixin();
                break;
            case 3:
                shareToWeibo();
                break;
            case 2:
                shareToQQ();
                break;
            case 4:
                saveImageToGallery();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user returns from the share app; the progress dialog is closed too.
        if (shouldDismiss && isVisible()) {
            dismiss();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public static class ShareHandler extends Handler {
        /**
         * Weak reference so a pending delayed message does not keep a closed dialog alive. If the
         * dialog is gone, the message is dropped.
         */
        private WeakReference<ShareOtherDialog> dialogRef;

        public ShareHandler(ShareOtherDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareOtherDialog dialog = dialogRef.get();
            if (dialogRef.get() != null) {
                switch (msg.what) {
                    // Posted after capture. The progress dialog closes and screenBitmap is
                    // recycled, since only shareBitmap and the saved file are used from here on.
                    case 0:
                        dialog.progressDialog.dismiss();
                        dialog.screenBitmap.recycle();
                        dialog.shareByType();
                        break;
                    case 1:
                        dialog.captureScreenshot();
                        break;
                }
            }

        }
    }

    /**
     * ===========================================
     * 微信分享接口
     * =============================================
     */
    private void registerWeixin() {
        // Overwrites the shared AppConfig values before creating the API, so later code reading
        // WEIXIN_APPID sees these ids.
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_HANGTANG;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_HANGTANG;
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.WEIXIN_APPID, true);
        //将应用的appId注册到微信  
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    public void shareToWeixin() {
        progressDialog.show();
        if (wxApi.isWXAppInstalled()) {
            // The receiver is registered before the request goes out, so the result broadcast can
            // reach onWechatResp.
            registerWechatReceiver();
            WXImageObject localImage = new WXImageObject(shareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = localImage;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Transaction id is the type plus the current milliseconds, e.g.
            // "webpage1700000000000". generateTransaction falls back to the bare timestamp for a
            // null type.
            req.transaction = generateTransaction("webpage");//用于唯一标识一个请求
            req.message = msg;
            // Sends to the chat-session scene rather than the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // 向微信发送请求
            wxApi.sendReq(req);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showToast(getString(R.string.weixin_no));
        }
    }

    @NonNull
    private String generateTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts that carry an "onResp" extra are passed on; others are ignored.
            if (intent.getSerializableExtra("onResp") != null) {
                onWechatResp((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    private void registerWechatReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_WECHAT_SEND_MESSAGE");
        intentFilter.setPriority(Integer.MAX_VALUE);
        AppUtils.registerOwnReceiver(getActivity(), wechatReceiver, intentFilter);
    }

    public void onWechatResp(InfoBaseResp baseResp) {
        baseResp.getCode();
        baseResp.getState();
        baseResp.getErrCode();
        // Only error code -4 shows the failure toast; every other code closes silently through
        // dismissLoading.
        switch (baseResp.getErrCode()) {
            case -4:   // 分享失败  
                showToast(getString(R.string.share_fail));
                break;
        }
        // Pairs with registerWechatReceiver in shareToWeixin; each response unregisters the
        // receiver registered for that send.
        getActivity().unregisterReceiver(wechatReceiver);
        dismissLoading();
    }

    private void dismissLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Does not dismiss directly. It marks the dialog so onResume closes it once it is showing
        // again.
        if (isVisible()) {
            shouldDismiss = true;
        }
    }


    /**
     * ===========================================
     * 分享QQ好友
     * =============================================
     */

    public void shareToQQ() {
        if (tencent == null) {
            // Created on first QQ share with the application context and reused afterwards.
            tencent = Tencent.createInstance(AppConfig.QQ_APPID, NewsApplication.getInstance());
        }
        Bundle bundle = new Bundle();
        bundle.putString("appName", getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        // QQ receives the file path rather than a bitmap, so it relies on the file written during
        // capture.
        bundle.putString("imageLocalUrl", sharePath);
        tencent.shareToQQ((Activity) getContext(), bundle, this);
    }

    @Override
    public void onComplete(Object response) {
        showToast(getString(R.string.share_success));
        dismissLoading();
    }

    @Override
    public void onError(UiError uiError) {
        showToast(getString(R.string.share_fail));
        dismissLoading();
    }

    @Override
    public void onCancel() {
        showToast(getString(R.string.share_cancel));
        dismissLoading();
    }

    public static WbShareHandler createWeiboShare(Activity activity) {
        // Initialises the Weibo SDK with the app key and redirect URL, then registers a share
        // handler for the given activity. readArguments calls this for shareType 3, and
        // setWeiboShareApi can replace the result.
        WbSdk.install(activity, new AuthInfo(activity, AppConfig.WB_APP_KEY, AppConfig.WB_REDIRECT_URL, null));
        WbShareHandler weiboResp = new WbShareHandler(activity);
        weiboResp.registerApp();
        return weiboResp;
    }

    public void shareToWeibo() {
        // With no Weibo handler, nothing is sent and no progress dialog is shown.
        if (weiboShareApi != null) {
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            weiboMultiMessage.imageObject = createWeiboImage();
            progressDialog.show();
            weiboShareApi.shareMessage(weiboMultiMessage, false);
        }
    }

    private ImageObject createWeiboImage() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareBitmap);
        return imageObject;
    }

    // 微博分享成功
    @Override
    public void onWbShareSuccess() {
        showToast(getString(R.string.share_success));
        dismissLoading();
    }

    // 微博分享取消
    @Override
    public void onWbShareCancel() {
        showToast(getString(R.string.share_cancel));
        dismissLoading();
    }

    // 微博分享失败
    @Override
    public void onWbShareFail(){
        showToast(getString(R.string.share_fail));
        dismissLoading();
    }

    public void saveImageToGallery() {
        // Closes the dialog first, then passes the saved JPEG path to ShareHelper.
        dismiss();
        ShareHelper.shareImage(sharePath, getContext());
    }
}

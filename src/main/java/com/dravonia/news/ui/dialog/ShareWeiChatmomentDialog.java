/*
 * Builds a WeChat Moments share card in a dialog, turns it into an image and sends that image
 * through the WeChat SDK. initView fills a two-page ViewPager (vertical card at index 0,
 * horizontal card at index 1), loads the user and cover data into both pages, creates the WeChat
 * API and shows a guide mask once. Tapping the share text calls fillComment, which writes a
 * default comment if needed and posts message 1 to ShareHandler after 100 ms. The handler captures
 * the current page into a bitmap; one thread saves it to a cache file while a second waits, then
 * compresses it and posts message 0. The handler then sends the image, and a broadcast receiver
 * registered just before sending handles the result and unregisters itself.
 */
package com.dravonia.news.ui.dialog;

import android.annotation.SuppressLint;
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.obsessive.library.c.d;
import com.dravonia.news.R;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.base.BaseDialogFragment;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.channel.PrefsHelper;
import com.dravonia.news.widget.MaskView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Random;

/**
 * Description: 微信分享弹框
 */
public class ShareWeiChatmomentDialog extends BaseDialogFragment {

    public static final String TAG = ShareWeiChatmomentDialog.class.getSimpleName();

    /**
     * onPageSelected swaps these two icons between the chosen and not-chosen drawables to mark
     * whether page 0 or page 1 is showing.
     */
    @BindView(R.id.iv_navigation_one)
    ImageView mIvNavigationOne;
    @BindView(R.id.iv_navigation_two)
    ImageView mIvNavigationTwo;
    @BindView(R.id.viewpager_share)
    ViewPager mViewPagerShare;
    @BindView(R.id.tv_share_img)
    TextView mTvShareImag;

    /**
     * Detached and set to null by removeGuideMask when the guide completes, so later code checks
     * it for null.
     */
    @BindView(R.id.maskview_share)
    MaskView mShareGuideMask;

    /**
     * The card view captured when page 1 is shared.
     */
    private View horizontalShareContent;//横向
    /**
     * Overlays that cover each comment edit until their first tap; the click handler removes them
     * from their parent, so each one fires only once.
     */
    private View verticalFirstClickView;
    private View horizontalFirstClickView;
    /**
     * saveBitmapToFile writes every capture here as a JPEG, replacing the previous file.
     */
    private String cachePath = CacheConfig.CACHE_IMAGE + File.separatorChar + "share.jpg";
    private ShareInfo shareInfo;
    /**
     * fillComment only allows sharing when the flag for the current page is true. The flags turn
     * true when Glide delivers the cover bitmap, or at once when there is no cover to load.
     */
    private boolean horizontalCoverLoaded;
    private boolean verticalCoverLoaded;
    /**
     * Fallback comments used when neither the summary nor the title gives text. The pick uses
     * nextInt(2), so only the first two entries can ever be chosen.
     */
    private int[] defaultComments = new int[]{
            R.string.share_comment_default_1,
            R.string.share_comment_default_2,
    };

    private ImageView horizontalShareImage;
    private ImageView horizontalAvatar;
    private TextView horizontalPersonal;
    private TextView horizontalTime;
    private EditText horizontalCommentEdit;
    private TextView horizontalAttentionCode;

    /**
     * The card view captured when page 0 is shared.
     */
    private View verticalShareContent;//垂直
    private ImageView verticalShareImage;
    private ImageView verticalAvatar;
    private TextView verticalPersonal;
    private TextView verticalTime;
    private EditText verticalCommentEdit;
    private TextView verticalAttentionCode;


    /**
     * Shown by fillComment and shareToWeixin. It is dismissed by handler message 0, by
     * onShareResult, by onResume, or at once when WeChat is not installed.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set by onPageSelected. It chooses the comment length limit, which cover flag and comment
     * edit the share button uses, and which card is captured.
     */
    private int currentPageIndex;
    private ShareHandler handler;
    /**
     * Index 0 holds the vertical card and index 1 the horizontal card. The adapter reuses these
     * same two views instead of inflating new ones.
     */
    private View[] pageViews;
    /**
     * Set just before the request goes to WeChat, so the dialog closes when the user comes back
     * and the fragment resumes.
     */
    private boolean dismissOnResume;
    /**
     * Kept in a field so initViewPager can remove it before adding it, leaving one registration.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;

    /**
     * The view the second guide step highlights.
     */
    private FrameLayout verticalTextFrame;
    private View rootView;
    private boolean maskShown;


    /**
     * The ShareInfo travels as a Serializable under the "shareInfo" key, which readArguments reads
     * back.
     */
    public static ShareWeiChatmomentDialog newInstance(ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putSerializable("shareInfo", shareInfo);

        ShareWeiChatmomentDialog dialog = new ShareWeiChatmomentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_weichat_moment;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        // Without the key, shareInfo stays null and loadShareContent fills nothing.
        if (arguments != null && arguments.containsKey("shareInfo")) {
            shareInfo = (ShareInfo) arguments.getSerializable("shareInfo");
        }
    }

    @Override
    public void initData() {
        if (mShareGuideMask != null) {
            mShareGuideMask.setGuideListener(new MaskView.OnGuideListener() {
                @Override
                public void onGuideLocation(SparseArray<MaskView.ViewInfo> infoSparseArray, int current, Bitmap guideBmp, Matrix mTransform) {
                    MaskView.ViewInfo viewInfo = infoSparseArray.valueAt(0);
                    // 引导图的宽度 = 遮罩宽度的一半
                    float guideWidth = mShareGuideMask.getWidth() / 2;
                    // 计算缩放比例
                    float scale = guideWidth / guideBmp.getWidth();
                    mTransform.setScale(scale, scale);
                    switch (current) {
                        case 0:
                            // 将引导图移到遮罩的中间
                            mTransform.postTranslate(guideWidth / 2, mShareGuideMask.getHeight() / 2);
                            break;
                        case 1:
                            // 引导图显示在目标view的上方
                            mTransform.postTranslate(guideWidth / 2, viewInfo.offsetY - scale * guideBmp.getHeight() - 50);
                            break;
                    }
                }

                @Override
                public long onDelayPostTime(int current) {
                    // Zero delay, so each step appears right away.
                    return 0;
                }

                @Override
                public void onNext(int next, View... targetView) {
                }

                @Override
                public void onComplete() {
                    removeGuideMask();
                }
            });
        }
    }

    private void removeGuideMask() {
        if (mShareGuideMask != null && mShareGuideMask.getParent() != null) {
            ((ViewGroup) mShareGuideMask.getParent()).removeView(mShareGuideMask);
            mShareGuideMask = null;
        }
    }

    /**
     * Adds two guide steps in order. The first has no target view set; the second targets
     * verticalTextFrame with light type 3 and radius 40. This needs verticalTextFrame, so it must
     * run after initViewPager has bound the views.
     */
    public void showGuide() {
        // Raises the mask above the pager so it draws on top of both cards.
        mShareGuideMask.bringToFront();
        MaskView.TargetViewInfo targetViewInfo = new MaskView.TargetViewInfo();
        mShareGuideMask.addTargetViews(R.drawable.img_share_mask_2, targetViewInfo);

        MaskView.TargetViewInfo targetViewInfo2 = new MaskView.TargetViewInfo();
        targetViewInfo2.setView(verticalTextFrame);
        targetViewInfo2.setLightType(3);
        targetViewInfo2.setRadius(40);
        mShareGuideMask.addTargetViews(R.drawable.img_share_mask_1, targetViewInfo2);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // initViewPager inflates its pages against rootView, so rootView has to be set first.
        rootView = view;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Created before any fill or capture can post messages to it.
        handler = new ShareHandler(this);

        // Binds the page views that loadShareContent, showGuide and the share flow all use, so it
        // must run first.
        initViewPager();
        loadShareContent();
        registerWeixinApp();

        // The preference turns true right after the mask is first shown, so the guide appears only
        // on the first opening.
        maskShown = PrefsHelper.getBoolean(getContext(), "SP_SHARE_MASKVIEW", false);
        if (!maskShown) {
            showGuide();
        }
        // Checks for null again because the mask may already have been removed.
        if (!maskShown && mShareGuideMask != null) {
            mShareGuideMask.show();
            PrefsHelper.putBoolean(getContext(), "SP_SHARE_MASKVIEW", true);
        }
    }


    private void initViewPager() {
        pageViews = new View[2];
        // The parent supplies layout params only; false keeps the pages unattached until the
        // adapter adds them.
        View verticalView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_vertical, (ViewGroup) rootView, false);
        View horizontalView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_horizontical, (ViewGroup) rootView, false);
        pageViews[0] = verticalView;
        pageViews[1] = horizontalView;

        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPageIndex = position;
                d.a(horizontalCommentEdit);
                d.a(verticalCommentEdit);

                if (position == 0) {
                    mIvNavigationOne.setImageResource(R.drawable.icon_share_choose);
                    mIvNavigationTwo.setImageResource(R.drawable.icon_share_not_choose);
                } else if (position == 1) {
                    mIvNavigationOne.setImageResource(R.drawable.icon_share_not_choose);
                    mIvNavigationTwo.setImageResource(R.drawable.icon_share_choose);
                }
            }
        };

        // Must run before bindCommentEdit below, which uses the edits and click views found here.
        bindViews(horizontalView, verticalView);

        mViewPagerShare.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Returns the prebuilt page view itself as the page object.
                return addPage(container, position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            public View addPage(@NonNull ViewGroup container, int position) {
                View pageView = pageViews[position];
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so any old parent gives up the page first.
                if (pageView.getParent() != null) {
                    ((ViewGroup) pageView.getParent()).removeView(pageView);
                }
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pageViews[position]);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the view itself, so identity comparison is enough.
                return view == object;
            }
        });

        // Removing before adding keeps one registration even if this method runs again.
        mViewPagerShare.removeOnPageChangeListener(pageChangeListener);
        mViewPagerShare.addOnPageChangeListener(pageChangeListener);
        bindCommentEdit(horizontalCommentEdit, horizontalFirstClickView);
        bindCommentEdit(verticalCommentEdit, verticalFirstClickView);

        // Starts on the vertical card, which matches the default currentPageIndex of 0.
        mViewPagerShare.setCurrentItem(0);
    }


    /**
     * Wires one comment edit: a watcher enforces the length limit and the leading full-width
     * indent, an editor-action handler takes Done and Enter, and the overlay click clears the
     * placeholder text.
     */
    private void bindCommentEdit(EditText commentEdit, View firstClickView) {
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = commentEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    commentEdit.setVisibility(View.VISIBLE);
                    if (mViewPagerShare != null) {
                        if (currentPageIndex == 0) {
                            // On page 0, text of 41 or more characters that does not start with
                            // the first 10 characters of default comment 1 triggers a toast and is
                            // cut to 41. For example, 45 characters becomes delete(41, 45),
                            // leaving 41. At exactly 41 the toast still shows but nothing is
                            // deleted.
                            if (editable.length() >= 41 && !editable.toString().startsWith(getString(R.string.share_comment_default_1).substring(0, 10))) {
                                showToast(getString(R.string.share_comment_length));
                                editable.delete(41, editable.length());//设置最多输入41个字符
                            }
                        } else if (currentPageIndex == 1) {
                            // The same rule for page 1 with a limit of 51 characters.
                            if (editable.length() >= 51 && !editable.toString().startsWith(getString(R.string.share_comment_default_1).substring(0, 10))) {
                                showToast(getString(R.string.share_comment_length));
                                editable.delete(51, editable.length());//设置最多输入51个字符
                            }
                        }
                    }

                    if (!content.startsWith("　　")) {
                        editable.insert(0, "　");//加一个全角宽度的空格
                        // Keeps the cursor after the text that was just inserted.
                        commentEdit.setSelection(commentEdit.getText().length());//让光标始终在最后
                    }
                } else {
                    // Clearing the field inserts one full-width space. The next pass is non-empty
                    // and adds the second, so an empty edit holds the two-space indent.
                    editable.insert(0, "　");//加一个全角宽度的空格
                }
            }
        });

        commentEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Done, or an Enter key-down, is consumed by returning true, so no newline is
            // inserted. Other actions return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                d.a(commentEdit);
                commentEdit.setCursorVisible(true);
                return true;
            }
            return false;
        });

        firstClickView.setOnClickListener(v -> {
            if (commentEdit.getText().toString().equals(getString(R.string.string_click_share_your_enjoy))) {
                commentEdit.setText(" ");
                commentEdit.setCursorVisible(true);
                d.a(v.getContext(), commentEdit);
            }
            // The overlay is hidden and removed from its parent, so this listener never runs for
            // it again.
            v.setVisibility(View.GONE);
            ViewGroup viewParent = (ViewGroup) v.getParent();
            viewParent.removeView(v);
            viewParent.postInvalidate();
        });
    }


    /**
     * Both layouts use the same ids, so each lookup is scoped to its own page view.
     */
    private void bindViews(View horizontalView, View verticalView) {
        /**垂直布局*/
        verticalShareImage = verticalView.findViewById(R.id.iv_share_img);
        verticalAvatar = verticalView.findViewById(R.id.iv_avatar);
        verticalPersonal = verticalView.findViewById(R.id.tv_persional);
        verticalTime = verticalView.findViewById(R.id.tv_time);
        verticalCommentEdit = verticalView.findViewById(R.id.edt_share_comment);
        verticalAttentionCode = verticalView.findViewById(R.id.tv_share_attention_code);
        verticalTextFrame = verticalView.findViewById(R.id.fl_text);
        verticalShareContent = verticalView.findViewById(R.id.lly_share_content);
        verticalFirstClickView = verticalView.findViewById(R.id.view_first_click);
        // Both overlays start visible so the first tap on either card goes to the placeholder
        // logic.
        verticalFirstClickView.setVisibility(View.VISIBLE);

        /**横向布局*/
        horizontalShareImage = horizontalView.findViewById(R.id.iv_share_img);
        horizontalAvatar = horizontalView.findViewById(R.id.iv_avatar);
        horizontalPersonal = horizontalView.findViewById(R.id.tv_persional);
        horizontalTime = horizontalView.findViewById(R.id.tv_time);
        horizontalCommentEdit = horizontalView.findViewById(R.id.edt_share_comment);
        horizontalAttentionCode = horizontalView.findViewById(R.id.tv_share_attention_code);
        horizontalShareContent = horizontalView.findViewById(R.id.lly_share_content);
        horizontalFirstClickView = horizontalView.findViewById(R.id.view_first_click);
        horizontalFirstClickView.setVisibility(View.VISIBLE);

    }


    @SuppressLint("StringFormatInvalid")
    private void loadShareContent() {
        if (shareInfo != null) {
            // An empty nickname leaves the label blank on both cards.
            verticalPersonal.setText(ObjectUtils.isNotEmpty(LocalUserInfo.getInstance().getNickName()) ?
                    "by 来自无他态度小编：" + LocalUserInfo.getInstance().getNickName() : "");
            horizontalPersonal.setText(ObjectUtils.isNotEmpty(LocalUserInfo.getInstance().getNickName()) ?
                    "by 来自无他态度小编：" + LocalUserInfo.getInstance().getNickName() : "");

            GlideImageLoader.getInstance().load(verticalAvatar, LocalUserInfo.getInstance().getBigAvatarUrl(), 34,
                    R.drawable.share_avatar_default);
            GlideImageLoader.getInstance().load(horizontalAvatar, LocalUserInfo.getInstance().getBigAvatarUrl(), 34,
                    R.drawable.share_avatar_default);
            // Logged-in users see their uid as the invite code; everyone else sees a login prompt.
            verticalAttentionCode.setText(LoginUtils.isLoggedIn() ? "有奖邀请码：" + LocalUserInfo.getInstance().getUid() : "有奖邀请码：登录可获得");
            horizontalAttentionCode.setText(LoginUtils.isLoggedIn() ? "有奖邀请码：" + LocalUserInfo.getInstance().getUid() : "有奖邀请码：登录可获得");

            // The date is formatted once and put into the share_time string, so both cards show
            // the same text.
            String timeStamp = com.github.obsessive.library.c.b.a(System.currentTimeMillis(), "yyyy.MM.dd");
            String formatText = String.format(getResources().getString(R.string.share_time), timeStamp);
            horizontalTime.setText(formatText);
            verticalTime.setText(formatText);

            String articleContent = shareInfo.getArticleContent();
            // Both flags are reset before any load starts, so a stale true cannot carry over.
            verticalCoverLoaded = false;
            horizontalCoverLoaded = false;
            // With no context, no cover list, or a first cover URL ending in "gif", both flags
            // turn true and no cover is loaded, so sharing is still allowed.
            if (getContext() == null || !ObjectUtils.isNotEmptyList(shareInfo.getCover()) || shareInfo.getCover().get(0).getUrl().endsWith("gif")) {
                verticalCoverLoaded = true;
                horizontalCoverLoaded = true;
                return;
            }
            // Two separate Glide requests load the same URL, one per card, and each listener sets
            // only its own card's flag. Returning false lets Glide still place the bitmap into the
            // target.
            Glide.with(getContext())
                    .asBitmap()
                    .load(shareInfo.getCover().get(0).getUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed load keeps the flag false, so the share button shows the
                            // network toast instead of capturing.
                            verticalCoverLoaded = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            verticalCoverLoaded = true;
                            return false;
                        }
                    })
                    .into(verticalShareImage);

            Glide.with(getContext())
                    .asBitmap()
                    .load(shareInfo.getCover().get(0).getUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            horizontalCoverLoaded = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            horizontalCoverLoaded = true;
                            return false;
                        }
                    })
                    .into(horizontalShareImage);
        }
    }

    /**
     * Created in registerWeixinApp during initView and used later by shareToWeixin.
     */
    private IWXAPI wxApi;

    private void registerWeixinApp() {
        // Overwrites static AppConfig fields before the API is created; any other code that reads
        // them afterwards sees these values.
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_HANGTANG;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_HANGTANG;
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.WEIXIN_APPID, true);
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    @OnClick({R.id.tv_share_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_img:
                // Picks the cover flag and comment edit that belong to the page now showing.
                if (mViewPagerShare != null) {
                    if (currentPageIndex == 0) {
                        fillComment(verticalCoverLoaded, verticalCommentEdit);
                    } else if (currentPageIndex == 1) {
                        fillComment(horizontalCoverLoaded, horizontalCommentEdit);
                    }
                }

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // After WeChat returns, the flag set in shareAfterCapture closes the dialog and any
        // loading dialog still open.
        if (dismissOnResume && isVisible()) {
            dismiss();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * When the cover is not loaded, only a toast appears. Otherwise it shows loading, hides the
     * cursor so it is not captured, fills a default comment when the text is empty or still the
     * placeholder, and posts message 1 after 100 ms so the new text can be drawn before capture.
     */
    private void fillComment(boolean coverLoaded, EditText commentEdit) {
        if (coverLoaded) {
            loadingDialog.show();

            commentEdit.setCursorVisible(false);
            String content = commentEdit.getText().toString().trim();
            if (content.startsWith("　")) {
                content = content.replaceAll("　", "");
            }
            if (TextUtils.isEmpty(content) || content.equals(getString(R.string.string_click_share_your_enjoy))) {
                commentEdit.setVisibility(View.VISIBLE);
                String summary = shareInfo.getSummary();
                if (ObjectUtils.isNotEmpty(summary)) {
                    try {
                        // The summary is URL-decoded, stripped of newlines, cut to 35 characters
                        // and given the two-space indent. A 50-character summary keeps its first
                        // 35.
                        String textReplace = URLDecoder.decode(summary, "utf-8").replaceAll("[\n]", "").trim();
                        commentEdit.setText("　　" + (textReplace.length() > 35 ? textReplace.substring(0, 35) : textReplace));//设置默认前面两个缩进
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                        String title = FormatUtils.decodeUrlEscapes(shareInfo.getArticleTitle());
                        if (title != null) {
                            title = title.replaceAll("[\n]", "").trim();
                        }
                        // An empty title falls back to a random default comment; otherwise the
                        // title is cut to 35 characters and indented.
                        commentEdit.setText(TextUtils.isEmpty(title) ? getString(defaultComments[new Random().nextInt(2)])
                                : "　　" + (title.length() > 35 ? title.substring(0, 35) : title));//设置默认前面两个缩进
                    }
                } else {
                    String title = FormatUtils.decodeUrlEscapes(shareInfo.getArticleTitle());

                    if (title != null) {
                        title = title.replaceAll("[\n]", "").trim();
                    }
                    commentEdit.setText(TextUtils.isEmpty(title) ? getString(defaultComments[new Random().nextInt(2)])
                            : "　　" + (title.length() > 35 ? title.substring(0, 35) : title));
                }
            }
            // Message 1 makes the handler call shareCurrentPage on the main thread.
            handler.sendEmptyMessageDelayed(1, 100);

        } else {
            showToast("网络君打了个盹，换个姿势再试");
        }
    }

    public void shareCurrentPage() {
        if (currentPageIndex == 0) {
            captureView(verticalShareContent);//截取需要分享的内容
        } else if (currentPageIndex == 1) {
            captureView(horizontalShareContent);//截取需要分享的内容
        }
    }

    /**
     * The raw capture is kept so handler message 0 can recycle it; shareBitmap is a separate
     * decoded bitmap, and that is what gets sent.
     */
    private Bitmap captureBitmap;
    private Bitmap shareBitmap;

    private void captureView(View view) {
        // The bitmap matches the view's current size, and the view draws into it on the calling
        // thread.
        captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas bitmapCanvas = new Canvas(captureBitmap);
        view.draw(bitmapCanvas);

        // 保存到缓存文件
        Thread saveThread = new Thread() {
            @Override
            public void run() {
                super.run();
                saveBitmapToFile(captureBitmap);

            }
        };
        saveThread.start();

        // 压缩后通知分享
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    saveThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!captureBitmap.isRecycled()) {

                    shareBitmap = compressBitmap(captureBitmap);
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Encodes to JPEG until the byte size is at most 200 KB, then decodes the bytes back into a
     * Bitmap. Each pass encodes at the current quality and then lowers it by 10. If quality 100
     * gives 350 KB, the first pass encodes at 100 again, the next at 90, and the loop stops once a
     * pass comes out at 200 KB or less.
     */
    public Bitmap compressBitmap(Bitmap image) {
        //质量压缩
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kB，大于继续压缩
            baos.reset();//重置baos即清空baos
            /** 第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差 ，第三个参数：保存压缩后的数据的流 */
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;//每次都减少10
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中  decodeStream产生bitmap
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm);//把ByteArrayInputStream数据生成图片
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to cachePath. Any exception is printed and
     * swallowed, so sharing goes on because shareBitmap comes from memory, not from the file.
     */
    public void saveBitmapToFile(Bitmap bitmap) {
        try {
            File file = new File(cachePath);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareAfterCapture() {
        // Set before sending so onResume can close the dialog when the user comes back from
        // WeChat.
        dismissOnResume = true;
        shareToWeixin();
    }

    public void shareToWeixin() {
        loadingDialog.show();
        if (wxApi.isWXAppInstalled()) {
            // Registered before sendReq so the result broadcast cannot arrive before anyone is
            // listening.
            registerShareReceiver();
            //同步到微信朋友圈
            WXImageObject imageObject = new WXImageObject(shareBitmap);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current time in milliseconds.
            req.transaction = buildTransactionId("webpage");
            req.message = mediaMessage;
            // The timeline scene posts the image to WeChat Moments rather than to a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showToast(getString(R.string.weixin_no));
        }
    }

    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_SEND_MESSAGE");
        // Registered on the Activity at the highest priority; onShareResult unregisters it after
        // the first result.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(shareResultReceiver, filter);
    }

    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents that carry a Serializable "onResp" extra are passed on.
            if (intent.getSerializableExtra("onResp") != null) {
                onShareResult((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    public void onShareResult(InfoBaseResp baseResp) {
        baseResp.getCode();
        baseResp.getState();
        baseResp.getErrCode();
        // Only error code -4 shows the failure toast; every other code closes quietly.
        switch (baseResp.getErrCode()) {
            case -4:
                // 分享失败
                showToast(getString(R.string.share_fail));
                break;
        }

        // Every registration made in shareToWeixin is undone here on the first result.
        getActivity().unregisterReceiver(shareResultReceiver);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    private String buildTransactionId(String type) {
        // A null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * A static class holding only a weak reference, so delayed messages do not keep the dialog
     * alive. It is created in initView, so its messages are handled on that thread, which lets the
     * background capture threads hand UI work back to it.
     */
    public static class ShareHandler extends Handler {
        private WeakReference<ShareWeiChatmomentDialog> dialogRef;

        public ShareHandler(ShareWeiChatmomentDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareWeiChatmomentDialog dialog = dialogRef.get();
            // Once the dialog has been collected, the message is dropped.
            if (dialogRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Closes the loading dialog and frees the raw capture before sending, because
                    // only shareBitmap is needed from here on.
                    dialog.loadingDialog.dismiss();
                    dialog.captureBitmap.recycle();
                    dialog.shareAfterCapture();
                    break;
                case 1:
                    dialog.shareCurrentPage();
                    break;
            }
        }
    }


}

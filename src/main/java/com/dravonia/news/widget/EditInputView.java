/*
 * A bottom input bar, inflated into this FrameLayout, lets the user type text and emoji and passes
 * the text to a send callback. Making the view visible attaches a soft-keyboard observer once and
 * focuses the edit box, while any other visibility calls the dismiss callback. The emoji button
 * switches between the keyboard and the emoji panel, and the panel appears after a 100 ms delay so
 * the keyboard can close first. The keyboard listener raises the content by the keyboard height
 * and resets it on hide, and tapping the transparent blank area closes everything.
 */
package com.dravonia.news.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.c.d;
import com.github.obsessive.library.c.e;
import com.dravonia.news.R;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.emoji.EmojiPagerAdapter;
import com.dravonia.news.emoji.EmojiPanel;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.SoftKeyboardObserver;

public class EditInputView extends FrameLayout {

    /**
     * This is the first child of the inflated layout; it is the part moved with setTranslationY to
     * sit above the keyboard, and its window token is used to hide the keyboard.
     */
    private View mContent;
    private EditText mEditText;
    private Context mContext;
    private TextView mTvSend;
    private ImageView mImgEmoji;
    private LinearLayout mFaceLayout;
    /**
     * This is created lazily on the first setVisibility(VISIBLE) and then kept, so the keyboard
     * listener is attached only once per view.
     */
    private SoftKeyboardObserver mKeyboardObserver;
    private ViewPager mVpEmoji;
    private CircleIndicator mCircleIndicator;
    private View mBgBlank;
    private LinearLayout mLlManager;

    private SendClickListener mSendClickListener;
    private DimissListener mDimissListener;

    public EditInputView(@NonNull Context context) {
        this(context, null);
    }

    public EditInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and the order matters: inflation must come first because initView
     * looks up the inflated children, and initClickListener uses the views that initView found.
     * mContext is later cast to Activity, so the view must be created with an Activity context.
     */
    public EditInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_keyboard_edit_pop, this, true);
        initView(context);
        initClickListener();
    }


    public void setmSendClickListener(SendClickListener mSendClickListener) {
        this.mSendClickListener = mSendClickListener;
    }

    public void setDimissListener(DimissListener dimissListener) {
        this.mDimissListener = dimissListener;
    }

    private void initView(Context context) {

        // This is the layout root that inflate has just attached, since the FrameLayout has no
        // other children at this point.
        mContent = getChildAt(0);

        mLlManager = findViewById(R.id.linear_manager);

        mEditText = findViewById(R.id.edit);
        mImgEmoji = findViewById(R.id.iv_emoji_show);
        mTvSend = findViewById(R.id.tv_send);

        /**
         * 表情控件
         */
        mFaceLayout = findViewById(R.id.rela_face_layout);
        mVpEmoji = findViewById(R.id.viewPager);
        mCircleIndicator = findViewById(R.id.circleIndicator);

        /**
         * 点击空白处 关闭弹窗
         */
        mBgBlank = findViewById(R.id.bg_transparent_blank);
        // setEmoji uses mEditText, the pager, the indicator and mFaceLayout, so it must run after
        // they are all found.
        setEmoji();
    }


    private void initClickListener(){
        mImgEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state records which panel is wanted: selected means the emoji panel
                // and unselected means the keyboard. keyBoardHide reads the same flag.
                mImgEmoji.setSelected(!mImgEmoji.isSelected());
                if (mImgEmoji.isSelected()) {
                    hideSoftInput((Activity) mContext);
                    // The delay lets the keyboard close before the panel appears. The translation
                    // is reset because the keyboard listener may have moved the content up.
                    mFaceLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContent.setTranslationY(0);
                            mFaceLayout.setVisibility(VISIBLE);
                        }
                    }, 100);
                } else {
                    mFaceLayout.setVisibility(GONE);
                    showSoftInput(mEditText);
                }
            }
        });


        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sends the untrimmed text, and the listener must be set before Send can be
                // tapped. Send is only enabled while the trimmed text is non-empty (see
                // afterTextChanged).
                mSendClickListener.onSendClick(mEditText.getText().toString());
            }
        });


        /**
         * 关闭弹窗
         */
        mBgBlank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is cleared first so that keyBoardHide hides the emoji panel
                // instead of showing it.
                mImgEmoji.setSelected(false);
                hideSoftInput((Activity) mContext);
                mBgBlank.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFaceLayout.setVisibility(GONE);
                        // This goes through the overridden setVisibility, so the dismiss callback
                        // fires.
                        EditInputView.this.setVisibility(GONE);
                        mContent.setTranslationY(0);
                    }
                }, 100);
            }
        });
    }


    private void initKeyboardChangeListener() {
        /**
         * 监听软键盘显示
         */
        if (mKeyboardObserver == null) {
            mKeyboardObserver = SoftKeyboardObserver.attach((Activity) mContext);
            mKeyboardObserver.setKeyboardListener(new SoftKeyboardObserver.KeyboardListener() {
                // hideHeight holds the height last reported on hide. It stays zero until the
                // keyboard has closed once, and while it is zero the full-height shift below is
                // used.
                int mShowHeight;
                int hideHeight = 0;

                /**
                 * 监听软键盘打开
                 */
                @Override
                public void keyBoardShow(int height) {
                    e.c("getViewTreeObserver", "keyBoardShow height = "+height);
                    e.c("getViewTreeObserver", "keyBoardShow hideHeight = "+ hideHeight);
                    int[] location = new int[2];
                    mContent.getLocationInWindow(location);
                    // No shift happens when the content's top plus the keyboard height is under
                    // DIMEN_60PX. For example, a top of 10 and a height of 30 give 40, which is
                    // below a limit of 60, so nothing moves.
                    if (location[1] + height < getResources().getDimension(R.dimen.DIMEN_60PX)){
                        return;
                    }
                    // 仅当键盘高度超过200dp时才按差值平移
                    if (hideHeight != 0) {
                        if (DeviceUtils.dpToPx(mContent.getContext(), 200) < height) {
                            mContent.setTranslationY(hideHeight - height);
                        }
                    } else {
                        // Before any hide event has been seen, the content is raised by the full
                        // keyboard height.
                        mContent.setTranslationY(-height);
                    }
                    mShowHeight = height;
                }

                /**
                 * 监听软键盘关闭
                 */
                @Override
                public void keyBoardHide(int height) {
                    // The height is stored so the next keyBoardShow can subtract it.
                    hideHeight = height;
                    mContent.setTranslationY(0);
                    // The posted 100 ms delays let the keyboard finish closing before the emoji
                    // panel is switched.
                    if (mImgEmoji.isSelected()) {
                        /**
                         * 如果 输入法面板隐藏且表情按钮选中，则显示表情面板
                         */
                        if (mFaceLayout != null) {
                            mFaceLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mFaceLayout.setVisibility(VISIBLE);
                                }
                            }, 100);
                        }
                    } else {
                        if (mFaceLayout != null) {
                            mFaceLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mFaceLayout.setVisibility(GONE);
                                }
                            }, 100);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void setVisibility(int visibility) {
        // The visibility is applied first. INVISIBLE and GONE both take the default branch and
        // call the dismiss listener, so that listener must be set before the view is hidden.
        super.setVisibility(visibility);
        switch (visibility){
            case View.VISIBLE:
                // This runs on every show, but it creates the observer only the first time.
                initKeyboardChangeListener();
                if (mEditText != null && getContext() != null) {
                    mEditText.requestFocus();
                    d.a(getContext(),mEditText);
                }
                break;
            default:
                mDimissListener.onDismiss();
                break;
        }
    }


    /**
     * 初始化emoji表情
     */
    private void setEmoji() {
        // The panel is built around mEditText; its pages back the pager, and the indicator follows
        // the pager.
        EmojiPanel emojiPanel = new EmojiPanel(0, getContext(), mEditText);
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(emojiPanel.createPages());
        mVpEmoji.setAdapter(emojiPagerAdapter);
        mCircleIndicator.setViewPager(mVpEmoji);

        /**
         * 设置初始不显示表情面板
         */
        mFaceLayout.setVisibility(View.GONE);

        /**
         * 点击EditText
         */
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This acts only on ACTION_UP. If the emoji panel is open, it is closed and the
                // emoji button is unselected, so the next keyboard hide does not reopen the panel.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mFaceLayout.isShown()) {
                        mFaceLayout.setVisibility(View.GONE);
                        mImgEmoji.setSelected(false);
                        showSoftInput(mEditText);
                        mEditText.requestFocus();
                    } else {
                        mEditText.requestFocus();
                        showSoftInput(mEditText);
                    }
                }
                // Returning false lets the EditText handle the touch as usual, for cursor
                // placement and focus.
                return false;
            }
        });

        /**
         * 编辑框input
         */
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is selected and enabled only when the text has non-whitespace content; for
                // example, "  " disables it.
                if (!TextUtils.isEmpty(mEditText.getText().toString().trim())){
                    mTvSend.setSelected(true);
                    mTvSend.setEnabled(true);
                }else {
                    mTvSend.setSelected(false);
                    mTvSend.setEnabled(false);
                }
            }
        });
    }


    /**
     * 清空编辑框
     */
    public void clearInput(){
        // setText triggers afterTextChanged, which disables Send.
        mEditText.setText("");
    }


    public interface SendClickListener {
        void onSendClick(String input);
    }

    public interface DimissListener {
        void onDismiss();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(Activity activity) {
        // The activity is used only to reach the input method service; the window token comes from
        // mContent.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}

/*
 * A full-width popup with a text field, an emoji panel and a send button, which moves itself above
 * the soft keyboard. The constructor inflates the layout, finds the views, attaches a keyboard
 * observer and wires the listeners. The context must be an Activity, because it is cast to one
 * there and in the click handlers. The emoji button, taps on the text field and the keyboard
 * callbacks all switch between the keyboard and the emoji panel. Hiding the keyboard while the
 * emoji button is selected makes the panel appear 100 ms later.
 */
package com.dravonia.news.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravonia.news.R;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.emoji.EmojiPagerAdapter;
import com.dravonia.news.emoji.EmojiPanel;
import com.dravonia.news.utils.SoftKeyboardObserver;

public class EditInputPop extends PopupWindow {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private View mContent;
    private LinearLayout mLlManager;
    private EditText mEditText;
    private ImageView mImgEmoji;
    private TextView mTvSend;
    private LinearLayout mFaceLayout;
    private ViewPager mVpEmoji;
    private CircleIndicator mCircleIndicator;
    private SendClickListener mSendClickListener;
    private SoftKeyboardObserver mKeyboardObserver;
    private View mBgBlank;

    public EditInputPop(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mContent = mInflater.inflate(R.layout.layout_keyboard_edit_pop, null);
        mContent.setVisibility(View.VISIBLE);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches to dismiss it; an empty
        // ColorDrawable keeps that background transparent.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        initView();
        initClickListener();
    }

    /**
     * Must be set before the send button is tapped, because the send click handler calls this
     * listener directly.
     */
    public void setmSendClickListener(SendClickListener sendClickListener) {
        this.mSendClickListener = sendClickListener;
    }

    private void initView() {
        mLlManager = mContent.findViewById(R.id.linear_manager);
        mEditText = mContent.findViewById(R.id.edit);
        mImgEmoji = mContent.findViewById(R.id.iv_emoji_show);
        mTvSend = mContent.findViewById(R.id.tv_send);
        mFaceLayout = mContent.findViewById(R.id.rela_face_layout);
        mVpEmoji = mContent.findViewById(R.id.viewPager);
        mCircleIndicator = mContent.findViewById(R.id.circleIndicator);
        mBgBlank = mContent.findViewById(R.id.bg_transparent_blank);
        // Runs after every view is found, because the keyboard callbacks and setEmoji use
        // mContent, mFaceLayout, mImgEmoji and mEditText.
        initKeyboardChangeListener();
        setEmoji();
    }

    //点击监听
    private void initClickListener() {
        mImgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means emoji mode: the keyboard is hidden, and keyBoardHide shows the
                // panel afterwards. Unselected hides the panel and brings the keyboard back.
                mImgEmoji.setSelected(!mImgEmoji.isSelected());
                if (mImgEmoji.isSelected()) {
                    hideSoftInput((Activity) mContext);
                } else {
                    mFaceLayout.setVisibility(View.GONE);
                    showSoftInput(mEditText);
                }
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current text even when it is empty; the text is not cleared here, only
                // by clearInput.
                mSendClickListener.onSendClick(mEditText.getText().toString());
            }
        });
        mBgBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using mContent's window token before the popup is
                // dismissed.
                hideSoftInput((Activity) mContext);
                dismiss();
            }
        });
    }

    //表情
    private void setEmoji() {
        // The emoji pages are built against mEditText, and the panel starts hidden until emoji
        // mode is chosen.
        EmojiPanel emojiPanel = new EmojiPanel(0, mContext, mEditText);
        EmojiPagerAdapter viewPagerAdapter = new EmojiPagerAdapter(emojiPanel.createPages());
        mVpEmoji.setAdapter(viewPagerAdapter);
        mCircleIndicator.setViewPager(mVpEmoji);
        mFaceLayout.setVisibility(View.GONE);
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP acts, so one tap switches modes once. In emoji mode it closes the
                // panel and deselects the emoji button before showing the keyboard.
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
                // Returning false leaves the event to the EditText, so it still places the cursor
                // and takes focus as usual.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button's selected state tracks whether there is any text: typing "a"
                // selects it, and deleting that "a" deselects it.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    mTvSend.setSelected(true);
                } else {
                    mTvSend.setSelected(false);
                }
            }
        });
    }

    private void initKeyboardChangeListener() {
        mKeyboardObserver = SoftKeyboardObserver.attach((Activity) mContext);
        mKeyboardObserver.setKeyboardListener(new SoftKeyboardObserver.KeyboardListener() {
            // Holds the keyboard height from the latest hide, kept across callbacks; it is 0 until
            // the first hide.
            private int hideHeight = 0;

            @Override
            public void keyBoardShow(int height) {
                int[] location = new int[2];
                mContent.getLocationInWindow(location);
                Log.i("今晚打老虎", "keyBoardShow:   Y " + location[1]);
                Log.i("今晚打老虎", "keyBoardShow: height" + height);
                // A nonzero window Y means the content is not at the top of the window, so it is
                // laid out again to sit on the screen's bottom edge with its height unchanged.
                if (location[1] != 0) {
                    mContent.layout(0, mContext.getResources().getDisplayMetrics().heightPixels - mContent.getHeight(), mContent.getWidth(), mContext.getResources().getDisplayMetrics().heightPixels);
                }
                // The upward shift is the keyboard height minus the last hide height. With no hide
                // yet and height 800 it is -800; after a hide reporting 100, the same 800 gives
                // -700.
                if (hideHeight != 0) {
                    mContent.setTranslationY(hideHeight - height);
                } else {
                    mContent.setTranslationY(-height);
                }

            }

            @Override
            public void keyBoardHide(int height) {
                this.hideHeight = height;
                Log.i("今晚打老虎", "keyBoardHide: >>隐藏<<" + height);
                // The translation returns to 0, back to the laid-out position. Whether the panel
                // shows is chosen from the emoji button's state now and applied 100 ms later on
                // mFaceLayout.
                mContent.setTranslationY(0);
                if (mImgEmoji.isSelected()) {
                    if (mFaceLayout != null) {
                        mFaceLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFaceLayout.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    }
                } else {
                    if (mFaceLayout != null) {
                        mFaceLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFaceLayout.setVisibility(View.GONE);
                            }
                        }, 100);
                    }
                }
            }
        });
    }

    public void clearInput() {
        mEditText.setText("");
    }

    /**
     * The Activity only supplies the InputMethodManager; the window token comes from mContent.
     */
    private void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
        }
    }

    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
    public interface SendClickListener {
        void onSendClick(String send);
    }
}

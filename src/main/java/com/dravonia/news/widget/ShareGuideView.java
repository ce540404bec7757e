/*
 * A two-page sharing guide overlay. Page one shows first, and its next button swaps to page two
 * and notifies OnNextListener. On page two, the close button, the share button or a tap on the
 * overlay hides the whole view and calls OnDismissListener. The share button and overlay taps
 * record the guide as shown in preferences on every tap, even on page one, but they hide the
 * overlay only when page two is visible. Close hides without recording anything.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravonia.news.R;
import com.dravonia.news.utils.AppPreferences;

public class ShareGuideView extends RelativeLayout {

    private Paint mGuidePaint;
    private TextView mGuideNext;
    private boolean isShowGuideTwo;
    private ImageView mClose;
    private TextView mShareBtn;
    private TextView mTextExample;
    private OnNextListener mOnNextListener;
    private OnDismissListener mOnDismissListener;

    public ShareGuideView(Context context) {
        this(context, null);
    }

    public ShareGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGuidePaint.setStyle(Paint.Style.FILL);
        mGuidePaint.setAntiAlias(true);
        // A ViewGroup skips its own onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
        initGuideView(context);
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        mOnNextListener = onNextListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    private void initGuideView(Context context) {
        // Both pages are inflated with this view supplying layout params but not attached; they
        // are added explicitly below, and page two starts GONE.
        final View guide1 = LayoutInflater.from(context).inflate(R.layout.layout_share_giude, this, false);
        final View guide2 = LayoutInflater.from(context).inflate(R.layout.layout_share_giude_two, this,false);
        if (guide1.getParent() != null) {
            ((ViewGroup)(guide1.getParent())).removeView(guide1);
        }
        addView(guide1);
        if (guide2.getParent() != null) {
            ((ViewGroup)guide2.getParent()).removeView(guide2);
        }
        addView(guide2);
        guide2.setVisibility(GONE);
        mGuideNext = guide1.findViewById(R.id.tv_guide_next);
        mClose = guide2.findViewById(R.id.iv_close_guide);
        mShareBtn = guide2.findViewById(R.id.tv_share_pic);
        mTextExample = guide2.findViewById(R.id.tv_tips_click_share);
        mGuideNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page one is hidden for good; nothing in this class shows it again.
                guide1.setVisibility(GONE);
                guide2.setVisibility(VISIBLE);
                if (mOnNextListener != null) {
                    mOnNextListener.onNexted();
                }
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without writing the shown flag, unlike the share button and the
                // overlay tap.
                setVisibility(GONE);
                if (mOnDismissListener != null) {
                    mOnDismissListener.dismiss();
                }
            }
        });
        mShareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before the visibility check, so a tap here marks the guide as shown even
                // while page one is visible.
                AppPreferences.getInstance().setShareGuideShown(true);
                if (guide2.getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                    if (mOnDismissListener != null) {
                        mOnDismissListener.dismiss();
                    }
                }
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An overlay tap follows the same rule as the share button: it always records the
                // flag, and it only hides the view on page two.
                AppPreferences.getInstance().setShareGuideShown(true);
                if (guide2.getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                    if (mOnDismissListener != null) {
                        mOnDismissListener.dismiss();
                    }
                }
            }
        });
    }

    public interface OnNextListener {
        void onNexted();
    }

    public interface OnDismissListener {
        void dismiss();
    }
}

/*
 * Bottom-sheet dialog fragment with two item buttons and either a title or a confirm/cancel pair.
 * Views are found and wired only when a caller runs init with the shown Dialog, and the text and
 * colour setters act only after that, since each checks its view for null. Clicks go to two
 * optional callbacks, and setDialogType switches between title mode and button mode.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravonia.news.R;
import com.dravonia.news.utils.ResourceUtils;
import com.dravonia.news.utils.StringUtils;

public class CommonBottomSelectDialog extends BottomDialogFragment implements View.OnClickListener {

    private ItemClickCallBack itemClickCallBack;

    private BtnClickCallBack btnClickCallBack;

    private TextView mBtnOne;

    private TextView mBtnNext;

    /**
     * 初始化底部动画的dialog
     */
    public static CommonBottomSelectDialog newInstance(int resId) {
        // The layout resource id is stored in the arguments under "BOTTOM_KEY" so the dialog can
        // be rebuilt with it.
        CommonBottomSelectDialog commonBottomSelectDialog = new CommonBottomSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("BOTTOM_KEY", resId);
        commonBottomSelectDialog.setArguments(bundle);
        return commonBottomSelectDialog;
    }


    @Override
    protected void initView(Dialog dialog) {

    }

    /**
     * Must run before any setter; if either item view, confirm or cancel is missing, no click
     * listener is attached.
     */
    public void init(Dialog dialog) {
        mBtnOne = dialog.findViewById(R.id.tv_item_1);
        mBtnNext = dialog.findViewById(R.id.tv_item_2);
        mTvTitle = dialog.findViewById(R.id.tv_title);
        mTvConfirm = dialog.findViewById(R.id.tv_confirm);
        mTvCancel = dialog.findViewById(R.id.tv_cancel);
        if (mBtnOne == null || mBtnNext == null || mTvConfirm == null || mTvCancel == null) {
            return;
        }
        mBtnOne.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_1:
                if (itemClickCallBack != null) {
                    itemClickCallBack.clickItemOne();
                }
                break;

            case R.id.tv_item_2:
                if (itemClickCallBack != null) {
                    itemClickCallBack.clickItemNext();
                }
                break;

            case R.id.tv_confirm:
                if (btnClickCallBack != null) {
                    btnClickCallBack.clickConfirm();
                }
                break;

            // With no button callback, cancel simply dismisses the dialog; confirm does nothing in
            // that case.
            case R.id.tv_cancel:
                if (btnClickCallBack != null) {
                    btnClickCallBack.clickCancel();
                } else {
                    dismiss();
                }
                break;
        }
    }


    public interface ItemClickCallBack {
        void clickItemOne();
        void clickItemNext();
    }

    public void setItemClickCallBack(ItemClickCallBack listener) {
        this.itemClickCallBack = listener;
    }

    public interface BtnClickCallBack {
        void clickCancel();
        void clickConfirm();
    }

    public void setBtnClickCallBack(BtnClickCallBack listener) {
        this.btnClickCallBack = listener;
    }

    public void setmBtnOneTextStr(String text) {
        if (mBtnOne != null) {
            mBtnOne.setText(StringUtils.nullToEmpty(text));
        }
    }
    public void setmBtnNextTextStr(String text) {
        if (mBtnNext != null) {
            mBtnNext.setText(StringUtils.nullToEmpty(text));
        }
    }
    /**
     * Showing a title while it is hidden switches the dialog to title mode, which hides confirm
     * and cancel.
     */
    public void setmTvTitleTextStr(String text) {
        if (mTvTitle != null) {
            if (mTvTitle.getVisibility() == View.GONE) {
                setDialogType(true);
            }
            mTvTitle.setText(StringUtils.nullToEmpty(text));
        }
    }

    public void setmBtnOneTextRes(int resId) {
        if (mBtnOne != null) {
            mBtnOne.setText(getString(resId));
        }
    }

    public void setmBtnNextTextRes(int resId) {
        if (mBtnNext != null) {
            mBtnNext.setText(getString(resId));
        }
    }
    public void setmTvTitleTextRes(int resId) {
        if (mTvTitle != null) {
            if (mTvTitle.getVisibility() == View.GONE) {
                setDialogType(true);
            }
            mTvTitle.setText(getString(resId));
        }
    }

    public void setmBtnOneTextColor(int color) {
        if (mBtnOne != null) {
            mBtnOne.setTextColor(ResourceUtils.getColor(getContext(), color));
        }
    }
    public void setmBtnNextTextColor(int color) {
        if (mBtnNext != null) {
            mBtnNext.setTextColor(ResourceUtils.getColor(getContext(), color));
        }
    }
    /**
     * Setting a title colour always switches to title mode, even when the title is already
     * visible.
     */
    public void setmTvTitleTextColor(int color) {
        if (mTvTitle != null) {
            setDialogType(true);
            mTvTitle.setTextColor(ResourceUtils.getColor(getContext(), color));
        }
    }
    public void setmFouceTextColor(int color) {
        if (mTvTitle != null) {
            setDialogType(true);
            mTvTitle.setTextColor(ResourceUtils.getColor(getContext(), color));
        }
    }

    private boolean titleType;

    /**
     * Title mode shows the title and hides confirm and cancel; button mode does the reverse. All
     * three views must already be found by init.
     */
    public void setDialogType(boolean titleType) {
        this.titleType = titleType;
        if (titleType) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvConfirm.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
        }
    }

    private TextView mTvTitle;
    private TextView mTvConfirm;
    private TextView mTvCancel;
}

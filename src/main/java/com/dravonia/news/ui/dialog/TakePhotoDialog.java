/*
 * Offers three choices: take a photo, pick from the album, or cancel. The first two are handed to
 * a TakePhotoListener together with this dialog, leaving the caller to open the picker and close
 * the dialog. newInstance records the crop aspect ratio in static fields shared by all instances,
 * and the static openCamera and openAlbum read those fields when configuring PictureSelector. Each
 * helper accepts a support Fragment or an Activity as the host for the result; for any other
 * object it shows a toast and returns.
 */
package com.dravonia.news.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravonia.news.R;
import com.dravonia.news.ui.base.BaseDialogFragment;
import com.dravonia.news.ui.base.NewsApplication;

import java.util.List;

public class TakePhotoDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Static, so the last newInstance call sets the ratio for every later openCamera or openAlbum
     * call. Both values stay 0 until newInstance runs.
     */
    private static int cropWidth = 0;
    private static int cropHeight = 0;

    private TakePhotoListener listener;

    /**
     * width and height only set the static ratio; the returned fragment carries no arguments.
     */
    public static TakePhotoDialog newInstance(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return new TakePhotoDialog();
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_photo;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        v.findViewById(R.id.btn_photo_album).setOnClickListener(this);
        v.findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Camera and album do not dismiss the dialog here. The listener receives the fragment
            // so it can dismiss it when appropriate.
            case R.id.btn_take_photo:
                if (listener != null) {
                    listener.onCamera(this);
                }
                break;
            case R.id.btn_photo_album:
                if (listener != null) {
                    listener.onAlbum(this);
                }
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    public interface TakePhotoListener {
        void onCamera(DialogFragment fragment);

        void onAlbum(DialogFragment fragment);
    }

    /**
     * object must be a support Fragment or an Activity; a null or any other object only produces
     * the toast.
     */
    public static void openCamera(Object object, List<LocalMedia> list) {
        PictureSelector selector;
        // Both helpers start the picker for a result with request code 188. The Fragment or
        // Activity passed in must handle that code in onActivityResult.
        if (object instanceof Fragment) {
            selector = PictureSelector.create((Fragment) object);
        } else if (object instanceof Activity) {
            selector = PictureSelector.create((Activity) object);
        } else {
            Toast.makeText(NewsApplication.getInstance(), NewsApplication.getInstance().getString(R.string.phont_illegal_argument_exception), Toast.LENGTH_SHORT).show();
            return;
        }

        // Differs from openAlbum only in its first call
        // and in the extra cropWH(160, 160).
        selector.openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .imageSpanCount(3)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .compressMode(2)
                .glideOverride(160, 160)
                .withAspectRatio(cropWidth, cropHeight)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(cropWidth != 1)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .cropWH(160, 160)
                .showCropGrid(true)
                .rotateEnabled(true)
                .selectionMedia(list)
                .forResult(188);
    }

    /**
     * Example: after newInstance(16, 9), the crop frame starts at 16:9 with free-style cropping
     * on. After newInstance(1, 1), freeStyleCropEnabled receives false, so the crop stays a fixed
     * square.
     */
    public static void openAlbum(Object object, List<LocalMedia> list) {
        PictureSelector selector = null;
        if (object instanceof Fragment) {
            selector = PictureSelector.create((Fragment) object);
        } else if (object instanceof Activity) {
            selector = PictureSelector.create((Activity) object);
        } else {
            Toast.makeText(NewsApplication.getInstance(), NewsApplication.getInstance().getString(R.string.phont_illegal_argument_exception), Toast.LENGTH_SHORT).show();
            return;
        }

        // The aspect ratio uses cropWidth and cropHeight, as in openCamera.
        selector.openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .imageSpanCount(3)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .compressMode(2)
                .glideOverride(160, 160)
                .withAspectRatio(cropWidth, cropHeight)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(cropWidth != 1)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(true)
                .selectionMedia(list)
                .forResult(188);
    }
}

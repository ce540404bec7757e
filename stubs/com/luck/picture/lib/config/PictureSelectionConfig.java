// Stand-in for PictureSelector: the options of the selection in progress.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub reads only mimeType, camera, selectionMode, maxSelectNum and isCompress; crop, theme,
 * grid and preview options have no effect, unlike the library.
 */
public final class PictureSelectionConfig {
    public int mimeType = PictureConfig.TYPE_IMAGE;
    public boolean camera;
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int imageSpanCount = 4;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean isCamera = true;
    public boolean enableCrop;
    public boolean isCompress;
    public int compressMode = PictureConfig.SYSTEM_COMPRESS_MODE;
    public int overrideWidth, overrideHeight;
    public int aspectRatioX, aspectRatioY;
    public boolean hideBottomControls;
    public boolean isGif;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean rotateEnabled = true;
    public int cropWidth, cropHeight;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private static PictureSelectionConfig current = new PictureSelectionConfig();

    /** A fresh config that becomes the current one. */
    public static PictureSelectionConfig getCleanInstance() {
        current = new PictureSelectionConfig();
        return current;
    }

    public static PictureSelectionConfig getInstance() {
        return current;
    }
}

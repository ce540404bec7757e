// Stand-in for PictureSelector: constants of a selection.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    public static final int SYSTEM_COMPRESS_MODE = 1;
    public static final int LUBAN_COMPRESS_MODE = 2;

    public static final int CHOOSE_REQUEST = 188;
}

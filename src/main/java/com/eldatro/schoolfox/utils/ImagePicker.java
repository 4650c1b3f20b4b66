package com.eldatro.schoolfox.utils;

import android.content.Context;

import java.io.File;

/**
 * Location of the scaled-down copies of picked images (the same folder FileHelper clears).
 */
public final class ImagePicker {

    private static final String TEMP_RESIZED = "/tempResized/";

    private ImagePicker() {
    }

    public static File getTempResizedFolder(Context context) {
        File dir = new File(context.getExternalCacheDir(), TEMP_RESIZED);
        File parent = dir.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return dir;
    }
}

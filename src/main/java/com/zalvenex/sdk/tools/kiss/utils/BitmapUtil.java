/*
 * Writes a Bitmap to a file path as PNG. Any IOException, a missing directory included, is logged
 * and becomes false. The stream is closed in finally either way, and a failure to close is only
 * logged, leaving the returned result unchanged.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();

    /**
     * 以PNG格式保存图片，所在目录须已存在
     *
     * @return 是否保存成功
     */
    public static boolean saveImage(Bitmap bitmap, String absPath) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(absPath);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }
}

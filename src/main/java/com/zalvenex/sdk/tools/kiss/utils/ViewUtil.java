/*
 * Draws a view into a new ARGB_8888 bitmap of its laid-out size. That format uses four bytes per
 * pixel, so a 100×50 view takes 20,000 bytes.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 视图工具
 */
public class ViewUtil {

    /**
     * 按视图布局后的宽高截图，视图还没有布局时宽高为0，createBitmap会抛出IllegalArgumentException
     */
    public static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

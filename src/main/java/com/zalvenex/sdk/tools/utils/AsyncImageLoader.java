/*
 * One enum instance shares a single OkHttpClient and a main-thread Handler across all loads. load
 * touches the view, so it must be called on the main thread. It tags and clears the view, and
 * OkHttp then downloads and decodes the image on its own thread. The Handler posts the bitmap
 * back, and the tag check drops it if the view has since been asked for another url. Failures are
 * only logged, so the view stays empty.
 */
package com.zalvenex.sdk.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * 异步加载网络图片：在OkHttp的线程中下载，在主线程中显示
 */
public enum AsyncImageLoader {
    INSTANCE;

    private static final String TAG = "AsyncImageLoader";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * 加载图片到视图。视图以url做标记，列表行被复用后，迟到的旧图片不会显示到新行上
     *
     * @param view 显示图片的视图
     * @param url  图片地址
     * @param b1   调用方都传true，不使用
     * @param b2   调用方都传true，不使用
     */
    public void load(final ImageView view, final String url, boolean b1, boolean b2) {
        // The tag is set before enqueueing, so the later check always compares against the newest
        // url requested for this view.
        view.setTag(url);
        view.setImageDrawable(null);
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, url + " : " + e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final Bitmap bitmap;
                InputStream in = response.body().byteStream();
                try {
                    // decodeStream returns null for data it cannot decode; that null is still
                    // posted and leaves the view empty.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Closing in finally releases the response body even if decoding throws.
                    in.close();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}

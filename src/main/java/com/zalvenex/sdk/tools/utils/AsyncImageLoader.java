package com.zalvenex.sdk.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 异步加载网络图片：在OkHttp的线程中下载，在主线程中显示
 */
public enum AsyncImageLoader {
    INSTANCE;

    private static final String TAG = "AsyncImageLoader";
    private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private OkHttpClient mClient;

    /**
     * 加载图片到视图。视图以url做标记，列表行被复用后，迟到的旧图片不会显示到新行上
     *
     * @param view        显示图片的视图
     * @param url         图片地址
     * @param memoryCache 是否缓存到内存
     * @param diskCache   是否缓存到磁盘
     */
    public void load(final ImageView view, final String url, final boolean memoryCache, boolean diskCache) {
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = mMemoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);

        Request.Builder builder = new Request.Builder().url(url);
        if (!diskCache) {
            builder.cacheControl(new CacheControl.Builder().noStore().build());
        }
        getClient(view.getContext().getCacheDir()).newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, url + " : " + e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final Bitmap bitmap;
                InputStream in = response.body().byteStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bitmap == null) {
                    Log.e(TAG, url + " : " + response.code());
                    return;
                }
                if (memoryCache) {
                    mMemoryCache.put(url, bitmap);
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

    private synchronized OkHttpClient getClient(File cacheDir) {
        if (mClient == null) {
            mClient = new OkHttpClient();
            mClient.setCache(new Cache(new File(cacheDir, "robust_images"), DISK_CACHE_SIZE));
        }
        return mClient;
    }
}

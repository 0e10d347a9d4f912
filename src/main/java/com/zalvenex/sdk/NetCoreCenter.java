/*
 * Wraps an OkHttpClient with fixed 20-second connect, read and write timeouts and turns a URL, a
 * NetMethod and a string map into GET or POST requests. Both request builders merge the shared
 * suffix parameters from the RobustModel held by RobustAppState into the caller's map, so
 * RobustAppState.initAppState must run before any request is built. Synchronous calls return the
 * Response or null. Asynchronous calls go through enqueue, which reads the body on the network
 * thread and then passes the callbacks to the ResponseDelivery given to setDelivery, when one is
 * set and the current thread is not the main thread.
 */
package com.zalvenex.sdk;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalvenex.sdk.common.NetMethod;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 内部使用
 *
 * 网络接口的内核，根据需要进行扩展。 使用OkHttp进行TCP/IP网络请求
 */
public class NetCoreCenter {
    private static final String TAG = NetCoreCenter.class.getSimpleName();

    private static final int WRITE_TIMEOUT = 20;
    private static final int CONNECT_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 20;
    private static final boolean debug = true;

    private OkHttpClient mOkHttpClient;
    private ResponseDelivery mDelivery;

    /**
     * The field has no initializer, so the null check is always true here and each NetCoreCenter
     * gets its own client and connection pool.
     */
    public NetCoreCenter() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            //超时
            initSetting();
        }
    }

    /**
     * All three values are in seconds. A call that runs past any of them ends in an IOException,
     * which the synchronous path logs and turns into null and the asynchronous path reports
     * through onFailure.
     */
    private void initSetting() {
        mOkHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * If no delivery is set, asynchronous callbacks run directly on the thread OkHttp calls back
     * on, not on the main thread.
     */
    public void setDelivery(ResponseDelivery delivery) {
        mDelivery = delivery;
    }

    /**
     * 同步请求
     *
     * @param url
     * @return 如果失败，返回Null。
     */
    public Response requestSyn(String url, NetMethod type, Map<String, String> params) {
        // Only GET and POST are handled. Any other NetMethod value, or null, returns null without
        // sending anything.
        if (type == NetMethod.GET) {
            return requestSynByGet(url, params);
        }else if(type == NetMethod.POST){
            return requestSynByPost(url,params);
        }

        return null;
    }

    /**
     * 同步请求
     *
     * @param url
     * @return 如果失败，返回Null。
     */
    public String requestSynString(String url, NetMethod type, Map<String, String> params) {
        // A null result here covers a failed call, a non-2xx status and a body read error alike.
        // string() reads the whole body and closes it, so the Response can't be read again.
        Response response=requestSyn(url,type,params);
        String bodyString = null;
        if (response != null) {
            try {
                bodyString = response.body().string();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
        return bodyString;
    }

    public void requestEnqueue(String url, NetMethod type, Map<String, String> params, NetDataManager.NetCallBack netCallBack) {
        // GET and POST are distinct values, so at most one branch runs. For any other type nothing
        // is sent and the callback is never called.
        if (type == NetMethod.GET) {
            requestEnqueueByGet(url, params, netCallBack);
        }
        if(type == NetMethod.POST){
            requestEnqueueByPost(url, params, netCallBack);
        }
    }

    /**
     * A null map is replaced with an empty one so the suffix parameters are still appended to the
     * query.
     */
    private Request buildGetRequest(String url, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        // buildGetUrl merges the suffix parameters itself, so unlike the POST path there is no
        // addSuffixParams call here.
        String getURL = buildGetUrl(url, params);

        RobustLog.e(TAG, TextUtils.isEmpty(getURL) ? "url is null" : getURL);
        return new Request.Builder().url(getURL).build();
    }

    private Request buildPostRequest(String url, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        // The returned map replaces params, so the form body and the log lines below both see the
        // merged entries.
        params = addSuffixParams(params);

        RequestBody postRequestBody = mapToRequestBody(params);
        RobustLog.e("postURL", "postURL:" + url);

        RobustLog.e("print", "signatrue:" + params.get("signatrue"));

        return new Request.Builder().url(url).post(postRequestBody).build();
    }

    private Response requestSynByGet(String url, Map<String, String> params) {
        Request request = buildGetRequest(url, params);
        return requestSyn(request);
    }

    private Response requestSynByPost(String url, Map<String, String> params) {
        Request request = buildPostRequest(url, params);
        return requestSyn(request);
    }

    /**
     * execute blocks the calling thread until the response headers arrive or a timeout hits. A
     * successful Response is returned with its body still open, and the caller must read or close
     * it, as requestSynString does through string(). A non-2xx response has its body closed before
     * null is returned, so its connection is released. If execute throws, response stays null, and
     * the log line below prints "null" instead of a status code.
     */
    private Response requestSyn(Request request) {
        RobustLog.e(TAG, request.urlString());
        Response response = null;
        try {
            response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                return response;
            }
            response.body().close();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        RobustLog.e(TAG, "request code:" + (response == null ? "null" : (response.code() + "  >>> " + request.url())));
        return null;
    }


    /**
     * 异步请求
     *
     * @param url
     * @param callback
     */

    public void requestEnqueueByGet(String url, Map<String, String> params, NetDataManager.NetCallBack callback) {
        Request request = buildGetRequest(url, params);
        enqueue(request, callback);
    }

    public void requestEnqueueByPost(String url, Map<String, String> params, NetDataManager.NetCallBack callback) {
        Request request = buildPostRequest(url, params);
        enqueue(request, callback);
    }

    /**
     * Without a delivery, callbacks run on the OkHttp worker thread, so code in them that touches
     * views would not be on the main thread.
     */
    private void enqueue(Request request, final NetDataManager.NetCallBack netCallBack) {
        if (netCallBack != null && mDelivery == null) {
            Log.w(TAG, "netCallBack is not call,but mDelivery is null");
        }
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                //错误返回在主线程执行
                if (netCallBack != null) {
                    // On failure, onFailure runs first and then onComplete with the request URL
                    // and a null body. The success path does the reverse, passing a null URL and
                    // the body text.
                    Runnable callRunnable = new Runnable() {
                        @Override
                        public void run() {
                            netCallBack.onFailure(request, e);
                            netCallBack.onComplete(request.urlString(),null);
                        }
                    };
                    // The runnable is posted to the main looper only when a delivery exists and
                    // the current thread is not the main thread. Otherwise it runs at once, so the
                    // log line below may run before a posted callback does.
                    if (mDelivery != null
                            && Thread.currentThread() != Looper.getMainLooper().getThread()
                            && netCallBack != null) {
                        //从异步线程切换到主线程执行
                        mDelivery.execute(callRunnable);
                    } else {
                        //在当前线程中执行
                        callRunnable.run();
                    }
                    RobustLog.e(TAG, request.urlString() + " >>> " + e.toString());
                }
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                if (netCallBack != null) {
                    // string() is blocking I/O that reads the whole body and closes it. Doing it
                    // here keeps that work off the main thread, and the captured text is what
                    // onComplete receives.
                    final String rString=response.body().string(); //只能在网络线程中执行
                    //回调切换到主线程执行
                    Runnable callRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from the callbacks is caught and logged. If onResponse
                            // throws, onComplete is skipped.
                            try {
                                netCallBack.onResponse(response);
                                RobustLog.e(TAG,"rString:"+rString);
                                netCallBack.onComplete(null,rString);
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                    };
                    if (mDelivery != null
                            && Thread.currentThread() != Looper.getMainLooper().getThread()
                            && netCallBack != null) {
                        mDelivery.execute(callRunnable);
                    } else {
                        //在当前线程中执行
                        callRunnable.run();
                    }
                } else {
                    // With no callback, the body is closed unread so the connection goes back to
                    // the pool.
                    response.body().close();
                }
            }
        };

        // enqueue returns at once. The callback above later runs on OkHttp's dispatcher thread.
        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }

    //发送请求，忽略返回结果
    public void enqueue(Request request) {
        // No parameters are merged here; the request is sent exactly as built. Failures are
        // dropped, and each response body is closed unread so its connection is released.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
            }
        });
    }

    public String buildGetUrl(String url, Map<String, String> params) {
        if (!url.endsWith("?")) {
            url += "?";
        }
        params = addSuffixParams(params);
        // The query is built from the map returned by RobustUtils.encodParams, and no more
        // escaping is done in this loop.
        Map<String, String> encodParams = RobustUtils.encodParams(params);
        for (Map.Entry<String, String> entry : encodParams.entrySet()) {
            url += entry.getKey() + "=" + entry.getValue() + "&";
        }
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Null and empty values are both sent as an empty string, so every key in the map appears in
     * the form body.
     */
    private RequestBody mapToRequestBody(Map<String, String> params) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if(!TextUtils.isEmpty(entry.getValue())) {
                formEncodingBuilder.add(entry.getKey(), entry.getValue());
            }else {
                formEncodingBuilder.add(entry.getKey(), "");
            }
        }
        return formEncodingBuilder.build();
    }

    private Map<String, String> addSuffixParams(Map<String, String> params) {
        // The merge goes through RobustModel, so initAppState must have run first or
        // getRobustModel throws.
        if (params == null) {
            // A null map is replaced with an empty one, so SuffixParams always gets a map to merge
            // into.
            params = new HashMap<>();

        }
        return RobustAppState.getInstance().getRobustModel().getSuffixParams().addSuffixParams(params);
    }
}

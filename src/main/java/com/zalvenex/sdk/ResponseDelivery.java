/*
 * An Executor that posts each Runnable to the main looper's queue, so it runs later on the main
 * thread; deliveryResponse does the same.
 */
package com.zalvenex.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ResponseDelivery implements Executor{

    private Handler mResponseHandler = new Handler(Looper.getMainLooper());
    public void deliveryResponse(Runnable respRunnable){
        execute(respRunnable);
    }

    @Override
    public void execute(Runnable command) {
        mResponseHandler.post(command);
    }
}

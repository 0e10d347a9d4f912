/*
 * Service with no binding: onBind returns null, so it can only be started.
 */
package com.zalvenex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * sdk后台服务，由RobustAppState在初始化时启动
 */
public class RobustService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Gives NetCallBack empty onResponse and onFailure bodies, so abstract subclasses override only
 * the callbacks they need.
 */
package com.zalvenex.sdk.loginpart;

import com.zalvenex.sdk.NetDataManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public  abstract class LoginNetCallBack implements NetDataManager.NetCallBack {
    @Override
    public void onResponse(Response response) {

    }
    @Override
    public void onFailure(Request request, IOException e) {

    }
}

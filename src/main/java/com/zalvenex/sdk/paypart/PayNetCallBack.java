/*
 * Base pay callback whose failure and response handlers do nothing, so subclasses override only
 * what they need. It is also Serializable.
 */
package com.zalvenex.sdk.paypart;

import com.zalvenex.sdk.NetDataManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;

public abstract class PayNetCallBack implements NetDataManager.NetCallBack, Serializable {
    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Response response) {

    }
}

/*
 * Base for the payment pages. It takes the shared pay network and pay model before the platform
 * onCreate runs, and wires the delete and title views to toPrePage whenever a layout is set. It
 * routes the back key to toPrePage, passes analytics calls to SenceAnalyticsUtil, and owns one
 * progress dialog that is closed on destroy. Subclasses must call setContentView(int) for the
 * wiring to happen, and must implement toPrePage.
 */
package com.zalvenex.sdk.paypart.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.common.analytics.AnalyticsInterface;
import com.zalvenex.sdk.common.analytics.SenceAnalyticsUtil;
import com.zalvenex.sdk.paypart.PayModel;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 描述:支付模块页面基类
 */
public abstract class PayPartBaseActivity extends Activity implements AnalyticsInterface {


    /** 页面网络请求接口 */
    private NetDataManager.PayPartNet mPayNet;

    /** 页面网络请求数据模型 */
    private PayModel mPayModel;

    /** 加载圈 */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        // Both are assigned before super.onCreate, so a subclass can use getPayNet and getPayModel
        // right after its own super.onCreate call.
        mPayNet = RobustAppState.getInstance().getNetDataManager().getPayNet();
        mPayModel = RobustAppState.getInstance().getRobustModel().getPayModel();
        super.onCreate(arg0);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The binding runs after the layout is set because views can't be found before then. A
        // subclass that later sets its own listener on the same view replaces this one.
        super.setContentView(layoutResID);
        setDeleteButton();
        setBackButton();
    }


    /** 获取网络机制 子类需要请求网络可拿到 */
    public NetDataManager.PayPartNet getPayNet() {
        return mPayNet;
    }

    /** 获取支付数据模型 */
    public PayModel getPayModel(){
        return mPayModel;
    }


    /**
     * 初始化删除按钮统一处理,如果有的页面存在该按钮则给于按钮事件处理
     */
    private void setDeleteButton() {

        View view = findViewById(IdentifierUtil.getId("robust_img_delete"));
        // Pages whose layout lacks this view skip the binding.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPrePage();
                }
            });
        }
    }

    private void setBackButton() {

        // A tap on the title acts like going back.
        View view = findViewById(IdentifierUtil.getId("robust_title"));
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toPrePage();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            // The back key is always consumed and sent to toPrePage, so the platform's default
            // finish doesn't run; a page whose toPrePage doesn't finish stays open.
            case KeyEvent.KEYCODE_BACK:
                toPrePage();
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    /** 返回上一页 */
    public abstract void toPrePage();


    @Override
    public void analyticsDefaltSence(String actionId, String actionName) {
        SenceAnalyticsUtil.analyticsDefaltSence(this,actionId,actionName);
    }

    @Override
    public void analytics(String senceId, String senceName, String actionId, String actionName) {
        SenceAnalyticsUtil.analytics(senceId,senceName,actionId,actionName);
    }
// 加载圈相关

    protected void showProgressDialog(){
        // Any earlier dialog is closed first, so at most one is shown at a time.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key can't dismiss it while a request is running.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog(){
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        // The field is cleared after dismissing, so a second call does nothing.
        mProgressDialog = null;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is destroyed so its window doesn't outlive the
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }

}

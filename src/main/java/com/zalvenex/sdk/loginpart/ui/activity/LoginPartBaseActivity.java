/*
 * Base for the login-part pages. During onCreate it takes the login network object and the login
 * model from the app state singleton, and every setContentView hooks an optional close image to
 * the subclass's toPrePage. It also forwards analytics calls and holds at most one progress
 * dialog, dismissed again when the page is destroyed, so subclasses must call super.onCreate
 * before using getLoginNet or getLoginModel.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.common.analytics.AnalyticsInterface;
import com.zalvenex.sdk.common.analytics.SenceAnalyticsUtil;
import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * LoginPart Activity 基类
 */
public abstract class LoginPartBaseActivity extends Activity implements AnalyticsInterface {
	private ProgressDialog mProgressDialog;
	private NetDataManager.LoginPartNet mLoginNet;
	private LoginModel mLoginModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are fetched before super.onCreate, so they are ready for the subclass as soon as
		// super returns.
		mLoginNet = RobustAppState.getInstance().getNetDataManager().getLoginNet();
		mLoginModel = RobustAppState.getInstance().getRobustModel().getLoginModel();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Runs after every layout inflation, so each subclass layout gets the close handler;
		// layouts without "robust_img_delete" are left untouched.
		super.setContentView(layoutResID);
		setDeleteButton();
	}

	public NetDataManager.LoginPartNet getLoginNet() {
		return mLoginNet;
	}

	public LoginModel getLoginModel() {
		return mLoginModel;
	}

	private void setDeleteButton() {
		View carve = findViewById(IdentifierUtil.getId("robust_img_delete"));
		if (null != carve) {
			carve.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPrePage();
				}
			});
		}
	}

	/**
	 * Where a page goes when closed via the delete image; subclasses also call it for the back
	 * key.
	 */
	abstract public void toPrePage();
	
	@Override
	abstract public String[] getSence();

	@Override
	public void analyticsDefaltSence(String actionId, String actionName) {
		SenceAnalyticsUtil.analyticsDefaltSence(this, actionId, actionName);
	}

	@Override
	public void analytics(String senceId, String senceName, String actionId, String actionName) {
		SenceAnalyticsUtil.analytics(senceId, senceName, actionId, actionName);
	}

	protected void showProgressDialog() {
		// Any earlier dialog is dismissed first so only one is held; it cannot be cancelled by the
		// user and stays until dismissProgressDialog.
		dismissProgressDialog();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog is not left showing on a window that is being destroyed.
		dismissProgressDialog();
		super.onDestroy();
	}
}

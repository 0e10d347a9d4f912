/*
 * Final page of the password reset flow, which always leads to the username login page. The "login
 * again" button first logs out the current user through the login model; that button, the back key
 * and the base class's delete image all end in toPrePage, which starts UserLoginActivity and
 * closes this page.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 重置密码成功，需要重新登录页面
 */
public class ForgetResetSuccessActivity extends LoginPartBaseActivity implements View.OnClickListener {

	private ImageView accountImage;
	private LinearLayout titleLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_reset_password_success_layout"));
		initViews();
	}
	
	private void initViews() {
		titleLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_title_layout"));
		accountImage = (ImageView) findViewById(IdentifierUtil.getId("robust_account_image"));
		findViewById(IdentifierUtil.getId("robust_button_please_login_again")).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId()==IdentifierUtil.getId("robust_button_please_login_again")) {
			// Only this button logs out; the back key and the delete image go to the login page
			// without calling logout.
			getLoginModel().logout();
			toNextPage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toNextPage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void toNextPage() {
		toPrePage();
	}
	
    @Override
    public void toPrePage() {
    	// A fresh login page is started and this one finished, so the reset pages are not returned
    	// to.
    	Intent toPrePage = new Intent(getBaseContext(), UserLoginActivity.class);
		startActivity(toPrePage);
		finish();
    }
    
    @Override
    public String[] getSence() {
	return new String[]{"forget_psw_page3_reset_success_sence", "找回密码重置密码成功页面"};
    }
}

/*
 * Shows the account name and password from fast registration, passed as JSON in the
 * "fast_reg_data" extra, then completes the login. initData parses the extra, fills the texts and
 * starts a six-second countdown whose finish calls login. Tapping the loading text cancels the
 * timer and logs in at once. On the first window-focus change, the captured account view is saved
 * as a PNG under the app's files directory and a toast shows its path. login reports success with
 * the registration bean to the login model and finishes the activity.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.loginpart.data.info.FastRegInfo;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.io.File;

/**
 * 快速注册成功页面
 */
public class FastRegSuccessActivity extends LoginPartBaseActivity {

	private TextView registerSuccessTitle;
	private TextView accountText;
	private TextView passwordText;
	private TextView pageCue;
	private TextView loadingGameText;
	private CountDownTimer timer;
	private FastRegInfo fastRegInfo;
	/**
	 * The view drawn into the saved screenshot.
	 */
	private RelativeLayout captureView;
	/** Under the app's own files folder, which no other app can read. */
	public static final String SCREENSHOT_SAVE_PATH = "Robust/images/";
	/**
	 * Stays "default" until the first save attempt. saveAccountScreenShot then sets a timestamp
	 * name, which stops later focus changes from saving again, even if that save failed.
	 */
	private String fileName="default";

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_register_success_layout"));

		registerSuccessTitle = (TextView) findViewById(IdentifierUtil.getId("robust_register_success_title"));
		accountText = (TextView) findViewById(IdentifierUtil.getId("robust_account_text"));
		passwordText = (TextView) findViewById(IdentifierUtil.getId("robust_password_text"));
		pageCue = (TextView) findViewById(IdentifierUtil.getId("robust_page_cue"));
		loadingGameText = (TextView) findViewById(IdentifierUtil.getId("robust_loading_game_text"));
		captureView = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_capture_view"));

		loadingGameText.setOnClickListener(new LoginRightNow());

		initData();
	}

	private class LoginRightNow implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			timer.cancel();
			login();
		}
	}
	
	/**
	 * 保存狀態屏截图
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if("default".equals(fileName)){
			if(saveAccountScreenShot()){
				Toast.makeText(this, "帐户已保存在："+new File(getFilesDir(), SCREENSHOT_SAVE_PATH+fileName), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			String regData = intent.getStringExtra("fast_reg_data");
			fastRegInfo = RobustUtils.fromJson(regData,FastRegInfo.class);
			// If the extra is missing or does not parse, the texts are not filled and no countdown
			// starts.
			if (fastRegInfo != null) {
				String text = RobustUtils.getString(IdentifierUtil.getStringId("account_text"));
				Log.e("erro----", (accountText==null)+"----"+(fastRegInfo==null)+"----"+text);
				accountText.setText(String.format(text, fastRegInfo.getUsername()));
				text = RobustUtils.getString(IdentifierUtil.getStringId("password_text"));
				passwordText.setText(String.format(text, fastRegInfo.getPassword()));
				
				//启动倒计时
				startCountDown();
			}
		}

	}

	private void startCountDown() {
		//启动读秒
		cancelCountDown();
		// Runs 6 s in 1 s steps with count starting at 6. count() decrements before showing, so
		// the first tick shows 5, and onFinish decrements once more before logging in.
		timer = new CountDownTimer(6 * 1000, 1000) {

			int count = 6;

			@Override
			public void onTick(long millisUntilFinished) {
				count();
			}
			
			@Override
			public void onFinish() {
				count();
				login();
			}

			private void count() {
				count--;
				String text = RobustUtils.getString(IdentifierUtil.getStringId("register_success_page_cue_text"));
				pageCue.setText(String.format(text, count));
			}
		};
		timer.start();
	}

	private void cancelCountDown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	
	private boolean saveAccountScreenShot(){
		Bitmap bitmap =RobustUtils.captureDraw(captureView);
		// mkdirs creates the Robust/images folder on first use. The file name comes from
		// System.currentTimeMillis plus ".png".
		File file=new File(getFilesDir(), SCREENSHOT_SAVE_PATH);
		if(!file.exists()){
			file.mkdirs();
		}
		fileName=""+System.currentTimeMillis()+".png";
		return RobustUtils.saveImage(bitmap, new File(file, fileName).getPath());
	}
	
	/**
	 * 跳转登录
	 */
	private void login() {
		getLoginModel().loginCompeleteByBean(LoginCallback.SUCCESS, fastRegInfo);
		finish();
	}

	@Override
	protected void onDestroy() {
		cancelCountDown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to MainLoginActivity instead of completing the login.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toPrePage();
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void toPrePage() {
		Intent mainLogin = new Intent(getBaseContext(),
				MainLoginActivity.class);
		startActivity(mainLogin);
		this.finish();
	}

	@Override
	public String[] getSence() {
		return new String[] {"fast_regist_success_sence","快速注册成功页面"};
	}

}

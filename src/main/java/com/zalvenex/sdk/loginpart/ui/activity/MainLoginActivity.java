/*
 * Entry page offering the login methods. Quick login shows the progress dialog, requests a fast
 * registration, stores the returned account as the current user and opens FastRegSuccessActivity;
 * username login picks the most recently logged-in locally stored user and opens the auth page for
 * it, or the login page when none is valid; SMS opens its own page. QQ and WeChat only record
 * analytics and show a "not open yet" toast. Each handler records its analytics event before doing
 * anything else.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.data.info.CustomInfo;
import com.zalvenex.sdk.loginpart.data.info.FastRegInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 登录方式主页面
 */
public class MainLoginActivity extends LoginPartBaseActivity {
	

	private static final String TAG = MainLoginActivity.class.getSimpleName();
	/**
	 * Intent extra key carrying the raw data part of the fast registration response.
	 */
	public static final String FAST_REG_DATA = "fast_reg_data";
	private TextView quickLogin;
	private TextView userNameLogin;
	private Button smsLogin;
	private Button qqLogin;
	private Button wechatLogin;
	private TextView qqCustomServiceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_loading_layout"));
		init();
	}

	private void init() {
		initView();
		initData();
	}

	private void initView() {
		quickLogin = (TextView) findViewById(IdentifierUtil.getId("robust_quick_loading"));
		userNameLogin = (TextView) findViewById(IdentifierUtil.getId("robust_username_loading"));
		smsLogin = (Button) findViewById(IdentifierUtil.getId("robust_sms_loading_button"));
		quickLogin.setOnClickListener(new QuickLogin());
		userNameLogin.setOnClickListener(new UserNameLogin());
		smsLogin.setOnClickListener(new SmsLogin());

		qqLogin = (Button) findViewById(IdentifierUtil.getId("robust_qq_loading_button"));
		wechatLogin = (Button) findViewById(IdentifierUtil.getId("robust_wechat_loading_button"));
		qqCustomServiceText = (TextView) findViewById(IdentifierUtil.getId("robust_qq_custom_service_text"));

		qqLogin.setOnClickListener(new QQLogin());
		wechatLogin.setOnClickListener(new WechatLogin());
	}

	private void initData() {
		CustomInfo info = RobustAppState.getInstance().getConfig().getCustomInfo();
		// Without custom info the customer service text is hidden; with info but no
		// customer_service value the layout text stays as it is.
		if (info == null) {
			qqCustomServiceText.setVisibility(View.INVISIBLE);
		} else {
			if (!TextUtils.isEmpty(info.getCustomer_service())) {
				String customserviceText=RobustUtils.getString(IdentifierUtil.getStringId("qq_custom_service_text"));
				// The customer_service value fills the placeholder in the "qq_custom_service_text"
				// string resource.
				qqCustomServiceText.setText(String.format(customserviceText, info.getCustomer_service()));
			}
		}
	}

	private class UserNameLogin implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			analyticsDefaltSence(AnalyticsArrays.USER_LOGIN_ENTER[0], AnalyticsArrays.USER_LOGIN_ENTER[1]);
			LocalUserInfo info = checkLastLoginUser();
			// The newest stored user is used only if isValid passes; it is then handed whole to
			// UserAuthActivity as "loginUser".
			if (info != null && info.isValid()) {
				Intent intent = new Intent(MainLoginActivity.this, UserAuthActivity.class);
				intent.putExtra("loginUser", info);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(MainLoginActivity.this, UserLoginActivity.class);
				startActivity(intent);
				finish();
			}

		}

		private LocalUserInfo checkLastLoginUser() {
			LocalUserInfo[] infos = LocalUserInfo.findFromLocal(MainLoginActivity.this);
			LocalUserInfo info = null;
			// No stored users means null is returned and the caller opens the login page.
			if (infos != null && infos.length != 0) {
				sort(infos);
				for (int j = 0; j < infos.length; j++) {
					LocalUserInfo localuserInfo = infos[j];
					RobustLog.e("showUserInfo",localuserInfo.getNick_name() + "  >>>  " + localuserInfo.getLoginTime());
				}
				// After sorting, index 0 holds the latest login time.
				info = infos[0];
			}
			return info;
		}

		// Sorts by login time, most recent first
		private void sort(LocalUserInfo[] list) {
			LocalUserInfo info = list[0];
			// Bubble sort in descending order of login time, parsed as long; for times 100, 300,
			// 200 the first pass swaps 100 past 300 and then past 200, giving 300, 200, 100.
			for (int i = 0; i < list.length; i++) {
				for (int j = 0; j < list.length - 1; j++) {
					long current = Long.parseLong((list[j].getLoginTime()));
					long next = Long.parseLong((list[j + 1].getLoginTime()));
					// Only a strictly earlier time moves back, so equal times keep their relative
					// order.
					if (current < next) {
						info = list[j];
						list[j] = list[j + 1];
						list[j + 1] = info;
					}
				}
			}
		}
	}

	private class SmsLogin implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			analyticsDefaltSence(AnalyticsArrays.THIRD_LOGIN_ENTER_MOBILE[0], AnalyticsArrays.THIRD_LOGIN_ENTER_MOBILE[1]);

			Intent intent = new Intent(MainLoginActivity.this, SmsLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Same effectiveness rule as the reset page: request success, parse success and
	 * verifyDefaultCode must all hold.
	 */
	private ResponseBase<FastRegInfo> parseFastLogin(String httpResult) {
		return new ResponseBase<FastRegInfo>(httpResult, FastRegInfo.class) {
			@Override
			public boolean isEffective() {
				if (isSuccessFull() && isParseSuccessFull()) {
					return verifyDefaultCode();
				}
				return false;
			}
		};
	}

	private class QuickLogin implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			analyticsDefaltSence(AnalyticsArrays.FAST_LOGIN[0], AnalyticsArrays.FAST_LOGIN[1]);
			
			// The dialog is shown before the request and dismissed first thing in the callback,
			// whatever the outcome.
			MainLoginActivity.this.showProgressDialog();
			getLoginNet().fastReg(new LoginNetCallBack() {
				@Override
				public void onComplete(String httpKey, String httpResult) {
					MainLoginActivity.this.dismissProgressDialog();
					ResponseBase<FastRegInfo> fastReg = parseFastLogin(httpResult);
					if (fastReg.isEffective()) {
						FastRegInfo regInfo = fastReg.getDataBean();
						// The current user is set before the success page opens, so it is
						// available there.
						getLoginModel().setCurrentUser(regInfo);
						Intent intent=new Intent(getBaseContext(), FastRegSuccessActivity.class);
						// The raw data string is passed on, not the parsed bean.
						intent.putExtra(FAST_REG_DATA, fastReg.getData());
						startActivity(intent);
						Toast.makeText(MainLoginActivity.this, "登录成功,欢迎回来 " + fastReg.getDataBean().getUsername(), Toast.LENGTH_SHORT).show();
						// This page closes once the success page is started; on a failure it stays.
						finish();
					} else {
						Toast.makeText(MainLoginActivity.this, fastReg.getMsg(), Toast.LENGTH_LONG).show();
					}
					// The response is logged on both success and failure.
					RobustLog.e(TAG, fastReg.toString());
				}
			});
		}
	}

	private class QQLogin implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			analyticsDefaltSence(AnalyticsArrays.THIRD_LOGIN_ENTER_QQ[0], AnalyticsArrays.THIRD_LOGIN_ENTER_QQ[1]);
			Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_SHORT).show();
		}
	}

	private class WechatLogin implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			analyticsDefaltSence(AnalyticsArrays.THIRD_LOGIN_ENTER_WEIXIN[0], AnalyticsArrays.THIRD_LOGIN_ENTER_WEIXIN[1]);
			Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void toPrePage() {
		// Leaving the entry page just closes it, with no other page started.
		finish();
	}
	
	@Override
    public String[] getSence() {
	return new String[]{"login_main_sence", "登录主页"};
    }
}

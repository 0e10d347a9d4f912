/*
 * Lets the current user bind a mobile number in two steps: request an SMS code, then submit the
 * number and code with the user's access token. Each button press checks input locally, calls the
 * login network layer, and wraps the reply in an anonymous ResponseBase whose isEffective picks
 * between success handling and a toast of the server message. A successful code request starts a
 * countdown that keeps the request button disabled. The timer field is shared by startCountDown,
 * cancelCountDown and onDestroy. Success or the back key opens UserCenterComplementaryActivity and
 * finishes this screen.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.SmsType;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.WBoundUserInfo;
import com.zalvenex.sdk.loginpart.data.info.WSmsVerifyInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 手机绑定页面
 * 
 */
public class BindMobileActivity extends LoginPartBaseActivity implements
		View.OnClickListener{

	private Button buttonObtainIdentifyingCode;
	private RelativeLayout phoneNumberLayout;
	private TextView titleText;
	private TextView phoneNumberTitleText;
	private RelativeLayout identifyingCodeLayout;
	private TextView identifyingCodeTitleText;
	private RelativeLayout edittextIdentifyingCodeLayout;
	/**
	 * The running resend countdown, or null when none is running.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_bind_phone_nember_layout"));


		titleText = (TextView) findViewById(IdentifierUtil.getId("robust_title_text"));
		phoneNumberLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_phone_number_layout"));
		phoneNumberTitleText = (TextView) findViewById(IdentifierUtil.getId("robust_phone_number_title_text"));
		identifyingCodeLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_identifying_code_layout"));
		identifyingCodeTitleText = (TextView) findViewById(IdentifierUtil.getId("robust_identifying_code_title_text"));
		edittextIdentifyingCodeLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_edittext_identifying_code_layout"));
		buttonObtainIdentifyingCode = (Button) findViewById(IdentifierUtil.getId("robust_button_obtain_identifying_code"));
		buttonObtainIdentifyingCode.setOnClickListener(this);
		findViewById(IdentifierUtil.getId("robust_button_complete")).setOnClickListener(
				this);
	}

	private EditText getEdittextPhoneNumber() {
		return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_phone_number"));

	}

	private EditText getEdittextIdentifyingCode() {

		return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_identifying_code"));
	}

	@Override
	public void onClick(View v) {
		// Request-code branch: no SMS is sent unless checkPhoneNum passes.
		if (v.getId() == IdentifierUtil.getId("robust_button_obtain_identifying_code")) {// 获取验证码
			if (!checkPhoneNum()) {
				Toast.makeText(
						BindMobileActivity.this,
						RobustUtils.getString(IdentifierUtil.getStringId("check_phonenum_illegal")),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Focus leaves the phone field and the button is disabled before sending, so repeated
			// taps cannot fire several requests. Only the failure branch or the end of the
			// countdown enables it again.
			getEdittextPhoneNumber().clearFocus();
			// 发短信
			buttonObtainIdentifyingCode.setEnabled(false);
			getLoginNet().smsVerify(SmsType.BOUND.getName(),getPhoneNumText(), new LoginNetCallBack() {
				
				@Override
				public void onComplete(String url, String response) {
					ResponseBase<WSmsVerifyInfo> smsVerifyRsp = new ResponseBase<WSmsVerifyInfo>(response, WSmsVerifyInfo.class) {
						
						// Effective only when the request succeeded, its data parsed and
						// verifyDefaultCode accepts it. Any other case falls through to the toast
						// of getMsg.
						@Override
						public boolean isEffective() {
							if(isSuccessFull()&&isParseSuccessFull()){
								return verifyDefaultCode();	
							}
							return false;
						}
					};

					// On success the countdown keeps the button disabled. On failure it is enabled
					// at once so the user can retry.
					if (smsVerifyRsp.isEffective()) {
						startCountDown();
					} else {
						buttonObtainIdentifyingCode.setEnabled(true);
						Toast.makeText(
								BindMobileActivity.this,
								smsVerifyRsp.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
		}
		if (v.getId() == IdentifierUtil.getId("robust_button_complete")) {// 完成
			
			// Unlike the request-code branch, invalid input here returns without a toast.
			if(!checkPhoneNum()){
				return ;
			}
			
			if (!checkVerifyCode()) {
				return;
			}
			
			// The bind request carries the access token of the login model's current user.
			UserInfo userInfo = getLoginModel().getCurrentUser();
			getLoginNet().boundMobile(userInfo.getAccess_token(), getPhoneNumText(), getVerifySmsCodeText(), new LoginNetCallBack() {
				
				@Override
				public void onComplete(String url, String response) {
					ResponseBase<WBoundUserInfo> boundMobileRsp= new ResponseBase<WBoundUserInfo>(response, WBoundUserInfo.class) {
						
						@Override
						public boolean isEffective() {
							if(isSuccessFull()&&isParseSuccessFull()){
								return verifyDefaultCode();	
							}
							return false;
						}
					};

					if (boundMobileRsp.isEffective()) {
						toPrePage();
						finish();
					} else {
						Toast.makeText(BindMobileActivity.this, boundMobileRsp.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * <p>
	 * Title: startCountDown
	 * </p>
	 * <p>
	 * Description:启动读秒
	 * </p>
	 */
	private void startCountDown() {
		// 启动读秒
		cancelCountDown();
		// Any earlier timer is cancelled first so two countdowns never write to the button. This
		// one runs 10 s in 1 s ticks. count starts at 9 and each tick shows it before
		// decrementing, so the first tick shows "9 s" while the log prints 8.
		timer = new CountDownTimer(10 * 1000, 1000) {
			
			private int count = 9;
			
			@Override
			public void onTick(long millisUntilFinished) {
				buttonObtainIdentifyingCode.setEnabled(false);
				buttonObtainIdentifyingCode.setText((count)
						+ " s");
				count--;
				RobustLog.e("smsCode", (count) + " s");
			}
			
			@Override
			public void onFinish() {
				// When time runs out, the original label comes back and a new code can be
				// requested.
				buttonObtainIdentifyingCode.setText(RobustUtils.getString(IdentifierUtil.getStringId("obtain_identifying_code_button_text")));
				buttonObtainIdentifyingCode.setEnabled(true);
			}
		};
		timer.start();
	}

	/**
	 * 取消倒计时
	 */
	private void cancelCountDown() {
		// Works when no timer exists. Nulling the field marks that no countdown is running.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/***
	 * <p>
	 * Title: checkPhoneNum
	 * </p>
	 * <p>
	 * Description: 模拟校验手机号
	 * </p>
	 */
	private boolean checkPhoneNum() {
		String phoneNum = getPhoneNumText();
		if (TextUtils.isEmpty(phoneNum)) {
			return false;
		}
		// Only the trimmed length is checked, not digits: "12345678901" (11 characters) passes and
		// a 10-character entry fails.
		if (phoneNum.length() != 11) {
			return false;
		}
		return true;
	}

	/***
	 * <p>
	 * Title: checkVerifyCode
	 * </p>
	 * <p>
	 * Description: 模拟校验验证码
	 * </p>
	 */
	private boolean checkVerifyCode() {
		// A code passes with at least 4 trimmed characters. There is no upper limit and no digit
		// check.
		if (TextUtils.isEmpty(getVerifySmsCodeText())
				|| getVerifySmsCodeText().length() < 4) {
			return false;
		}
		return true;
	}

	private String getPhoneNumText() {
		return getEdittextPhoneNumber().getText().toString().trim();
	}

	private String getVerifySmsCodeText() {
		return getEdittextIdentifyingCode().getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		// Cancelled so pending ticks stop updating the button of a destroyed screen.
		cancelCountDown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the same way as toPrePage, then still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent complement = new Intent(getBaseContext(),
					UserCenterComplementaryActivity.class);
			startActivity(complement);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void toPrePage() {
		Intent complement = new Intent(getBaseContext(),
				UserCenterComplementaryActivity.class);
		startActivity(complement);
		this.finish();
	}

	@Override
	public String[] getSence() {
		// Scene key plus a Chinese display label for this page.
		return new String[] {"bind_mobile_sence","绑定手机号页面"};
	}

}

/*
 * First step of password recovery: the user proves control of a phone number by requesting and
 * entering an SMS code. The code button checks the number, asks the login network layer for a
 * FORGET-type SMS, and on success starts a 10-second resend countdown kept in the timer field. The
 * next-step button checks both fields and requests a recovery ticket. An effective reply opens
 * ForgetPswActivity2 with the ticket and the username list from the reply, then finishes this
 * screen. A customer-service line from the app config is shown when present, and back returns to
 * UserLoginActivity.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.SmsType;
import com.zalvenex.sdk.loginpart.data.info.CustomInfo;
import com.zalvenex.sdk.loginpart.data.info.ForgetTicketInfo;
import com.zalvenex.sdk.loginpart.data.info.WSmsVerifyInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.ArrayList;

/**
 * 找回密码验证手机号页面
 */
public class ForgetPswActivity1 extends LoginPartBaseActivity implements
		View.OnClickListener {

	private TextView title;
	private CountDownTimer timer;
	private Button buttonObtainIdentifyingCode;
	private ImageView accountImage;
	private TextView qqCustomServiceText;

	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_retrieve_password_layout"));

		title = (TextView) findViewById(IdentifierUtil.getId("robust_title"));
		buttonObtainIdentifyingCode = (Button) findViewById(IdentifierUtil
				.getId("robust_button_obtain_identifying_code"));
		buttonObtainIdentifyingCode.setOnClickListener(this);
		findViewById(IdentifierUtil.getId("robust_button_next_step")).setOnClickListener(this);
		accountImage=(ImageView) findViewById(IdentifierUtil.getId("robust_account_image"));
		qqCustomServiceText=(TextView) findViewById(IdentifierUtil.getId("robust_qq_custom_service_text"));
		
		initData();
	}

	private void initData(){
		// Reads the customer-service info from the app-wide config. This runs after onCreate has
		// bound qqCustomServiceText.
		CustomInfo customInfo=RobustAppState.getInstance().getConfig().getCustomInfo();
		//当客服信息没有提供时，则隐藏，不显示
		if(customInfo==null){
			// INVISIBLE hides the text but keeps its layout space.
			qqCustomServiceText.setVisibility(View.INVISIBLE);
		}else{
			//判空，为空则不显示
			if(!TextUtils.isEmpty(customInfo.getCustomer_service())){
				String customservice = RobustUtils.getString(IdentifierUtil.getStringId("qq_custom_service_text"));
				qqCustomServiceText.setText(String.format(customservice, customInfo.getCustomer_service()));
			}
		}
	}
	
	private EditText getEdittextPhoneNumber(){
		return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_phone_number"));
	}
	
	private EditText getEdittextIdentifyingCode(){
		return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_identifying_code"));
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == IdentifierUtil.getId("robust_button_obtain_identifying_code")) {// 短信验证码
			if (!checkPhoneNum()) {
				Toast.makeText(ForgetPswActivity1.this, "手机号不合法！",Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 请求服务器发送短信验证码
			buttonObtainIdentifyingCode.setEnabled(false);
			// The button was just disabled to block repeat requests. Only failure or the end of
			// the countdown enables it again.
			getLoginNet().smsVerify(SmsType.FORGET.getName(),getPhoneNumText(), new LoginNetCallBack() {
				
				@Override
				public void onComplete(String url, String response) {
					ResponseBase<WSmsVerifyInfo> smsVerifyRsp = new ResponseBase<WSmsVerifyInfo>(response, WSmsVerifyInfo.class) {
						
						@Override
						public boolean isEffective() {
							// Effective only when the request succeeded, the data parsed and
							// verifyDefaultCode accepts it. Otherwise the server's getMsg text is
							// toasted.
							if(isSuccessFull()&&isParseSuccessFull()){
								return verifyDefaultCode();	
							}
							return false;
						}
					};

					if (smsVerifyRsp.isEffective()) {
						startCountDown();
					} else {
						buttonObtainIdentifyingCode.setEnabled(true);
						Toast.makeText(ForgetPswActivity1.this, smsVerifyRsp.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
		}
		// The phone is checked before the code, so only the first failure is toasted. The ticket
		// request runs only when both pass.
		if (v.getId() == IdentifierUtil.getId("robust_button_next_step")) {// 下一步
			//校验短信验证码，校验完成跳转下一步
			
			if (!checkPhoneNum()) {
				Toast.makeText(this, "手机号不合法！",Toast.LENGTH_SHORT).show();
			}else if (!checkVerifyCode()) {
				Toast.makeText(this, "验证码不合法！",Toast.LENGTH_SHORT).show();
			}else{
				getLoginNet().forgetTicket(getPhoneNumText(), getVerfiyCodeText(), new LoginNetCallBack() {
					
					@Override
					public void onComplete(String url, String response) {
						ResponseBase<ForgetTicketInfo> ticketRsp= new ResponseBase<ForgetTicketInfo>(response, ForgetTicketInfo.class) {
							
							@Override
							public boolean isEffective() {
								if(isSuccessFull()&&isParseSuccessFull()){
									return verifyDefaultCode();	
								}
								return false;
							}
						};

						if (ticketRsp.isEffective()) {
							//跳转下一步
							Intent resetPassword = new Intent(
									getBaseContext(),
									ForgetPswActivity2.class);
							// The extras are keyed "ticket" and "names". The username collection
							// is copied into an ArrayList because putStringArrayListExtra takes
							// only that type.
							resetPassword.putExtra("ticket", ticketRsp.getDataBean().getTicket());
							resetPassword.putStringArrayListExtra("names",new ArrayList<String>(ticketRsp.getDataBean().getUsername()));
							startActivity(resetPassword);
							finish();
						} else {
							Toast.makeText(ForgetPswActivity1.this, ticketRsp.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			
	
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
		//启动读秒
		cancelCountDown();
		// Any earlier timer is cancelled first. This one runs 10 s in 1 s ticks with count from 9,
		// shown before it is decremented, so the first tick reads "9 s" while the log prints 8.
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
				// Restores the original label and enables the button for another request.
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
		// Called before each new countdown and on destroy. Nulling the field marks that no timer
		// is running.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/***
	 * <p>Title: checkPhoneNum</p>
	 * <p>Description: 模拟校验手机号</p>
	 */
	private boolean checkPhoneNum() {
		String phoneNum = getPhoneNumText();
		if (TextUtils.isEmpty(phoneNum)) {
			return false;
		}
		// Only the trimmed length is checked: "12345678901" passes and a 10-character entry fails.
		if (phoneNum.length() != 11) {
			return false;
		}
		return true;
	}
	
	/***
	 * <p>Title: checkVerifyCode</p>
	 * <p>Description: 模拟校验验证码</p>
	 */
	private boolean checkVerifyCode() {
		// The code must have at least 4 trimmed characters. Longer codes all pass.
		if (TextUtils.isEmpty(getVerfiyCodeText()) || getVerfiyCodeText().length()<4) {
			return false;
		}
		return true;
	}
	
	private String getPhoneNumText(){
		return getEdittextPhoneNumber().getText().toString().trim();
	}
	
	private String getVerfiyCodeText(){
		return getEdittextIdentifyingCode().getText().toString().trim();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown so its ticks no longer update the button once the activity is gone.
		cancelCountDown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to UserLoginActivity through toPrePage and still forwards the event to the
			// superclass.
			toPrePage();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void toPrePage() {
		Intent toPrePage = new Intent(getBaseContext(),
				UserLoginActivity.class);
		startActivity(toPrePage);
		ForgetPswActivity1.this.finish();
	}

	@Override
	public String[] getSence() {
		// Scene key plus a Chinese label for this phone-verification page.
		return new String[]{"forget_psw_page1_verify_mobile_sence","找回密码验证手机号页面"};
	}

}

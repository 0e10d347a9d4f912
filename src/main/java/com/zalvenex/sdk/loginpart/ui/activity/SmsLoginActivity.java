/*
 * Runs the phone-number and SMS-code login screen: the user enters an 11-character number,
 * requests a code, then submits the number with the code to log in. Both fields are validated when
 * they lose focus and again before each request; a failed check shows a toast, and a focus-loss
 * check also reveals that field's cue text. Requesting a code disables its button until the server
 * replies. On success a ten-second CountDownTimer keeps the button disabled and shows the
 * remaining seconds; on failure the button is re-enabled at once. A successful login stores the
 * returned user in the login model, reports success and closes the screen, and the back key
 * returns to MainLoginActivity.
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
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.SmsType;
import com.zalvenex.sdk.loginpart.data.info.SmsLoginInfo;
import com.zalvenex.sdk.loginpart.data.info.WSmsVerifyInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * ClassName:SmsLoginActivity
 * <p>
 * 功能：手机号验证登录类
 */
public class SmsLoginActivity extends LoginPartBaseActivity implements View.OnClickListener {

    /**
     * Disabled from the moment a code is requested until that request fails or the countdown
     * finishes, so a second code request cannot start meanwhile.
     */
    private Button buttonObtainIdentifyingCode;
    private TextView phoneNumberCueText;
    private TextView identifyingCodeTitleText;
    private TextView phoneNumberTitleText;
    private RelativeLayout phoneNumberLayout;
    private RelativeLayout identifyingCodeLayout;
    private RelativeLayout edittextIdentifyingCodeLayout;
    /**
     * Current countdown, or null when none runs; startCountDown and cancelCountDown keep at most
     * one alive.
     */
    private CountDownTimer timer;
    private TextView verifyCodeCueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_phone_number_login_layout"));
        phoneNumberLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_phone_number_layout"));
        phoneNumberTitleText = (TextView) findViewById(IdentifierUtil.getId("robust_phone_number_title_text"));
        phoneNumberCueText = (TextView) findViewById(IdentifierUtil.getId("robust_phone_number_cue_text"));
        identifyingCodeLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_identifying_code_layout"));
        identifyingCodeTitleText = (TextView) findViewById(IdentifierUtil.getId("robust_identifying_code_title_text"));
        edittextIdentifyingCodeLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_edittext_identifying_code_layout"));
        buttonObtainIdentifyingCode = (Button) findViewById(IdentifierUtil.getId("robust_button_obtain_identifying_code"));
        verifyCodeCueText = (TextView) findViewById(IdentifierUtil.getId("robust_identifying_code_error_cue_text"));
        buttonObtainIdentifyingCode.setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_button_login")).setOnClickListener(this);

        // Gaining focus hides the cue; losing focus lets checkPhoneNum decide whether the cue
        // shows, and that check also toasts when the number is invalid.
        getEdittextPhoneNumber().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    phoneNumberCueText.setVisibility(View.INVISIBLE);
                } else {
                    if (checkPhoneNum()) {
                        phoneNumberCueText.setVisibility(View.INVISIBLE);
                    } else {
                        phoneNumberCueText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Same pattern for the code field, using checkVerifyCode and its own cue text.
        getEdittextIdentifyingCode().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    verifyCodeCueText.setVisibility(View.INVISIBLE);
                } else {
                    if (checkVerifyCode()) {
                        verifyCodeCueText.setVisibility(View.INVISIBLE);
                    } else {
                        verifyCodeCueText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Both cues start hidden so nothing is flagged before the user has typed.
        phoneNumberCueText.setVisibility(View.INVISIBLE);
        verifyCodeCueText.setVisibility(View.INVISIBLE);
    }

    /**
     * Looked up on each call rather than cached in a field; the text accessors near the end of the
     * class read through this and the next method.
     */
    private EditText getEdittextPhoneNumber() {
        return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_phone_number"));
    }

    private EditText getEdittextIdentifyingCode() {
        return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_identifying_code"));
    }

    @Override
    public void onClick(View view) {
        // Code request: an invalid number stops here, after checkPhoneNum has already shown its
        // toast.
        if (view.getId() == IdentifierUtil.getId("robust_button_obtain_identifying_code")) {
            if (!checkPhoneNum())
                return;
            analyticsDefaltSence(AnalyticsArrays.MOBILE_LOGIN_VERIFYCODE[0], AnalyticsArrays.MOBILE_LOGIN_VERIFYCODE[1]);
            // Clearing focus fires the phone field's focus listener, which re-runs the check and
            // updates its cue before the request goes out.
            getEdittextPhoneNumber().clearFocus();
            buttonObtainIdentifyingCode.setEnabled(false);
            // Asks for an SMS code of the REGISTER type for the trimmed number.
            getLoginNet().smsVerify(SmsType.REGISTER.getName(), getPhoneNumText(), new LoginNetCallBack() {
                @Override
                public void onComplete(String request, String response) {
                    // A reply counts as effective only when it succeeded and parsed and
                    // verifyDefaultCode returns true; every other case gives false.
                    ResponseBase<WSmsVerifyInfo> smsVerifyRsp = new ResponseBase<WSmsVerifyInfo>(response,
                            WSmsVerifyInfo.class) {
                        @Override
                        public boolean isEffective() {
                            return isSuccessFull() && isParseSuccessFull() ? verifyDefaultCode() : false;
                        }
                    };

                    // On success the countdown keeps the button disabled; on failure the button is
                    // re-enabled for a retry and the server message is toasted.
                    if (smsVerifyRsp.isEffective()) {
                        startCountDown();
                    } else {
                        buttonObtainIdentifyingCode.setEnabled(true);
                        Toast.makeText(SmsLoginActivity.this, smsVerifyRsp.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Login: clearing both fields' focus runs their focus listeners, then checkVerifyLogin
        // validates the number and the code again.
        if (view.getId() == IdentifierUtil.getId("robust_button_login")) {
            getEdittextPhoneNumber().clearFocus();
            getEdittextIdentifyingCode().clearFocus();
            if (checkVerifyLogin()) {
                analyticsDefaltSence(AnalyticsArrays.MOBILE_LOGIN[0], AnalyticsArrays.MOBILE_LOGIN[1]);
                showProgressDialog();
                getLoginNet().smsLogin(getPhoneNumText(), getVerifySmsCodeText(), new LoginNetCallBack() {
                    @Override
                    public void onComplete(String request, String response) {
                        // The dialog is dismissed first so it closes whether the login succeeds or
                        // fails.
                        dismissProgressDialog();

                        ResponseBase<SmsLoginInfo> smsLoginRsp = new ResponseBase<SmsLoginInfo>(response,
                                SmsLoginInfo.class) {
                            @Override
                            public boolean isEffective() {
                                return isSuccessFull() && isParseSuccessFull() ? verifyDefaultCode() : false;
                            }
                        };

                        // The user is set as current before completion is reported, then the
                        // activity finishes; on failure the page stays open and shows the server
                        // message.
                        if (smsLoginRsp.isEffective()) {
                            // 登录成功后
                            getLoginModel().setCurrentUser(smsLoginRsp.getDataBean());
                            getLoginModel().loginCompeleteByBean(LoginCallback.SUCCESS, smsLoginRsp.getDataBean());
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), smsLoginRsp.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Any running timer is cancelled first so two timers never update the button. The timer lasts
     * 10 seconds with 1-second ticks; the first tick shows 9 s and each later tick one less, while
     * the log prints the value after the decrement. onFinish restores the original label and
     * re-enables the button.
     */
    private void startCountDown() {
        cancelCountDown();
        timer = new CountDownTimer(10 * 1000, 1 * 1000) {

            private int count = 9;

            @Override
            public void onTick(long millisUntilFinished) {
                buttonObtainIdentifyingCode.setEnabled(false);
                buttonObtainIdentifyingCode.setText(count + " s");
                count--;
                RobustLog.e("smsCode", count + " s");
            }

            @Override
            public void onFinish() {
                buttonObtainIdentifyingCode.setText(RobustUtils.getString(IdentifierUtil
                        .getStringId("obtain_identifying_code_button_text")));
                buttonObtainIdentifyingCode.setEnabled(true);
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

    /**
     * Short-circuits, so when the number is invalid the code is not checked and only one toast
     * appears.
     */
    private boolean checkVerifyLogin() {
        return checkPhoneNum() && checkVerifyCode();
    }

    /**
     * Accepts any trimmed text of exactly 11 characters; empty text or 10 or 12 characters fail
     * and show a toast. Every call with bad input toasts, including calls from focus changes.
     */
    private boolean checkPhoneNum() {
        boolean result = false;

        String phoneNum = getPhoneNumText();
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            Toast.makeText(this, "手机号必须为11位数字！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Rejects empty text or fewer than 4 characters after trimming: "123" fails and "1234" passes.
     */
    private boolean checkVerifyCode() {
        boolean result = false;

        if (TextUtils.isEmpty(getVerifySmsCodeText()) || getVerifySmsCodeText().length() < 4) {
            Toast.makeText(this, "验证码必须大于4位！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }

        return result;
    }

    private String getPhoneNumText() {
        return getEdittextPhoneNumber().getText().toString().trim();
    }

    private String getVerifySmsCodeText() {
        return getEdittextIdentifyingCode().getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch this page's button after it is
        // destroyed.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainLoginActivity and finishes this page, then the key still goes to the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toPrePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        Intent toPrePage = new Intent(getBaseContext(), MainLoginActivity.class);
        startActivity(toPrePage);
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"mobile_sms_login_sence", "使用手机号验证码登录页面"};
    }
}

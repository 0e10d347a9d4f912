/*
 * Shows the locally saved account with its nickname and last login time, then logs it in
 * automatically with its stored auth token after a six-second countdown. The intent must carry a
 * LocalUserInfo under loginUser and may carry a page_source; without an intent nothing is shown
 * and no countdown starts. Tapping the loading text cancels the countdown and logs in at once. The
 * replacement button cancels it, clears the saved account and opens MainLoginActivity. A
 * successful auth sets the current user, reports success and closes the page.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.data.info.UserAuthInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * ClassName:UserAuthActivity
 * <p>
 * 功能：用户免登录功能
 */
public class UserAuthActivity extends LoginPartBaseActivity implements View.OnClickListener {

    private TextView loadingGameText;
    private TextView accountText;
    private TextView lastLoginTime;
    private CountDownTimer timer;
    /**
     * Saved account read from the intent; its auth token drives loginByAuth.
     */
    private LocalUserInfo loginInfo;
    private TextView pageCue;
    private TextView accountInfoTitle;
    /**
     * Where the page was opened from; "from_start" makes back simply close the page.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_account_info_layout"));
        accountInfoTitle = (TextView) findViewById(IdentifierUtil.getId("robust_account_info_title"));
        accountText = (TextView) findViewById(IdentifierUtil.getId("robust_account_text"));
        lastLoginTime = (TextView) findViewById(IdentifierUtil.getId("robust_last_login_time"));
        pageCue = (TextView) findViewById(IdentifierUtil.getId("robust_page_cue"));
        loadingGameText = (TextView) findViewById(IdentifierUtil.getId("robust_loading_game_text"));

        loadingGameText.setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_button_replacement_account"))
                .setOnClickListener(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            Log.e("erro", "intent 为空，获取不到本地帐户数据！");
        } else {
            // The loginUser extra must be present and its loginTime must parse as a long, which
            // RobustUtils.format turns into display text; otherwise these lines throw.
            loginInfo = (LocalUserInfo) intent.getSerializableExtra("loginUser");
            source = intent.getStringExtra("page_source");

            String account = RobustUtils.getString(IdentifierUtil
                    .getStringId("account_text"));
            accountText.setText(String.format(account, loginInfo.getNick_name()));

            String time = RobustUtils.getString(IdentifierUtil
                    .getStringId("last_login_time_text"));
            lastLoginTime.setText(String.format(
                    time,
                    RobustUtils.format(Long.parseLong(loginInfo.getLoginTime()))));

            startCountDown();
        }
    }

    /**
     * 倒计时结束后验证直接登录
     */
    private void startCountDown() {
        // Six-second timer with 1-second ticks. count starts at 6 and is decremented before each
        // display, so the first tick shows 5; onFinish decrements once more before it starts the
        // auth.
        cancelCountDown();
        timer = new CountDownTimer(6 * 1000, 1 * 1000) {

            int count = 6;

            @Override
            public void onTick(long millisUntilFinished) {
                count();
            }

            @Override
            public void onFinish() {
                count();
                loginByAuth();
            }

            private void count() {
                count--;
                String text = RobustUtils.getString(IdentifierUtil
                        .getStringId("account_info_page_cue_text"));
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

    /**
     * 进行用户验证登录相关操作
     */
    private void loginByAuth() {
        // A progress dialog covers the request, which sends the stored auth token. On failure the
        // page stays open with the server message, and the countdown is not restarted.
        showProgressDialog();
        getLoginNet().userAuth(loginInfo.getAuthToken(), new LoginNetCallBack() {
            @Override
            public void onComplete(String request, String response) {
                dismissProgressDialog();

                ResponseBase<UserAuthInfo> userAuthRsp = new ResponseBase<UserAuthInfo>(response, UserAuthInfo.class) {
                    @Override
                    public boolean isEffective() {
                        // Effective only when the reply succeeded and parsed and verifyDefaultCode
                        // returns true.
                        return isSuccessFull() && isParseSuccessFull() ? verifyDefaultCode() : false;
                    }
                };

                if (userAuthRsp.isEffective()) {
                    UserAuthInfo userInfo = userAuthRsp.getDataBean();
                    getLoginModel().setCurrentUser(userInfo);
                    getLoginModel().loginCompeleteByBean(LoginCallback.SUCCESS, userInfo);
                    finish();
                } else {
                    Toast.makeText(UserAuthActivity.this, userAuthRsp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private View getSeparateLine() {
        return findViewById(IdentifierUtil.getId("robust_separate_line"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdentifierUtil.getId("robust_loading_game_text")) {
            // The timer is cancelled first so onFinish cannot start a second auth. The page
            // closes when the auth succeeds, as after the countdown.
            cancelCountDown();
            loginByAuth();
        }

        if (view
                .getId() == IdentifierUtil.getId("robust_button_replacement_account")) {
            // Stopping the countdown first keeps onFinish from starting an auth for the account
            // being cleared.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            LocalUserInfo.clearAccountInfo();
            Intent replace = new Intent(getBaseContext(),
                    MainLoginActivity.class);
            startActivity(replace);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onFinish cannot start an auth after the page is gone.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs toPrePage, then the key still reaches the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toPrePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        // "from_start" only closes the page; any other source, including a missing one, opens
        // MainLoginActivity first.
        if ("from_start".equals(source)) {
            finish();
        } else {
            Intent mainLogin = new Intent(getBaseContext(),
                    MainLoginActivity.class);
            startActivity(mainLogin);
            finish();
        }

    }

    @Override
    public String[] getSence() {
        return new String[]{"check_local_user_auto_login_sence", "检测帐户自动登录界面"};
    }
}

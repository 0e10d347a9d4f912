/*
 * Runs the registration screen, where a successful registration also logs the user in. A strength
 * view follows the password as it is typed. Submitting runs the same input rules as the login
 * page, then calls the register request. On an effective response the new user becomes current,
 * completion is reported, and the page closes. Back returns to the account login page.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.info.UserRegInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.loginpart.ui.view.SafeGradeView;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class UserRegActivity extends LoginPartBaseActivity implements View.OnClickListener {
    private LinearLayout accountEditLayout;
    private ImageView accountImage;
    private LinearLayout passwordEditLayout;
    private SafeGradeView safeGradeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_register_and_loading_layout"));
        accountEditLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_account_edit_layout"));
        accountImage = (ImageView) findViewById(IdentifierUtil.getId("robust_account_image"));
        passwordEditLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_password_edit_layout"));

        findViewById(IdentifierUtil.getId("robust_entry_button")).setOnClickListener(this);

        safeGradeLayout=(SafeGradeView) findViewById(IdentifierUtil.getId("robust_safe_grade_layout"));
        // The view starts hidden because the password field is empty. INVISIBLE keeps its space in
        // the layout, so the form does not shift when it appears.
        safeGradeLayout.setVisibility(View.INVISIBLE);
        getEdittextPassword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit. The text is trimmed, so a password of only spaces
                // counts as empty and hides the grade view.
                if (TextUtils.isEmpty(getPswText())){
                    safeGradeLayout.setVisibility(View.INVISIBLE);
                }else{
                    safeGradeLayout.setVisibility(View.VISIBLE);
                    // The grade is worked out again from the trimmed text on every keystroke.
                    safeGradeLayout.showSafeGrade(getPswText());
                }
            }
        });
    }

    private EditText getEdittextAccount() {
        return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_account"));
    }

    private EditText getEdittextPassword() {
        return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_password"));
    }

    private String getPswText() {
        return getEdittextPassword().getText().toString().trim();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdentifierUtil.getId("robust_entry_button")) {
            if (!checkLogin()) {
                return;
            }
            // The analytics event is sent only after the local checks pass.
            analyticsDefaltSence(AnalyticsArrays.REGIST_AND_LOGIN[0], AnalyticsArrays.REGIST_AND_LOGIN[1]);
            showProgressDialog();
            // Both values are read once, before the request, so edits made while it is in flight
            // do not change what was sent.
            String acc = getEdittextAccount().getText().toString().trim();
            String psw = getEdittextPassword().getText().toString().trim();
            getLoginNet().userReg(acc, psw, new LoginNetCallBack() {
                @Override
                public void onComplete(String request, String response) {
                    // Dismissed before the response is examined, so the dialog closes whatever the
                    // outcome.
                    dismissProgressDialog();
                    ResponseBase<UserRegInfo> userRegInfo =new ResponseBase<UserRegInfo>(response,UserRegInfo.class){
                        @Override
                        public boolean isEffective() {
                            // The response is valid only if the request succeeded, parsing
                            // succeeded and the default code check passes. Otherwise it is false
                            // without checking the code.
                            return isSuccessFull()&&isParseSuccessFull()?verifyDefaultCode():false;
                        }
                    };
                    if (userRegInfo.isEffective()) {
                        UserRegInfo regInfo = userRegInfo.getDataBean();
                        // The registered user becomes current, and completion is reported with
                        // LoginCallback.SUCCESS, the same code the login page passes.
                        getLoginModel().setCurrentUser(regInfo);
                        getLoginModel().loginCompeleteByBean(LoginCallback.SUCCESS, regInfo);
                        finish();
                    } else {
                        // On failure the page stays open for another try and the server's message
                        // is shown.
                        Toast.makeText(UserRegActivity.this, userRegInfo.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * These are the same rules, in the same order, as the login page: both fields must be
     * non-empty, the account must be at least 6 characters and start with a letter, and the
     * password must be at least 6 characters. For example, "a1234" is rejected as 5 characters.
     */
    private boolean checkLogin() {
        boolean canLogin=false;
        String account = getEdittextAccount().getText().toString().trim();
        String psw = getEdittextPassword().getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(psw)) {
            Toast.makeText(UserRegActivity.this, "帐号、密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (account.length() < 6|| !RobustUtils.isStartWithLetter(account)) {
            Toast.makeText(UserRegActivity.this, "帐户必须为大于6位,以字母开头", Toast.LENGTH_SHORT).show();
        } else if (psw.length() < 6) {
            Toast.makeText(UserRegActivity.this, "密码必须大于6位", Toast.LENGTH_SHORT).show();
        } else{
            canLogin=true;
        }
        return canLogin;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The login page is opened and this page finished before the event is still passed on to
        // the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            toPrePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        // Goes back to the account login page, the page that opens this one.
        final Intent userLogin = new Intent(getBaseContext(), UserLoginActivity.class);
        startActivity(userLogin);
        finish();
    }


    @Override
    public String[] getSence() {
        // Returns this page's scene id and its readable name as a two-element array.
        return new String[]{"user_regist_and_login_sence","用户注册并登录界面"};
    }
}

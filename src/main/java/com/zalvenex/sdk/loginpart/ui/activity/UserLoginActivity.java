/*
 * Runs the account-and-password login screen. Input is checked on the device first, then sent to
 * the login call from the base class. On an effective response the returned user becomes current
 * in the login model, completion is reported, and the page closes. The register and
 * forgot-password buttons each open their page and close this one. The back key returns to the
 * main login page.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.info.UserLoginInfo;
import com.zalvenex.sdk.loginpart.data.info.UserRegInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class UserLoginActivity extends LoginPartBaseActivity implements View.OnClickListener{

    private ImageView accountImage;

    private TextView accountErrorCueText;
    private TextView passowrdErrorCueText;

    private TextView accountLoadingPageCue;

    private LinearLayout accountEditLayout;
    private LinearLayout passwordEditLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. Views and layouts are found by
        // resource name through IdentifierUtil, so the layout has to contain views with these
        // exact names.
        setContentView(IdentifierUtil.getLayoutId("robust_account_loading_layout"));
        accountErrorCueText=(TextView)findViewById(IdentifierUtil.getId("robust_account_error_cue_text"));
        passowrdErrorCueText=(TextView)findViewById(IdentifierUtil.getId("robust_passowrd_error_cue_text"));

        accountEditLayout=(LinearLayout)findViewById(IdentifierUtil.getId("robust_account_edit_layout"));
        accountImage =(ImageView)findViewById(IdentifierUtil.getId("robust_account_image"));
        passwordEditLayout=(LinearLayout)findViewById(IdentifierUtil.getId("robust_password_edit_layout"));

        // All three buttons share this activity as their click listener, and onClick tells them
        // apart by comparing resource ids.
        findViewById(IdentifierUtil.getId("robust_entry_button")).setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_bottom_new_user_register_button")).setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_bottom_forget_password_button")).setOnClickListener(this);

    }

    /**
     * The field is looked up again on each call and is not cached.
     */
    private EditText getEdittextAccount() {
        return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_account"));
    }

    private EditText getEdittextPassword() {
        return(EditText)findViewById(IdentifierUtil.getId("robust_edittext_password"));
    }

    @Override
    public void onClick(View v) {
        // The three id checks are separate ifs, but a view has one id, so at most one branch runs
        // per click.
        if (v.getId()==IdentifierUtil.getId("robust_entry_button")){
            // checkLogin has already shown a toast for the failed rule, so there is nothing more
            // to report here.
            if (!checkLogin()){
                return;
            }
            // The analytics event is recorded only after the local checks pass, so rejected input
            // is never counted.
            analyticsDefaltSence(AnalyticsArrays.USER_LOGIN[0],AnalyticsArrays.USER_LOGIN[1]);
            showProgressDialog();
            getLoginNet().userLogin(getAccountText(), getPasswordText(), new LoginNetCallBack() {
                @Override
                public void onComplete(String request, String response) {
                    // The dialog is dismissed first, so it closes on both the success path and the
                    // failure path.
                    dismissProgressDialog();
                    ResponseBase<UserLoginInfo> userLoginRsp=new ResponseBase<UserLoginInfo>(response,UserRegInfo.class){
                        @Override
                        public boolean isEffective() {
                            // The response counts only when the request succeeded, parsing
                            // succeeded and the default code check passes. If either of the first
                            // two fails, the result is false and the code check is not run.
                            return isSuccessFull()&&isParseSuccessFull()?verifyDefaultCode():false;
                        }
                    };
                    if (userLoginRsp!=null&&userLoginRsp.isEffective()){
                        // The current user is stored before completion is reported with the same
                        // bean and LoginCallback.SUCCESS, which registration also passes.
                        getLoginModel().setCurrentUser(userLoginRsp.getDataBean());
                        getLoginModel().loginCompeleteByBean(LoginCallback.SUCCESS,userLoginRsp.getDataBean());
                        finish();
                    }else{
                        // On failure the page stays open and the server's message is shown for
                        // longer than the input-check toasts.
                        Toast.makeText(getApplicationContext(),userLoginRsp.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        if (v.getId()==IdentifierUtil.getId("robust_bottom_new_user_register_button")){
            analyticsDefaltSence(AnalyticsArrays.USER_REGIST[0],AnalyticsArrays.USER_REGIST[1]);
            final Intent regist_user = new Intent(this, UserRegActivity.class);
            startActivity(regist_user);
            // Finishing after the start removes this page from the back stack. The register page's
            // back key opens a fresh login page instead.
            finish();
        }

        if (v.getId()==IdentifierUtil.getId("robust_bottom_forget_password_button")){
            final Intent forget_psw=new Intent(getBaseContext(),ForgetPswActivity1.class);
            startActivity(forget_psw);
            finish();
        }
    }

    /**
     * Rules are checked in order, and only the first one that fails is reported. For example,
     * "1abcdef" fails the letter rule, "abc12" fails on length (5 < 6), and "abc123" with password
     * "pass12" passes, because exactly 6 is allowed.
     */
    private boolean checkLogin() {
        boolean canLogin=false;
        String account = getAccountText();
        String psw = getPasswordText();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(psw)) {
            Toast.makeText(UserLoginActivity.this, "帐号、密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (account.length() < 6|| !RobustUtils.isStartWithLetter(account)) {
            Toast.makeText(UserLoginActivity.this, "帐户必须为大于6位,以字母开头", Toast.LENGTH_SHORT).show();
        } else if (psw.length() < 6) {
            Toast.makeText(UserLoginActivity.this, "密码必须大于6位", Toast.LENGTH_SHORT).show();
        } else {
            canLogin=true;
        }
        return canLogin;
    }

    /**
     * Trimming means edge spaces don't count toward the length: "  abc12 " becomes "abc12" and is
     * rejected.
     */
    private String getAccountText() {
        return getEdittextAccount().getText().toString().trim();
    }

    private String getPasswordText(){
        return getEdittextPassword().getText().toString().trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The main login page is started and this one finished before the key event is still
        // handed to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            toPrePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        final Intent mainLogin = new Intent(getBaseContext(), MainLoginActivity.class);
        startActivity(mainLogin);
        finish();
    }

    @Override
    public String[] getSence() {
        // Returns this page's scene id and its readable name as a two-element array.
        return new String[]{"user_login_sence","用户名登录页面"};
    }
}

/*
 * Confirmation screen shown after a successful password change. Its one button logs the current
 * user out through the login model and then opens MainLoginActivity, finishing this screen.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class ModifyPswSuccessActivity extends LoginPartBaseActivity implements View.OnClickListener {

    private LinearLayout titleLayout;
    private ImageView accountImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_modify_password_success_layout"));
        titleLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_title_layout"));
        accountImage = (ImageView) findViewById(IdentifierUtil.getId("robust_account_image"));
        findViewById(IdentifierUtil.getId("robust_button_please_login_again")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdentifierUtil.getId("robust_button_please_login_again")) {//重新登录
            // The session is ended before the login screen opens, so signing back in starts
            // without a current user; toPrePage then finishes this screen.
            getLoginModel().logout();
            toPrePage();
        }
    }
    @Override
    public void toPrePage() {
        // Both the button and toPrePage callers land on the main login page, not the user center.
        Intent intent = new Intent(getBaseContext(), MainLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"modify_reset_psw_success_sence", "修改密码成功页面"};
    }
}

/*
 * Lets the signed-in user change their password. The old and new password fields are read trimmed,
 * checked for emptiness, and sent with the current user's access token through
 * getLoginNet().modifyPassword. A text watcher on the new-password field shows the SafeGradeView
 * strength indicator while the field holds text and hides it when it does not. The reply is
 * wrapped in a ResponseBase that counts as effective only on transport success, parse success and
 * the default code. An effective reply opens ModifyPswSuccessActivity and closes this screen;
 * otherwise the response message is toasted. Two eye buttons toggle masking of each field, and
 * Back returns to UserCenterComplementaryActivity.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.WModifyPasswordInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.loginpart.ui.view.SafeGradeView;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 修改密码
 */
public class ModifyPswActivity extends LoginPartBaseActivity implements View.OnClickListener {

    private LinearLayout editsLayout;

    private SafeGradeView safeGradeLayout;

    /**
     * Each flag picks what the next eye tap does to its field: false makes that tap mask the text,
     * true makes it show plain text, and onClick flips the flag after every tap.
     */
    private boolean isHidePswOld = false;
    private boolean isHidePswNew = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_modify_password_layout"));

        findViewById(IdentifierUtil.getId("robust_button_modify")).setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_button_eye_old_password")).setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_button_eye_new_password")).setOnClickListener(this);
        safeGradeLayout = (SafeGradeView) findViewById(IdentifierUtil.getId("robust_safe_grade_layout"));
        // Kept hidden until the new-password field holds non-blank text; the watcher below keeps
        // visibility in step with the field.
        safeGradeLayout.setVisibility(View.INVISIBLE);
        getEdittextNewPassword().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed text, so a field of only spaces hides the indicator, and "  ab
                // " is graded as "ab".
                if (TextUtils.isEmpty(getNewPswText())) {
                    safeGradeLayout.setVisibility(View.INVISIBLE);
                } else {
                    safeGradeLayout.setVisibility(View.VISIBLE);
                    // The grade is recomputed on every edit from the whole current text, not from
                    // the changed range.
                    safeGradeLayout.showSafeGrade(getNewPswText());
                }

            }
        });
    }

    /**
     * Looks the view up by resource name on each call instead of caching it; the new-password
     * getter below works the same way.
     */
    private EditText getEdittextOldPassword() {
        return ((EditText) findViewById(IdentifierUtil.getId("robust_edittext_old_password")));
    }

    private EditText getEdittextNewPassword() {
        return ((EditText) findViewById(IdentifierUtil.getId("robust_edittext_new_password")));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdentifierUtil.getId("robust_button_modify")) {//修改密码
            // checkPsw shows its own toast when a field is blank, so returning here is all that is
            // needed.
            if (!checkPsw()) {
                return;
            }

            // The access token of the current user authorises the change; the old and new values
            // are trimmed before sending.
            UserInfo userInfo = getLoginModel().getCurrentUser();
            getLoginNet().modifyPassword(userInfo
                    .getAccess_token(), getOldPswText(), getNewPswText(), new LoginNetCallBack() {
                @Override
                public void onComplete(String responseTag, String response) {
                    // Anonymous subclass fixes what success means for this call: the request
                    // succeeded, the body parsed as WModifyPasswordInfo, and verifyDefaultCode
                    // passes; a failure at an earlier step short-circuits to false.
                    ResponseBase<WModifyPasswordInfo> modifyPsw =
                            new ResponseBase<WModifyPasswordInfo>(response,
                                    WModifyPasswordInfo.class) {

                                @Override
                                public boolean isEffective() {
                                    if (isSuccessFull() && isParseSuccessFull()) {
                                        return verifyDefaultCode();
                                    }
                                    return false;
                                }
                            };
                    if (modifyPsw.isEffective()) {
                        // Finishing after starting the success screen removes the form from the
                        // back stack, so Back cannot return to it.
                        Intent modifyPswSuccess = new Intent(getBaseContext(),
                                ModifyPswSuccessActivity
                                        .class);
                        startActivity(modifyPswSuccess);
                        finish();
                    } else {
                        // Every non-effective reply, whether a network, parse or code failure,
                        // ends here with the response's message.
                        Toast.makeText(ModifyPswActivity.this, modifyPsw.getMsg(), Toast
                                .LENGTH_SHORT).show();
                    }
                }
            });

        }
        if (view.getId() == IdentifierUtil.getId("robust_button_eye_old_password")) {
            // The flag is passed before being flipped, so the value that chooses the
            // transformation is the old one: starting from false the first tap masks, then the
            // flag becomes true and the next tap shows plain text.
            switchPswHide(isHidePswOld, getEdittextOldPassword());
            isHidePswOld = !isHidePswOld;
        }
        if (view.getId() == IdentifierUtil.getId("robust_button_eye_new_password")) {

            switchPswHide(isHidePswNew, getEdittextNewPassword());
            isHidePswNew = !isHidePswNew;
        }
    }

    /**
     * A true state shows plain text through HideReturnsTransformationMethod and false masks the
     * field; when the field is empty neither transformation is applied.
     */
    private void switchPswHide(boolean state, EditText edit) {
        CharSequence text = edit.getText();
        if (!TextUtils.isEmpty(text)) {
            if (state) {
                edit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                edit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }

        }
    }

    /**
     * 检查新旧密码是否为空
     */
    private boolean checkPsw() {
        boolean result = false;
        String oldPsw = getOldPswText();
        String newPsw = getNewPswText();
        // Both values are trimmed, so a field of only whitespace is treated as empty and blocks
        // the request.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private String getOldPswText() {
        return getEdittextOldPassword().getText().toString().trim();
    }

    private String getNewPswText() {
        return getEdittextNewPassword().getText().toString().trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the user-center page before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toPrePage();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        Intent userCenterComplete = new Intent(getBaseContext(), UserCenterComplementaryActivity
                .class);
        startActivity(userCenterComplete);
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"modify_reset_psw_sence", "修改密码页面"};
    }
}

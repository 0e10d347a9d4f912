/*
 * Shows the signed-in user's account details and offers three follow-up actions: changing the
 * password, binding a mobile number and setting a safety question. onCreate finds each view by its
 * resource name through IdentifierUtil and then calls initData. initData sends the current user's
 * access token to the user-centre endpoint. Its callback stores the reply in the three flags and
 * userCenterInfo, then calls initializButtonState to set each button's state from those flags.
 * Every action button and the back key start another activity and finish this one.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.UserType;
import com.zalvenex.sdk.loginpart.data.info.CustomInfo;
import com.zalvenex.sdk.loginpart.data.info.UserCenterInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class UserCenterComplementaryActivity extends LoginPartBaseActivity implements View.OnClickListener{

    private RelativeLayout titleLayout;
    private ImageView accountImg;
    private TextView userName;
    private TextView playerNumber;
    private TextView remainingSum;

    private Button buttonModifyPsw;
    private RelativeLayout phoneVerifyLayout;
    private Button buttonBind;
    private RelativeLayout problemVerifyLayout;
    private Button buttonSettingProblem;

    private TextView qqCustomServiceText;

    /**
     * Starts true, but it is only read by initializButtonState, which runs after the server reply
     * has overwritten it.
     */
    private boolean mobileBound= true;

    private boolean setQuestion = true;

    /**
     * Becomes true only when the reply's user type is neither SMS nor OPEN, and nothing sets it
     * back to false.
     */
    private boolean canModifyPsw = false;

    /**
     * Holds the last effective server reply. It stays null until one arrives, or if the reply
     * carries no data bean.
     */
    private UserCenterInfo userCenterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_user_center_info_perfect_layout"));
        titleLayout=(RelativeLayout)findViewById(IdentifierUtil.getId("robust_title_layout"));
        accountImg=(ImageView)findViewById(IdentifierUtil.getId("robust_account_img"));
        userName=(TextView)findViewById(IdentifierUtil.getId("robust_user_name"));
        playerNumber=(TextView)findViewById(IdentifierUtil.getId("robust_player_number"));
        remainingSum=(TextView)findViewById(IdentifierUtil.getId("robust_remaining_sum"));

        buttonModifyPsw=(Button)findViewById(IdentifierUtil.getId("robust_button_modify_password"));
        buttonModifyPsw.setOnClickListener(this);
        phoneVerifyLayout=(RelativeLayout)findViewById(IdentifierUtil.getId("robust_phone_verify_layout"));
        buttonBind=(Button)findViewById(IdentifierUtil.getId("robust_button_bind"));
        buttonBind.setOnClickListener(this);
        problemVerifyLayout=(RelativeLayout)findViewById(IdentifierUtil.getId("robust_problem_verify_layout"));
        buttonSettingProblem=(Button)findViewById(IdentifierUtil.getId("robust_button_setting_problem"));
        buttonSettingProblem.setOnClickListener(this);

        qqCustomServiceText=(TextView)findViewById(IdentifierUtil.getId("robust_qq_custom_service_text"));

        initData();
    }

    private void initData() {
        UserInfo userInfo= getLoginModel().getCurrentUser();
        // The request is asynchronous, so the views keep their layout defaults until this callback
        // runs.
        getLoginNet().userCenter(userInfo.getAccess_token(), new LoginNetCallBack() {
            @Override
            public void onComplete(String request, String response) {
                ResponseBase<UserCenterInfo> userCenterInfoRsp=new ResponseBase<UserCenterInfo>(response,UserCenterInfo.class){
                    @Override
                    public boolean isEffective() {
                        // A reply counts only if the request succeeded, the body parsed, and
                        // verifyDefaultCode passes; failing either of the first two checks skips
                        // verifyDefaultCode and yields false.
                        return isSuccessFull()&&isParseSuccessFull() ? verifyDefaultCode():false;
                    }
                };
                if (userCenterInfoRsp.isEffective()){
                    userCenterInfo=userCenterInfoRsp.getDataBean();
                    if (userCenterInfo!=null){
                        mobileBound=userCenterInfo.isBound_mobile();
                        setQuestion=userCenterInfo.isSafe_question();
                        // Applies the bound-mobile and safety-question flags as soon as they are
                        // read.
                        initializButtonState();
                        userName.setText(userCenterInfo.getNick_name());
                        String playerNumberText= RobustUtils.getString(IdentifierUtil.getStringId("player_number_text"));
                        playerNumber.setText(String.format(playerNumberText,userCenterInfo.getUid()));
                        String balanceText=RobustUtils.getString(IdentifierUtil.getStringId("remaining_sum_text"));
                        // The balance goes through RobustUtils.fen2Yuan before it is put into the
                        // localized format string.
                        remainingSum.setText(String.format(balanceText,RobustUtils.fen2Yuan(userCenterInfo.getBalance())));
                        // Password change is allowed only when usertype equals neither
                        // UserType.SMS's name nor UserType.OPEN's name. For example, an SMS user
                        // leaves canModifyPsw false, so the button stays INVISIBLE but still takes
                        // up layout space.
                        if (!UserType.SMS.getName().equals(userCenterInfo.getUsertype()))
                        {
                            if (!UserType.OPEN.getName().equals(userCenterInfo.getUsertype()))
                            {
                                canModifyPsw=true;
                            }
                        }
                        // Runs again now that canModifyPsw may have become true, so the password
                        // button's visibility matches the user type.
                        initializButtonState();
                    }
                }else {
                    // A failed reply is only logged: the buttons keep their layout state and the
                    // texts stay unfilled.
                    RobustLog.e("erro",userCenterInfoRsp.getMsg());
                }
            }
        });

        // Runs right after the request is sent, without waiting for the reply, because it reads
        // only the local app config.
        CustomInfo customInfo= RobustAppState.getInstance().getConfig().getCustomInfo();
        if (customInfo==null){
            qqCustomServiceText.setVisibility(View.INVISIBLE);
        }else {
            // If the config exists but its customer-service value is empty, the text view keeps
            // its layout text and stays visible.
            if (!TextUtils.isEmpty(customInfo.getCustomer_service())){
                String customservice= RobustUtils.getString(IdentifierUtil.getStringId("qq_custom_service_text"));
                qqCustomServiceText.setText(String.format(customservice,customInfo.getCustomer_service()));
            }
        }
    }

    /**
     * Bind and question buttons are only moved into the done state here; a false flag leaves a
     * button as it already is.
     */
    private void initializButtonState() {
        if (canModifyPsw){
            buttonModifyPsw.setVisibility(View.VISIBLE);
        }
        else
        {
            buttonModifyPsw.setVisibility(View.INVISIBLE);
        }

        if (mobileBound){
            alreadyBindMobile();
        }

        if (setQuestion){
            alreadySetSafeQuestion();
        }

    }

    /**
     * Disables the bind button and labels it "已绑定" so an already bound mobile cannot be bound
     * again from here.
     */
    private void alreadyBindMobile(){
        setViewAble(buttonBind,false);
        buttonBind.setText("已绑定");
    }

    private void alreadySetSafeQuestion(){
        setViewAble(buttonSettingProblem,false);
        buttonSettingProblem.setText("已设定");
    }

    /**
     * Sets both clickable and enabled so the view neither reacts to touches nor looks active.
     */
    private void setViewAble(View view,boolean isAble){
        view.setClickable(isAble);
        view.setEnabled(isAble);
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view against an id looked up by name at click time.
        // Only the two analytics-tracked branches record an event; the password branch records
        // none.
        if (view.getId()== IdentifierUtil.getId("robust_button_modify_password")){
            Intent modifyPsw=new Intent(getBaseContext(),ModifyPswActivity.class);
            startActivity(modifyPsw);
            finish();
        }

        if (view.getId()==IdentifierUtil.getId("robust_button_bind")){
            analyticsDefaltSence(AnalyticsArrays.USER_CENTER_PAGE2_COMPLEMENTARY_BIND_MOBILE[0],AnalyticsArrays.USER_CENTER_PAGE2_COMPLEMENTARY_BIND_MOBILE[1]);
            Intent bindMobile=new Intent(getBaseContext(),BindMobileActivity.class);
            startActivity(bindMobile);
            finish();
        }

        if (view.getId()== IdentifierUtil.getId("robust_button_setting_problem")){
            analyticsDefaltSence(AnalyticsArrays.USER_CENTER_PAGE2_COMPLEMENTARY_BIND_SAFE_QUESTION[0],AnalyticsArrays.USER_CENTER_PAGE2_COMPLEMENTARY_BIND_SAFE_QUESTION[1]);
            Intent safeQuestion=new Intent(getBaseContext(),SafeQuestionActivity.class);
            startActivity(safeQuestion);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opening the home page happens first, then the key event still goes on to the superclass.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            toPrePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        // Returning leads to a fresh UserCenterHomeActivity, whose onCreate requests the data
        // again.
        Intent userCenterHome=new Intent(getBaseContext(),UserCenterHomeActivity.class);
        startActivity(userCenterHome);
        finish();
    }

    @Override
    public String[] getSence() {
        // The first entry is the scene key and the second is its Chinese display label.
        return new String[]{"user_center_page2_complementary_sence","用户中心信息完善页面"};
    }
}

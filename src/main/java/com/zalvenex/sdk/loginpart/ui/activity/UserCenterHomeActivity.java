/*
 * Serves as the user-centre home page: it shows the user's name, player number, balance and a
 * short transaction list. From here the user can recharge, open the full record list, go to the
 * completion page or switch accounts. onCreate binds the views, disables the three action buttons
 * and calls updateData. onResume calls updateData as well, so both server requests run each time
 * the page comes to the front. A successful user-centre reply re-enables the buttons and stores
 * userCenterInfo; a successful transaction reply replaces the list adapter.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.api.RobustApi;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.adapter.TransactionRecordShortItemAdapter;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.UserType;
import com.zalvenex.sdk.loginpart.data.info.UserCenterInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.paypart.data.info.DealListInfo;
import com.zalvenex.sdk.paypart.internalinvoke.InternalPayInvokeApi;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.List;

public class UserCenterHomeActivity extends LoginPartBaseActivity implements View.OnClickListener{

    private RelativeLayout titleLayout;
    private ImageView accountImg;
    private TextView userName;
    private TextView playerNumber;
    private TextView remainingSum;

    private Button buttonRecharge;

    private TextView transactionRecordTitleText;
    private ListView transactionSimpleList;
    private TextView emptyView;

    private Button buttonInfoPerfect;
    private Button buttonChangeAccount;

    /**
     * Set only from an effective user-centre reply; it is passed along when the completion page is
     * opened.
     */
    private UserCenterInfo userCenterInfo;

    private TextView transactionRecordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_user_center_home_layout"));

        titleLayout=(RelativeLayout)findViewById(IdentifierUtil.getId("robust_title_layout"));
        accountImg=(ImageView)findViewById(IdentifierUtil.getId("robust_account_img"));
        userName=(TextView)findViewById(IdentifierUtil.getId("robust_user_name"));
        playerNumber=(TextView)findViewById(IdentifierUtil.getId("robust_player_number"));
        remainingSum=(TextView)findViewById(IdentifierUtil.getId("robust_remaining_sum"));
        buttonRecharge=(Button)findViewById(IdentifierUtil.getId("robust_button_recharge"));
        buttonRecharge.setOnClickListener(this);

        transactionRecordTitleText=(TextView)findViewById(IdentifierUtil.getId("robust_transaction_record_title_text"));
        transactionSimpleList=(ListView)findViewById(IdentifierUtil.getId("robust_transaction_simple_list"));
        emptyView= (TextView)findViewById(IdentifierUtil.getId("robust_empty_view"));
        // The ListView shows emptyView whenever it has no adapter or the adapter has no rows, for
        // example before the transaction reply arrives.
        transactionSimpleList.setEmptyView(emptyView);
        findViewById(IdentifierUtil.getId("robust_img_more_detail")).setOnClickListener(this);

        buttonInfoPerfect=(Button)findViewById(IdentifierUtil.getId("robust_button_info_perfect"));
        buttonInfoPerfect.setOnClickListener(this);
        buttonChangeAccount=(Button)findViewById(IdentifierUtil.getId("robust_button_change_account"));
        buttonChangeAccount.setOnClickListener(this);
        // The buttons stay disabled until validButton runs on an effective user-centre reply. A
        // failed reply only shows a toast, so they remain disabled.
        invalidButton();
        updateData();
    }

    private void validButton() {
        setViewAble(buttonRecharge,true);
        setViewAble(buttonInfoPerfect,true);
        setViewAble(buttonChangeAccount,true);
    }

    private void invalidButton(){
        setViewAble(buttonRecharge,false);
        setViewAble(buttonInfoPerfect,false);
        setViewAble(buttonChangeAccount,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after onCreate, so on first launch updateData runs twice. It runs
        // again on every return from activities started without finish, such as the record list.
        updateData();
    }

    private void setViewAble(View view, boolean isAble){
        view.setClickable(isAble);
        view.setEnabled(isAble);
    }

    /**
     * With no current user the page closes. Otherwise the local username and uid fill the header
     * at once; the server reply later replaces the name with nick_name.
     */
    private void updateData(){
        UserInfo info= getLoginModel().getCurrentUser();
        if (info==null){
            finish();
        }else {
            userName.setText(info.getUsername());
            String playerNumberText=RobustUtils.getString(IdentifierUtil.getStringId("player_number_text"));
            playerNumber.setText(String.format(playerNumberText,info.getUid()));
            requestUserInfo(info);
            // Asks for page "1" with "3" rows, a short preview of the most recent records.
            requestTransaction(info.getUid(),"1","3");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==IdentifierUtil.getId("robust_button_recharge")){
            analyticsDefaltSence(AnalyticsArrays.USER_CENTER_PAGE1_HOME_RECHARGE[0],AnalyticsArrays.USER_CENTER_PAGE1_HOME_RECHARGE[1]);
            // Recharge and the record list leave this activity open, so coming back goes through
            // onResume and refreshes the data.
            RobustApi.getInstance().startRecharge();
        }
        if (view.getId()==IdentifierUtil.getId("robust_img_more_detail")){
            Intent moreDetail=new Intent(getBaseContext(),TransactionRecordLayoutActivity.class);
            startActivity(moreDetail);
        }

        if (view.getId()==IdentifierUtil.getId("robust_button_info_perfect")){
            analyticsDefaltSence(AnalyticsArrays.USER_CENTER_PAGE1__HOME_COMPLEMENTARY[0],AnalyticsArrays.USER_CENTER_PAGE1__HOME_COMPLEMENTARY[1]);
            Intent complementaryIntent=new Intent(getBaseContext(),UserCenterComplementaryActivity.class);
            // This is reachable only after validButton, which runs in the same callback that sets
            // userCenterInfo.
            complementaryIntent.putExtra("usercenter",userCenterInfo);
            startActivity(complementaryIntent);
            finish();
        }

        if (view.getId()==IdentifierUtil.getId("robust_button_change_account")){
            analyticsDefaltSence(AnalyticsArrays.USER_CENTER_PAGE1_HOME_SWITCH_ACCOUNT[0],AnalyticsArrays.USER_CENTER_PAGE1_HOME_SWITCH_ACCOUNT[1]);
            // The current user is logged out before the login screen opens, so that screen starts
            // without a signed-in user.
            getLoginModel().logout();
            Intent replaceAccount=new Intent(getBaseContext(),MainLoginActivity.class);
            startActivity(replaceAccount);
            finish();
        }
    }

    private void requestUserInfo(final UserInfo userInfo){
        getLoginNet().userCenter(userInfo.getAccess_token(), new LoginNetCallBack() {
            @Override
            public void onComplete(String request, String response) {
                ResponseBase<UserCenterInfo> userCenterInfoRsp=new ResponseBase<UserCenterInfo>(response,UserCenterInfo.class){
                    @Override
                    public boolean isEffective() {
                        // A reply is effective only if the request succeeded, the body parsed and
                        // verifyDefaultCode passes.
                        return isSuccessFull()&&isParseSuccessFull() ? verifyDefaultCode():false;
                    }
                };
                if (userCenterInfoRsp.isEffective()){
                    // The buttons are enabled before the data bean is read. The fields below are
                    // filled straight from the bean, with no null check.
                    validButton();
                    userCenterInfo=userCenterInfoRsp.getDataBean();
                    userName.setText(userCenterInfo.getNick_name());
                    String playerNumberText=RobustUtils.getString(IdentifierUtil.getStringId("player_number_text"));
                    playerNumber.setText(String.format(playerNumberText,userCenterInfo.getUid()));
                    String balanceText=RobustUtils.getString(IdentifierUtil.getStringId("remaining_sum_text"));
                    remainingSum.setText(String.format(balanceText,RobustUtils.fen2Yuan(userCenterInfo.getBalance())));

                    // SMS and OPEN users get the completion button removed with GONE. This is the
                    // same type check the completion page uses to hide password change.
                    if (UserType.SMS.getName().equals(userCenterInfo.getUsertype())||UserType.OPEN.getName().equals(userCenterInfo.getUsertype()))
                    {
                        buttonInfoPerfect.setVisibility(View.GONE);
                    }
                }else {
                    // The server's message is shown to the user, and the page keeps whatever it
                    // displayed before.
                    Toast.makeText(UserCenterHomeActivity.this,userCenterInfoRsp.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The page number and row count are sent as strings exactly as given by updateData.
     */
    private void requestTransaction(String user_id,String page_no,String row){
        InternalPayInvokeApi internalApi=new InternalPayInvokeApi();
        internalApi.requestTransationList(user_id, page_no, row, new InternalPayInvokeApi.InternalPayCallBack() {
            @Override
            public <T> void onCallback(T t) {

                // The generic callback delivers an untyped result, which is cast here to
                // ResponseBase<DealListInfo>.
                ResponseBase<DealListInfo> rspDeal=(ResponseBase<DealListInfo>)t;

                // A non-effective reply keeps the previous adapter, or the empty view if none was
                // set yet.
                if (rspDeal.isEffective()){
                    List<DealListInfo.DealListBean> dealList= rspDeal.getDataBean().getDeal_list();
                    // Each successful reply builds a new adapter, replacing the one set on an
                    // earlier refresh.
                    TransactionRecordShortItemAdapter adapter=new TransactionRecordShortItemAdapter(getBaseContext(),dealList);
                    transactionSimpleList.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void toPrePage() {
        // Going back simply closes this page.
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"user_center_home_page1_sence","用户中心首页"};
    }
}

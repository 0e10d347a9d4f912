/*
 * Shows the order's subject and price, fetches the user's balance, then lets the user either pay
 * from the balance or go on to the payment-method list. The pay button stays disabled until the
 * balance reply arrives and checkBalancePayMode compares the price with it; the same check runs
 * again on each click to pick the path. sellPrice and balanceValue are integers in fen and are
 * shown through fen2Yuan. A successful balance payment passes the whole reply to the pay model and
 * closes the page.
 */
package com.zalvenex.sdk.paypart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.api.PayCallback;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.paypart.PayNetCallBack;
import com.zalvenex.sdk.paypart.data.PayInfo;
import com.zalvenex.sdk.paypart.data.info.BalanceInfo;
import com.zalvenex.sdk.paypart.data.info.BalancePayInfo;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:主支付页
 */
public class MainPayActivity extends PayPartBaseActivity implements View.OnClickListener {
    private LinearLayout commodityLayout;
    private TextView commodityAmountText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private LinearLayout remainingSumLayout;
    private TextView remainingSumText;
    private Button buttonPay;
    /**
     * Current order from the pay model. It must be set before this page opens, because initData
     * uses it without a null check.
     */
    private PayInfo mPayInfo;

    private TextView title;
    /**
     * Balance from the server. It stays 0 until an effective balance reply arrives.
     */
    private int balanceValue;

    /**
     * Logged-in user, which may be null; startBalancePay then sends an empty access token.
     */
    private UserInfo currentInfo;
    /** 商品销售金额 */
    private int sellPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_remaining_pay_layout"));
        title = (TextView) findViewById(IdentifierUtil.getId("robust_title"));
        commodityLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_commodity_layout"));
        commodityAmountText = (TextView) findViewById(IdentifierUtil.getId("robust_commodity_amount_text"));
        priceLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_price_layout"));
        priceText = (TextView) findViewById(IdentifierUtil.getId("robust_price_text"));
        remainingSumLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_remaining_sum_layout"));
        remainingSumText = (TextView) findViewById(IdentifierUtil.getId("robust_remaining_sum_text"));
        buttonPay = (Button) findViewById(IdentifierUtil.getId("robust_button_pay"));
        buttonPay.setOnClickListener(this);
        // The button stays disabled until checkBalancePayMode runs after the balance reply, so a
        // click can't compare the price against the default zero balance.
        buttonPay.setEnabled(false);

        findViewById(IdentifierUtil.getId("robust_button_cancel")).setOnClickListener(this);
        // setContentView in the base class already bound this view to toPrePage; setting the
        // listener here replaces that binding with onClick, which also ends in toPrePage.
        findViewById(IdentifierUtil.getId("robust_img_delete")).setOnClickListener(this);

        initData();

    }

    private void initData() {
        mPayInfo = getPayModel().getCurrentPayInfo();
        currentInfo = RobustAppState.getInstance().getRobustModel().getLoginModel().getCurrentUser();
        commodityAmountText.setText(mPayInfo.getSubject());
        String text = RobustUtils.getString(IdentifierUtil.getStringId("price_text"));
        sellPrice = mPayInfo.getAmount();
        // The amount is converted by fen2Yuan before it is put into the price_text format string.
        String yuanValue = RobustUtils.fen2Yuan(mPayInfo.getAmount());
        priceText.setText(String.format(text, yuanValue));

        // The balance is looked up by the order's user id, not by the logged-in user.
        getPayNet().balanceInfo(mPayInfo.getUser_id(), new PayNetCallBack() {
            @Override
            public void onComplete(String url, String response) {
                ResponseBase<BalanceInfo> balanceRsp = new ResponseBase<BalanceInfo>(response, BalanceInfo.class) {

                    @Override
                    public boolean isEffective() {
                        if (isParseSuccessFull()) {
                            return verifyDefaultCode();
                        } else {
                            return false;
                        }
                    }
                };
                // When the reply isn't effective, no balance is shown and the pay button stays
                // disabled.
                if (balanceRsp.isEffective()) {
                    BalanceInfo balanceInfo = balanceRsp.getDataBean();
                    String text = RobustUtils.getString(IdentifierUtil.getStringId("price_text"));
                    balanceValue = balanceInfo.getBalance();
                    remainingSumText.setText(String.format(text, RobustUtils.fen2Yuan(balanceValue)));
                    checkBalancePayMode();
                }
            }
        });
    }

    /**
     * 检查当前是余额支付
     * @return true余额支付 ,false 充值并支付
     */
    private boolean checkBalancePayMode(){
        boolean balancePayMode = true;
        // This is the first point where the button becomes usable, because the first call comes
        // from the balance reply.
        buttonPay.setEnabled(true);
        // An equal balance is enough: a price of 500 with a balance of 500 pays from the balance,
        // while a price of 501 switches to recharge-and-pay.
        if (sellPrice <= balanceValue) {
            balancePayMode = true;
            buttonPay.setText(RobustUtils.getString(IdentifierUtil.getStringId("pay_button_text")));
        } else {
            balancePayMode = false;
            buttonPay.setText(RobustUtils.getString(IdentifierUtil.getStringId("pay_and_recharge_button_text")));
        }

        return balancePayMode;
    }

    /** 启动支付方式 */
    private void startPayByMode(){
        // The check is re-run on each click against the balance fetched when the page started; the
        // balance isn't fetched again.
        if (checkBalancePayMode()){
            analyticsDefaltSence(AnalyticsArrays.PAY_MAIN_BALANCE_PAY[0],AnalyticsArrays.PAY_MAIN_BALANCE_PAY[1]);
            startBalancePay();
        }else {
            analyticsDefaltSence(AnalyticsArrays.PAY_MAIN_RECHARGE_AND_PAY[0],AnalyticsArrays.PAY_MAIN_RECHARGE_AND_PAY[1]);
            startRechargeAndPay();
        }
    }

    private void startBalancePay() {
        // The dialog is dismissed as soon as any reply arrives, whether or not the payment
        // succeeded.
        showProgressDialog();
        // The amount is sent as a decimal string, so 1234 becomes "1234".
        getPayNet().balancePay(mPayInfo.getUser_id(), currentInfo == null ? "" : currentInfo.getAccess_token(), mPayInfo.getOut_trade_no(), mPayInfo.getSubject(), "" + mPayInfo.getAmount(), mPayInfo.getExtra(), new PayNetCallBack() {
            @Override
            public void onComplete(String url, String response) {
                dismissProgressDialog();
                ResponseBase<BalancePayInfo> balanceRsp = new ResponseBase<BalancePayInfo>(response, BalancePayInfo.class) {

                    @Override
                    public boolean isEffective() {
                        // Only the code is checked here, not whether the data parsed.
                        return verifyDefaultCode();
                    }
                };
                // For a reply that isn't effective, the page stays open with no message shown.
                if (balanceRsp.isEffective()) {
                    Toast toast = Toast.makeText(MainPayActivity.this,RobustUtils.getString(IdentifierUtil.getStringId("balancepay_result_text_complete")),Toast.LENGTH_SHORT);
                    toast.show();
                    try {
                        // The whole reply, not just its data part, goes to payComplete. A reply
                        // that isn't valid JSON is only logged, and the page closes anyway.
                        getPayModel().payComplete(PayCallback.SUCCESS, new JSONObject(response));
                    } catch (JSONException e) {
                        RobustLog.e("erro", e.toString());
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Opens the payment-method list and finishes this page, so backing out of the list doesn't
     * return here.
     */
    private void startRechargeAndPay() {
        Intent payList = new Intent(getBaseContext(),
                PayListActivity.class);
        startActivity(payList);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The three checks are independent, and a view id matches at most one of them.
        if (v.getId() == IdentifierUtil.getId("robust_button_pay")) {
            startPayByMode();
        }
        if (v.getId() == IdentifierUtil.getId("robust_button_cancel")) {
            // Only cancel records an analytics event; the delete image just leaves the page.
            analyticsDefaltSence(AnalyticsArrays.PAY_MAIN_CANCEL[0],AnalyticsArrays.PAY_MAIN_CANCEL[1]);
            toPrePage();
        }
        if (v.getId() == IdentifierUtil.getId("robust_img_delete")) {
            toPrePage();
        }
    }

    private View getSeparateLine(){
        return findViewById(IdentifierUtil.getId("robust_separate_line"));
    }

    @Override
    public void toPrePage() {
        finish();
    }

    @Override
    public String[] getSence() {
        // Scene id and display name used by the analytics helpers.
        return new String[]{"pay_main_page1_sence","支付首页"};
    }

}

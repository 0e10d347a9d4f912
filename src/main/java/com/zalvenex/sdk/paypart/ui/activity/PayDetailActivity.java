/*
 * Page where the user types a recharge amount. It reads the chosen payment method from the intent
 * extra "paymentBean" and takes the logged-in user from the app state. The typed number is checked
 * when the recharge button is pressed. The back key and a tap on the title reach toPrePage through
 * the base class.
 */
package com.zalvenex.sdk.paypart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.paypart.data.info.PaymentListInfo;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 充值金额输入Activity
 */
public class PayDetailActivity extends PayPartBaseActivity implements View.OnClickListener {
    private UserInfo currentInfo;
    private PaymentListInfo.PaymentListBean paymentBean;
    private EditText edittextRechargeSum;
    private Button buttonRechargeImmediately;
    private Button delete;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_recharge_home_layout"));
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(IdentifierUtil.getId("robust_title"));
        edittextRechargeSum = (EditText) findViewById(IdentifierUtil.getId("robust_edittext_recharge_sum"));
        buttonRechargeImmediately = (Button) findViewById(IdentifierUtil.getId("robust_button_recharge_immediately"));
        // Clicks on this view go through the listener that the base class set in setContentView,
        // not through this class's onClick, because only the recharge button is registered here.
        delete = (Button) findViewById(IdentifierUtil.getId("robust_img_delete"));

        buttonRechargeImmediately.setOnClickListener(this);
    }

    private void initData() {
        // getSerializableExtra returns null when the extra is missing, and paymentBean is then
        // null.
        paymentBean = (PaymentListInfo.PaymentListBean) getIntent().getSerializableExtra("paymentBean");
        currentInfo = RobustAppState.getInstance().getRobustModel().getLoginModel().getCurrentUser();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdentifierUtil.getId("robust_button_recharge_immediately")) {
            // trim makes an input of only spaces count as empty, so it takes the re-prompt path.
            String editString = edittextRechargeSum.getText().toString().trim();
            int payValue;
            try {
                // A whole-number entry is multiplied by 100, so "12" gives 1200. Decimals such as
                // "1.5" and blank input throw NumberFormatException.
                payValue = Integer.parseInt(editString) * 100;
            } catch (NumberFormatException e) {
                // An empty or non-numeric amount is asked for again.
                Toast.makeText(this, RobustUtils.getString(IdentifierUtil.getStringId("input_sum_title_text")), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (v.getId() == IdentifierUtil.getId("robust_img_delete")) {
            toPrePage();
        }
    }

    @Override
    public void toPrePage() {
    }


    @Override
    public String[] getSence() {
        // Scene id and display name used by the analytics helpers.
        return new String[] { "pay_detail_sence", "支付输入金额页面" };
    }



}

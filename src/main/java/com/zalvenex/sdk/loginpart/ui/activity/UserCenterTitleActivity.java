/*
 * Displays a welcome countdown for about six seconds and then closes itself; tapping the text
 * opens the user-centre home page.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class UserCenterTitleActivity extends LoginPartBaseActivity {

    private TextView welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_user_center_showing"));
        welcome=(TextView)findViewById(IdentifierUtil.getId("robust_welcome"));

        // Counts down 6000 ms in 1000 ms ticks. The text shows the whole seconds left, so 4999 ms
        // shows 4.
        CountDownTimer countDownTimer=new CountDownTimer(6000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                welcome.setText("欢迎进入游戏 "+(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                // Closes this page when time runs out, even if the home page was opened, because
                // the timer is never cancelled.
                finish();
            }
        };
        countDownTimer.start();

        welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getBaseContext(),UserCenterHomeActivity.class);
                // Starts the home page without finishing this one or stopping the countdown.
                startActivity(intent);
            }
        });
    }

    @Override
    public void toPrePage() {

    }

    @Override
    public String[] getSence() {
        return new String[]{"user_center_welcome_sence","用户中心，欢迎进入页面"};
    }
}

/*
 * Confirmation screen after a security question is set. It starts a six-second countdown that
 * rewrites timeText on each tick and opens UserCenterComplementaryActivity when time runs out.
 * Either text link cancels the timer before navigating, and onDestroy cancels it as well, so a
 * running timer does not later fire toPrePage after the user has left by another route.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public class SafeQuestionSuccessActivity extends LoginPartBaseActivity {

    private LinearLayout titleLayout;
    private ImageView accountImage;
    private LinearLayout recommendCueLayout;
    private TextView cueText;
    private TextView timeText;
    private TextView userCenterText;
    private TextView returnText;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_set_problem_success_layout"));
        titleLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_title_layout"));
        accountImage = (ImageView) findViewById(IdentifierUtil.getId("robust_account_image"));
        recommendCueLayout = (LinearLayout) findViewById(IdentifierUtil.getId
                ("robust_recommend_cue_layout"));
        userCenterText = (TextView) findViewById(IdentifierUtil.getId("robust_user_center_text"));
        cueText = (TextView) findViewById(IdentifierUtil.getId("robust_cue_text"));
        timeText = (TextView) findViewById(IdentifierUtil.getId("robust_time_text"));
        returnText = (TextView) findViewById(IdentifierUtil.getId("robust_return_text"));
        initData();
    }

    private void initData() {
        userCenterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops the countdown from calling toPrePage a second time after
                // this click has already navigated.
                cancelCountDown();
                toPrePage();
            }
        });
        returnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountDown();
                toPrePage();
                finish();
            }
        });
        // Listeners are set before the countdown starts, so the links work from the first tick.
        startCountDown();
    }

    private void startCountDown() {
        // Cancels any earlier timer so only one countdown is running at a time.
        cancelCountDown();
        // Runs 6000 ms with 1000 ms ticks; count starts at 6 and is decremented before each
        // display, so the first tick shows 5 and each later tick one less.
        timer = new CountDownTimer(6000, 1000) {
            int count = 6;

            @Override
            public void onTick(long time) {
                count();
            }

            @Override
            public void onFinish() {
                // onFinish decrements and shows the count once more before navigating, so the
                // label is updated just before the page changes.
                count();
                toPrePage();
            }
            private void count(){
                count--;
                // The string resource is a format whose placeholder receives the current count
                // through String.format.
                String text = RobustUtils.getString(IdentifierUtil.getStringId("modity_password_success_time_text"));
                timeText.setText(String.format(text,count));
            }
        };
        timer.start();
    }

    private void cancelCountDown() {
        if (timer != null) {
            // Clearing the field makes later calls, such as the one in onDestroy, no-ops.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending tick or finish callback runs on a
        // destroyed screen.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the user center; the timer is not cancelled here, only by the links and
            // onDestroy.
            toPrePage();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        // Shared by the timer, both links and Back; it starts the user center and finishes this
        // screen.
        Intent userCenter = new Intent(getBaseContext(), UserCenterComplementaryActivity
                .class);
        startActivity(userCenter);
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"set_safe_question_success_sence", "设置安全问题成功页面"};
    }
}

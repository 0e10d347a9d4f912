/*
 * Shows the user-center floating button for a short time and removes it when a countdown ends.
 * showUserCenterTip registers itself as the dismiss handler, shows the view and starts a timer. A
 * back key or any dismissal cancels the timer.
 */
package com.zalvenex.sdk.common.ui.center;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.zalvenex.sdk.RobustAppState;

/**
 * 用户中心悬浮.
 */
public class TipViewPresident implements CenterTipViewController.ViewDismissHandler {
	private Context mContext = RobustAppState.getInstance().getApplicationContext();

	private CountDownTimer timer;

	private CenterTipViewController mUserCenterTip;

	// 用户中心提示框
	public TipViewPresident() {
		this.mUserCenterTip = new CenterTipViewController(mContext.getApplicationContext());
		mUserCenterTip.setKeyEventHandler(new KeyEventHandler() {
			@Override
			public void onKeyEvent(KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					TipViewPresident.this.cancelCountDown();
				}
			}
		});
	}

	public void showUserCenterTip() {
		mUserCenterTip.setViewDismissHandler(this);
		mUserCenterTip.show();
		this.startCountDown();
	}

	private void startCountDown() {
		// Cancels any earlier timer so repeated shows restart the countdown instead of running two
		// at once.
		this.cancelCountDown();
		// Runs 2600 ms with 1000 ms ticks, so onFinish removes the button after about 2.6 seconds
		// unless the timer is cancelled first.
		timer = new CountDownTimer(2600, 1000) {
			int count = 6;

			@Override
			public void onTick(long millisUntilFinished) {
				this.count();
			}

			@Override
			public void onFinish() {
				this.count();
				mUserCenterTip.removePoppedViewAndClear();
			}

			private void count() {
				this.count--;
			}
		};
		timer.start();
	}

	private void cancelCountDown() {
		if (timer != null) {
			timer.cancel();
			// Nulling the field makes a later cancel do nothing.
			timer = null;
		}
	}

	@Override
	public void onViewDismiss() {
		this.cancelCountDown();
	}

	public interface KeyEventHandler {
		public void onKeyEvent(KeyEvent event);
	}

}

/*
 * Shows a floating user-center button in an overlay window and reports its clicks to analytics
 * under its own scene. show builds a frame holding one button, adds it to the WindowManager and
 * forwards key events to the registered handler. A click logs the USER_CENTER_TIPS action, opens
 * UserCenterHomeActivity in a new task and removes the overlay. removePoppedViewAndClear removes
 * the view and notifies the dismiss handler, and isShow stops show and removal from running twice.
 */
package com.zalvenex.sdk.common.ui.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.common.analytics.AnalyticsInterface;
import com.zalvenex.sdk.common.analytics.SenceAnalyticsUtil;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterHomeActivity;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 用户中心悬浮视图.
 */
final class CenterTipViewController implements View.OnClickListener, AnalyticsInterface {
	private WindowManager mWindowManager;
	private Context mContext;
	private FrameLayout mWholeView;
	private TipViewPresident.KeyEventHandler eventHandler;
	private ViewDismissHandler mViewDismissHandler;
	private Button userCenter;

	private boolean isShow = false;

	public CenterTipViewController(Context application) {
		this.mContext = application;
		mWindowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 注册键盘处理器
	 *
	 * @param eventHandler 事件处理器
	 */
	public void setKeyEventHandler(TipViewPresident.KeyEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	/**
	 * 注册View消失处理器
	 *
	 * @param viewDismissHandler 视图消失处理器
	 */
	public void setViewDismissHandler(ViewDismissHandler viewDismissHandler) {
		this.mViewDismissHandler = viewDismissHandler;
	}

	/**
	 * 显示悬浮
	 */
	public void show() {
		// Calling show while the button is already visible does nothing, so the window never holds
		// two copies.
		if (!isShow) {
			isShow = true;
			mWholeView = new FrameLayout(mContext);
			userCenter = new Button(mContext);

			userCenter.setBackgroundResource(IdentifierUtil.getDrawableId("usercenter_tip"));

			userCenter.setOnClickListener(this);
			mWholeView.addView(userCenter);

			// The window type depends on the API level: TYPE_APPLICATION_OVERLAY from Android O
			// onward, TYPE_SYSTEM_ALERT before that. Both need the host app to hold overlay
			// permission.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
							: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 0, PixelFormat.TRANSLUCENT);
			layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
			// Not touch-modal, so touches outside the button pass to the windows behind it.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mWindowManager.addView(mWholeView, layoutParams);
			mWholeView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (eventHandler != null) {
						eventHandler.onKeyEvent(event);
					}
					// Consumes every key event, whether or not a handler is registered.
					return true;
				}
			});
		}
	}

	// 用户中心点击监听
	@Override
	public void onClick(View v) {
		//用户行为统计
		analyticsDefaltSence(AnalyticsArrays.USER_CENTER_TIPS[0], AnalyticsArrays.USER_CENTER_TIPS[1]);
		Intent userCenterIntent = new Intent(mContext, UserCenterHomeActivity.class);
		// Starting an activity from a non-Activity context, such as the application context the
		// presenter passes, requires NEW_TASK.
		userCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(userCenterIntent);
		this.removePoppedViewAndClear();
	}

	public void removePoppedViewAndClear() {
		if (isShow) {
			// Both references are checked because removal can be called before show has created
			// the view.
			if (mWindowManager != null && mWholeView != null) {
				mWindowManager.removeView(mWholeView);
			}
			if (mViewDismissHandler != null) {
				mViewDismissHandler.onViewDismiss();
			}
			// Dropping the listener releases the button's reference to this controller; the next
			// show creates a fresh button.
			userCenter.setOnClickListener(null);
			isShow = false;
		}
	}

	/**
	 * View消失控制器
	 */
	public interface ViewDismissHandler {
		/**
		 * 视图消失
		 */
		void onViewDismiss();
	}

	/**
	 * Fixed scene pair read by SenceAnalyticsUtil, with the ID at index 0 and the name at index 1.
	 */
	@Override
	public String[] getSence() {
		return new String[]{"center_usercenter_tips_sence", "用户中心悬浮窗场景"};
	}

	/**
	 * 以默认场景统计动作
	 *
	 * @param actionId 动作ID
	 * @param actionName 动作名称
	 */
	public void analyticsDefaltSence(String actionId, String actionName) {
		SenceAnalyticsUtil.analyticsDefaltSence(this, actionId, actionName);
	}

	@Override
	public void analytics(String senceId, String senceName, String actionId, String actionName) {
		SenceAnalyticsUtil.analytics(senceId, senceName, actionId, actionName);

	}
}

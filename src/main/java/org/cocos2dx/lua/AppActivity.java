/*
 * Sets up the SDK with the game's key before showing the layout. A button press then starts a
 * login; its callback toasts the code and data, and on success it opens TwoActivity with the pay
 * fields as string extras. The static sActivity lets other code reach the running activity and is
 * overwritten by each onCreate.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.api.RobustApi;
import com.zalvenex.sdk.paypart.data.PayKey;

import org.json.JSONObject;

/**
 * The game's launcher: initialises the SDK, logs in through it and opens the pay screen for the logged-in user.
 */
public class AppActivity extends Activity {
	/** The game's ckey, given with its SDK account; every request is signed with it. */
	public static final String CKEY = "demo-game-ckey";

	private static AppActivity sActivity;

	public static AppActivity getActivity() {
		return sActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		Bundle params = new Bundle();
		params.putString(RobustApi.InitParamsKey.CKEY, CKEY);
		// init runs during onCreate, before any click can reach startLogin below.
		RobustApi.init(this, params);
		setContentView(R.layout.robust_main);

		findViewById(R.id.robust_startLogin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RobustApi.getInstance().startLogin(new LoginCallback() {
					@Override
					public void onCompelete(int code, JSONObject data) {
						// data may be null, so the toast shows an empty string in its place
						// instead of failing.
						Toast.makeText(AppActivity.this, code + ":" + (data == null ? "" : data.toString()), Toast.LENGTH_SHORT).show();
						if (code == LoginCallback.SUCCESS) {
							Intent intent = new Intent(AppActivity.this, TwoActivity.class);
							// The login reply's uid becomes the payer's user id; optString gives
							// "" if that key is missing.
							intent.putExtra(PayKey.USER_ID, data.optString("uid"));
							intent.putExtra(PayKey.USER_TYPE, "game");
							intent.putExtra(PayKey.SUBJECT, "60钻石");
							// The trade number takes the current milliseconds, so each login at
							// least a millisecond apart gets a different one.
							intent.putExtra(PayKey.OUT_TRADE_NO, "demo" + System.currentTimeMillis());
							intent.putExtra(PayKey.BILLING_CODE, "diamond60");
							intent.putExtra(PayKey.EXTRA, "server1");
							startActivity(intent);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on after super, so the helper sees every result this activity
		// receives.
		AndroidFuncHelper.onActivityResult(this, requestCode, resultCode, data);
	}
}

/*
 * Opens a Facebook share dialog for the link content held by ThirdAccountApi, after setting the
 * application id from SellanorParam and initializing the SDK. Both callback branches go through
 * notifyShare, so the activity finishes the same way whether the share succeeds or is cancelled.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.sellanor.SellanorParam;
import com.sellanor.ThirdAccountApi;

/**
 * Shares ThirdAccountApi's link content on Facebook and reports the post id to ThirdAccountApi's
 * listener ("" when cancelled), then finishes.
 */
public class SellanorFacebookShare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.setApplicationId(SellanorParam.getInstance().getFacebook());
		FacebookSdk.sdkInitialize(getApplicationContext());
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				notifyShare(result.getPostId());
			}

			@Override
			public void onCancel() {
				notifyShare("");
			}
		});
		shareDialog.show(ThirdAccountApi.getInstance().getLinkContent());
	}

	/**
	 * When no FacebookNotifyListener is registered, the post id is only printed. The activity
	 * still finishes in either case.
	 */
	private void notifyShare(String postId) {
		if (ThirdAccountApi.getInstance().getFacecebookNotifyListener() != null) {
			ThirdAccountApi.getInstance().getFacecebookNotifyListener().result(postId);
		} else {
			System.out.println("notify is null");
		}
		finish();
	}
}

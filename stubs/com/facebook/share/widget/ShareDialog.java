// Stand-in for the Facebook SDK's ShareDialog (com.facebook.android:facebook-share), which cannot be had
// here: it posts the link as the device's Facebook account (AccountManager type "com.facebook.auth.login"),
// logging the shared link and answering with the post's id, or cancels when there is no account.
package com.facebook.share.widget;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	private static int posts;

	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public void show(ShareLinkContent content) {
		Account[] accounts = AccountManager.get(activity).getAccountsByType("com.facebook.auth.login");
		if (accounts.length == 0) {
			callback.onCancel();
			return;
		}
		Log.d("ShareDialog", accounts[0].name + " shares " + content);
		callback.onSuccess(new Sharer.Result(accounts[0].name + "_" + (++posts)));
	}
}

// Stand-in for the Facebook SDK's FacebookCallback (com.facebook.android:facebook-core), which cannot be
// had here: hears how a login or share ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();
}

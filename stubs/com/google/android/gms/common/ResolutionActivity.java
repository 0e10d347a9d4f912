// Stand-in for Google Play services' sign-in screen, which cannot be had here: the resolution a
// ConnectionResult starts for result. No sign-in can be made here, so it answers cancelled.
package com.google.android.gms.common;

import android.app.Activity;
import android.os.Bundle;

public class ResolutionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}

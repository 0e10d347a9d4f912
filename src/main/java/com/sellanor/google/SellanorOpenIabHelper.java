/*
 * OpenIabHelper subclass that only forwards its constructor; GooglePay builds it and calls the
 * inherited billing methods.
 */
package com.sellanor.google;

import android.content.Context;

import org.onepf.oms.OpenIabHelper;

public class SellanorOpenIabHelper extends OpenIabHelper {

	public SellanorOpenIabHelper(Context context, Options options) {
		super(context, options);
	}

}

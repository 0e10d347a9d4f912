/*
 * Callback handed a PayResponse; PayBridge keeps one per purchase.
 */
package com.sellanor.iab.response;

import com.sellanor.response.PayResponse;

public interface PurchaseResultListener {

	public void result(PayResponse response);

}

/*
 * Callback that receives a PayResponse with its order id and extra data.
 */
package com.sellanor.listener;

import com.sellanor.response.PayResponse;

public interface PayListener {

	public void result(PayResponse response);

}

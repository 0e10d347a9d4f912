/*
 * Callback that receives a RevokeBindResponse with the account's uid, email and isBind fields.
 */
package com.sellanor.listener;

import com.sellanor.response.RevokeBindResponse;

public interface RevokeBindListener {

	public void result(RevokeBindResponse response);

}

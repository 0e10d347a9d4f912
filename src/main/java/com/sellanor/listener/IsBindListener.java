/*
 * Callback that receives an IsBindResponse carrying the account's isBind field.
 */
package com.sellanor.listener;

import com.sellanor.response.IsBindResponse;

public interface IsBindListener {

	public void result(IsBindResponse response);

}

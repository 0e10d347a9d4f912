/*
 * Callback that receives a LoginResponse with its uid, email and isBind fields.
 */
package com.sellanor.listener;

import com.sellanor.response.LoginResponse;

public interface LoginListener {

	public void result(LoginResponse response);

}

/*
 * Callback that receives a UserResponse, whose only added field is uid.
 */
package com.sellanor.listener;

import com.sellanor.response.UserResponse;

public interface UserListener {

	public void result(UserResponse response);

}

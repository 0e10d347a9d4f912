/*
 * Callback that receives a UserResponse, the same shape as BindUserNotifyListener.
 */
package com.sellanor.notify;

import com.sellanor.response.UserResponse;

public interface UserNotifyListener {

	public void result(UserResponse response);

}

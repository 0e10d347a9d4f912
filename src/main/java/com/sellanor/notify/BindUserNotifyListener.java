/*
 * Callback that receives a UserResponse and its uid field.
 */
package com.sellanor.notify;

import com.sellanor.response.UserResponse;

public interface BindUserNotifyListener {

	public void result(UserResponse response);

}

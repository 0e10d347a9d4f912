/*
 * Callback that receives a ParamResponse, whose value field holds the answer.
 */
package com.sellanor.listener;

import com.sellanor.response.ParamResponse;

public interface ParamListener {

	public void result(ParamResponse response);

}

/*
 * Callback that receives the BindResponse of a bind request, as from SellanorApi.bind.
 */
package com.sellanor.listener;

import com.sellanor.response.BindResponse;

public interface BindListener {

	public void result(BindResponse response);

}

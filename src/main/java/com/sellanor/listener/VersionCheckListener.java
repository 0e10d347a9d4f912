/*
 * Callback that receives a VersionCheckResponse with its version and update fields.
 */
package com.sellanor.listener;

import com.sellanor.response.VersionCheckResponse;

public interface VersionCheckListener {

	public void result(VersionCheckResponse response);

}

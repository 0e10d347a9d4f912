/*
 * Receives a Facebook share's post id, or an empty string on cancel.
 */
package com.sellanor.listener;

public interface FacebookNotifyListener {

	public void result(String id);

}

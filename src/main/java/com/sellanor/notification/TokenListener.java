/*
 * Declares a single callback that delivers an app token string.
 */
package com.sellanor.notification;

public interface TokenListener {
	
	public void notify(String appToken);
	
}

/*
 * Contract for components that report actions under their own scene, supplying its ID and name.
 */
package com.zalvenex.sdk.common.analytics;

public interface AnalyticsInterface {

	public void analytics(String senceId, String senceName,String actionId,String actionName);
	public String[] getSence();
	public void analyticsDefaltSence(String actionId,String actionName);

}

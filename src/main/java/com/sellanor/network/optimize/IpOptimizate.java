/*
 * Chooses a server address by ping time and rewrites URLs to use it. init passes a ';'-separated
 * address list to the ServiceRecommondUtil singleton. exec starts the pings and registers a
 * callback that stores the lowest-time address as the vote and forwards it to the caller's
 * listener. Urlreplace then swaps the fixed default address in a URL for the vote. init must run
 * before exec, because startPing reads the list that init stored.
 */
package com.sellanor.network.optimize;

public class IpOptimizate {

	
	private IpOptimizationListener ipOptimizationListener;
	/**
	 * Urlreplace swaps out only this exact text, so URLs built on any other host are returned
	 * unchanged.
	 */
	private String defaultIp="203.0.113.10";	
	/**
	 * A reachable reply faster than this sets the vote as soon as it arrives, before the whole
	 * ping round finishes.
	 */
	private float defaultMinPingTimeDelay=100;
	private String voteIp="";
	
	
	public static IpOptimizate getInstance() {
		return InstanceHolder.IP_OPTIMIZATE;
	}
	
	private static final class InstanceHolder {
		static final IpOptimizate IP_OPTIMIZATE = new IpOptimizate();
	}
	public void init(String ipList)
	{
		System.out.println(ipList);
		ServiceRecommondUtil.getInstance().setIpList(ipList);
	}
	public void exec(IpOptimizationListener ipOptimizationListener)
	{
		
		ServiceRecommondUtil.getInstance().startPing();
		this.ipOptimizationListener = ipOptimizationListener;
		ServiceRecommondUtil.NotifyRecommondServiceListener notifyRecommondServiceListener=new ServiceRecommondUtil.NotifyRecommondServiceListener()
		{
			@Override
			public void result(String ip) {
				// The vote is stored before the caller is notified, so Urlreplace already uses the
				// new address inside the caller's notify.
				IpOptimizate.getInstance().setVoteIp(ip);
				IpOptimizate.getInstance().getIpOptimizationListener().notify(ip);			
			}	
		};
		
		ServiceRecommondUtil.getInstance().setRegisterRecommondServiceListener(notifyRecommondServiceListener);
	}
	public IpOptimizationListener getIpOptimizationListener() {
		return ipOptimizationListener;
	}

	public void setIpOptimizationListener(IpOptimizationListener ipOptimizationListener) {
		this.ipOptimizationListener = ipOptimizationListener;
	}
	
	public interface IpOptimizationListener{
		public void notify(String ip);
		
	}
	
	
	/**
	 * @return the voteIp
	 */
	public String getVoteIp() {
		return voteIp;
	}
	/**
	 * @param voteIp the voteIp to set
	 */
	public void setVoteIp(String voteIp) {
		this.voteIp = voteIp;
	}
	public String  Urlreplace(String url)
	{
		String voteIp=getVoteIp();
		System.out.println("voteIp:" + voteIp);
		// An empty vote means no address has been chosen yet.
		if(voteIp.length()==0) return url;
		url = url.replace(defaultIp,voteIp);
		System.out.println(url);
		return url;
	}

	public float getDefaultMinPingTimeDelay() {
		return defaultMinPingTimeDelay;
	}
	public void setDefaultMinPingTimeDelay(float defaultMinPingTimeDelay) {
		this.defaultMinPingTimeDelay = defaultMinPingTimeDelay;
	}
	
	
}

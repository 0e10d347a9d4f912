/*
 * Pings each address in a ';'-separated list on its own AsyncTask and recommends the one with the
 * lowest recorded time. ipSpeedLists keeps the best time for each replying host, and
 * networkProcessStatus marks each list entry as finished. After every finish, innerPingListener
 * compares the number of finished entries with needPingIpCount. Once they match, it picks the
 * minimum and passes it to the registered NotifyRecommondServiceListener. startPing clears both
 * maps, so each round starts without the previous round's results.
 */
package com.sellanor.network.optimize;

import android.os.AsyncTask;

import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ServiceRecommondUtil {
	/**
	 * Keyed by the host address reported in the ping result; the values are Float times.
	 */
	Map<String,Object> ipSpeedLists = new HashMap<String,Object>();
	/**
	 * Keyed by the list entry as given; the value is only a marker of completion.
	 */
	Map<String,Object> networkProcessStatus = new HashMap<String,Object>();
	private int needPingIpCount=0;
	private String recommondServiceIp="";	

	private String ipList="";
	private NotifyRecommondServiceListener registerRecommondServiceListener;
	private static final class InstanceHolder {
		static final ServiceRecommondUtil SERVICE_RECOMMOND_UTIL = new ServiceRecommondUtil();
	}

	/**
	 * 单例实例
	 * 
	 * @return 当前类的唯一实例
	 */
	public static ServiceRecommondUtil getInstance() {
		return InstanceHolder.SERVICE_RECOMMOND_UTIL;
	}
	public String getIpList() {
		return ipList;
	}
	public void setIpList(String ipList) {
		this.ipList = ipList;
	}	
	public void startPing()
	{
		ipSpeedLists.clear();
		networkProcessStatus.clear();
		// With an empty list no task starts, so this round never calls the listener.
		if(ipList.length()>0)
		{
			String[] ipArr=ipList.split(";");
			// Finished tasks are counted by address, so a repeated address counts once.
			needPingIpCount=new HashSet<String>(Arrays.asList(ipArr)).size();
			// For example, "a;b;a" starts three tasks, but needPingIpCount is 2.
			for(int i=0;i<ipArr.length;i++)
			{
				System.out.println(ipArr[i]);
				PingAsync ping = new PingAsync(); 
				ping.execute(ipArr[i]);
			}
		}
		
	}
	public int getNeedPingIpCount() {
		return needPingIpCount;
	}
	public void setNeedPingIpCount(int needPingIpCount) {
		this.needPingIpCount = needPingIpCount;
	}
	public String getRecommondServiceIp() {
		return recommondServiceIp;
	}
	public void setRecommondServiceIp(String recommondServiceIp) {
		this.recommondServiceIp = recommondServiceIp;
	}
	/**
	 * Runs after each address finishes, and acts only once every distinct entry is marked as
	 * finished.
	 */
	public NetworkPingListener innerPingListener = new NetworkPingListener() {	
		@Override
		public void onFinish() {
			try
					{
			int finishCount=ServiceRecommondUtil.getInstance().networkProcessStatus.size();
			if(finishCount>0&&finishCount==ServiceRecommondUtil.getInstance().getNeedPingIpCount())
			{
				// Only times below 1000 can be chosen, so a reachable host slower than that is
				// never recommended.
				float initSpeed=1000F;
				String recommondIp="";
				for (String key : ServiceRecommondUtil.getInstance().ipSpeedLists.keySet()) {
					float tmp=(float) ServiceRecommondUtil.getInstance().ipSpeedLists.get(key);
					// Because the comparison is strict, a tie keeps the key seen first in the
					// map's iteration order. For example, if every host is unreachable, all are at
					// 800, and the first key iterated wins.
					if(initSpeed>tmp)
					{
						initSpeed=tmp;
						recommondIp=key;
					}
				    System.out.println("key= " + key + " and value= " + ServiceRecommondUtil.getInstance().ipSpeedLists.get(key));
				}
				
				// This stays empty when no host was recorded or every time was 1000 or more; then
				// no callback is made.
				if(recommondIp.length()>0)
				{
					
					System.out.println("recommond---"+recommondIp);
					ServiceRecommondUtil.getInstance().setRecommondServiceIp(recommondIp);
					
					if(ServiceRecommondUtil.getInstance().getRegisterRecommondServiceListener()!=null)
					{
						ServiceRecommondUtil.getInstance().getRegisterRecommondServiceListener().result(recommondIp);
					}
				}
			}
					}catch(Exception ex)
					{
						
					}

		}
	};
	

	/**
	 * Runs one address per task; results come back through the ping listener rather than the
	 * task's return value.
	 */
	private class PingAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			final String ip=params[0];
			try {
				// One attempt with a 500 timeout gives each address a single sample per round.
				Ping.onAddress(ip).setTimeOutMillis(500).setTimes(1).doPing(new Ping.PingListener() {
				    @Override
				    public void onResult(PingResult pingResult) {
				    	try
								{
				        System.out.println(pingResult.toString());
				        System.out.println(pingResult.getAddress().getHostAddress());
				        if(pingResult.isReachable()) {
				            // Host responded
				        	if(pingResult.getTimeTaken()<IpOptimizate.getInstance().getDefaultMinPingTimeDelay())
				        	{
				        		// A later fast reply overwrites this, so the vote is the most
				        		// recent fast reply, not the fastest one.
				        		IpOptimizate.getInstance().setVoteIp(pingResult.getAddress().getHostAddress());
				        	}
				        	// Only the lowest time seen for each host is kept.
				        	if(!ServiceRecommondUtil.getInstance().ipSpeedLists.containsKey(pingResult.getAddress().getHostAddress()))
				        	{
				        		ServiceRecommondUtil.getInstance().ipSpeedLists.put(pingResult.getAddress().getHostAddress(),pingResult.getTimeTaken());
				        	}
				        	else
				        	{
				        		float tm=pingResult.getTimeTaken();
				        		float old =(float) ServiceRecommondUtil.getInstance().ipSpeedLists.get(pingResult.getAddress().getHostAddress());
				        		if(old>tm)
				        			{
				        			ServiceRecommondUtil.getInstance().ipSpeedLists.put(pingResult.getAddress().getHostAddress(),tm);
				        			}
				        	}
				        } else {
				            // Host did not respond
				        	if(!ServiceRecommondUtil.getInstance().ipSpeedLists.containsKey(pingResult.getAddress().getHostAddress()))
				        	{
				        		// An unreachable host is written only if it has no time yet, so a
				        		// time from an earlier reply is never replaced.
				        		ServiceRecommondUtil.getInstance().ipSpeedLists.put(pingResult.getAddress().getHostAddress(),Float.valueOf("800"));
				        	}
				        }
								}catch(Exception ex)
				    	{}
				    }

				 @Override
				    public void onFinished() {
					    try
						{
				        // All ping requests have finished!
				    	System.out.println("ping end");	
				    	System.out.println(ServiceRecommondUtil.getInstance().ipSpeedLists.toString());
				    	// The key is the list entry, not the resolved address, so the finished
				    	// count can match needPingIpCount.
				    	ServiceRecommondUtil.getInstance().networkProcessStatus.put(ip, "1");
				    	System.out.println(ServiceRecommondUtil.getInstance().networkProcessStatus);
				    	// Every finishing task triggers the check, and the last one to finish
				    	// makes the choice.
				    	ServiceRecommondUtil.getInstance().innerPingListener.onFinish();
						}catch(Exception ex)
						{}

				    }				    
				});
			} catch (UnknownHostException e) {
				e.printStackTrace();
				// An address that cannot be resolved is finished too, so the others can still be chosen.
				ServiceRecommondUtil.getInstance().networkProcessStatus.put(ip, "1");
				ServiceRecommondUtil.getInstance().innerPingListener.onFinish();
			} 
			return null;
		}
		


	}


	/**
	 * Completion hook called once per finished address.
	 */
	public interface NetworkPingListener{
		
		public void onFinish ();
	}
	/**
	 * Receives the recommended address once a round completes.
	 */
	public interface NotifyRecommondServiceListener{
		
		public void result (String ip);
	}

	public NotifyRecommondServiceListener getRegisterRecommondServiceListener() {
		return registerRecommondServiceListener;
	}

	public void setRegisterRecommondServiceListener(
			NotifyRecommondServiceListener registerRecommondServiceListener) {
		this.registerRecommondServiceListener = registerRecommondServiceListener;
	}

}

// Stand-in for the network tools library's Ping (com.stealthcopter.networktools), which no registry here
// serves: pings an address with InetAddress.isReachable within the timeout, the given number of times,
// reporting each result and then that it finished. Runs on the calling thread.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
	private final InetAddress address;
	private int timeOutMillis = 1000;
	private int times = 1;

	private Ping(InetAddress address) {
		this.address = address;
	}

	public static Ping onAddress(String address) throws UnknownHostException {
		return new Ping(InetAddress.getByName(address));
	}

	public Ping setTimeOutMillis(int timeOutMillis) {
		this.timeOutMillis = timeOutMillis;
		return this;
	}

	public Ping setTimes(int times) {
		this.times = times;
		return this;
	}

	public void doPing(PingListener listener) {
		for (int i = 0; i < times; i++) {
			long start = System.nanoTime();
			boolean reachable;
			try {
				reachable = address.isReachable(timeOutMillis);
			} catch (IOException e) {
				reachable = false;
			}
			listener.onResult(new PingResult(address, reachable, (System.nanoTime() - start) / 1e6f));
		}
		listener.onFinished();
	}

	public interface PingListener {
		void onResult(PingResult pingResult);

		void onFinished();
	}
}

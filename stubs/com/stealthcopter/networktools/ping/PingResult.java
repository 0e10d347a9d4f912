// Stand-in for the network tools library's PingResult (com.stealthcopter.networktools), which no registry
// here serves: one ping's address, whether it answered and the time taken in ms.
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
	private final InetAddress address;
	private final boolean reachable;
	private final float timeTaken;

	public PingResult(InetAddress address, boolean reachable, float timeTaken) {
		this.address = address;
		this.reachable = reachable;
		this.timeTaken = timeTaken;
	}

	public InetAddress getAddress() {
		return address;
	}

	public boolean isReachable() {
		return reachable;
	}

	public float getTimeTaken() {
		return timeTaken;
	}

	@Override
	public String toString() {
		return "PingResult{ia=" + address + ", isReachable=" + reachable + ", timeTaken=" + timeTaken + "}";
	}
}

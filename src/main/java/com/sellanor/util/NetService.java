/*
 * A started service that samples the device's total received bytes on the main looper. Each
 * difference is turned into kilobytes and handed, with SellanorParam's code and jf uid, to
 * SellanorTool.speedMontor. onStartCommand resets the counter and the byte baseline, so another
 * start begins a fresh run.
 */
package com.sellanor.util;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sellanor.SellanorParam;
import com.sellanor.SellanorTool;

/**
 * Measures the download speed once a second, as many times as SellanorParam's speed monitor
 * limit says, and reports each measurement through SellanorTool.speedMontor.
 */
public class NetService extends Service {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastRxBytes;
	private int count;
	private int limit;

	private final Runnable measure = new Runnable() {
		@Override
		public void run() {
			// Math.max keeps a reset byte counter from giving a negative speed. For example,
			// 2,150,400 new bytes report "2100".
			long rxBytes = TrafficStats.getTotalRxBytes();
			// KB received in the last second
			String speed = Long.toString(Math.max(rxBytes - lastRxBytes, 0) / 1024);
			lastRxBytes = rxBytes;
			count++;
			SellanorTool.getInstance().speedMontor(SellanorParam.getInstance().getCode(),
					SellanorParam.getInstance().getJf_uid(), speed);
			if (count < limit) {
				handler.postDelayed(this, 1000);
			} else {
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The limit must be numeric text or parseInt throws. A limit of 0 or less still gives one
		// report before stopping, since count reaches 1 first.
		limit = Integer.parseInt(SellanorParam.getInstance().getSpeedMontorNumLimit());
		count = 0;
		lastRxBytes = TrafficStats.getTotalRxBytes();
		// Removing queued runs first keeps a second start from running two measuring loops at
		// once.
		handler.removeCallbacks(measure);
		handler.postDelayed(measure, 1000);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(measure);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Stand-in for AMap's location client options (AMap location SDK, not served): the mode and the
 * interval between fixes. Both modes read the device's GPS in this stand-in.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy, Device_Sensors
	}

	private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	private long interval = 2000L;
	private boolean killProcess = false;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	public AMapLocationClientOption setInterval(long intervalMs) {
		this.interval = Math.max(1000L, intervalMs);
		return this;
	}

	public AMapLocationClientOption setKillProcess(boolean kill) {
		this.killProcess = kill;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}

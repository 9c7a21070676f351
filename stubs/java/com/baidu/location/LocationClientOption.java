// Stand-in for the Baidu Location SDK (no registry serves it). The options tune a positioning
// engine; the stand-in's fix comes from settings (see LocationClient), so they change nothing.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float distance) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}
}

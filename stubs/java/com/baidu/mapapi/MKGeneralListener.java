// Stand-in for the Baidu Map SDK (no registry serves it): engine state reports.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}

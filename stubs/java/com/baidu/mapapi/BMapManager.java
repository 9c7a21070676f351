// Stand-in for the Baidu Map SDK (no registry serves it): the engine handle. The stand-in map
// needs no engine, key check or network, so there is nothing to start or report.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}

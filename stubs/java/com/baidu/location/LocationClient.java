// Stand-in for the Baidu Location SDK (no registry serves it). The phone's position is a
// device's, so it comes from settings: the Java system properties zhenfang.loc.lat and
// zhenfang.loc.lng (degrees), zhenfang.loc.addr (address text) and zhenfang.loc.city. With both
// coordinates set, start() and requestLocation() report a GPS fix (type 61) to the listeners on
// the main thread; without them they report a failed fix (type 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		handler.post(new Runnable() {
			public void run() {
				BDLocation location = readFix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readFix() {
		try {
			return new BDLocation(BDLocation.TypeGpsLocation,
					Double.parseDouble(System.getProperty("zhenfang.loc.lat")),
					Double.parseDouble(System.getProperty("zhenfang.loc.lng")),
					System.getProperty("zhenfang.loc.addr"), System.getProperty("zhenfang.loc.city"));
		} catch (RuntimeException unset) {
			return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
		}
	}
}

/*
 * Receives the map manager's permission and network state reports and ignores both.
 */
package elvetec.Zhenfang.Map;

import com.baidu.mapapi.MKGeneralListener;

class MapGeneralListener implements MKGeneralListener{

	@Override
	public void onGetPermissionState(int arg0) {
	}

	@Override
	public void onGetNetworkState(int arg0) {
	}
}

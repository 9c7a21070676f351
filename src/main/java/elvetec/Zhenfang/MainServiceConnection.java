/*
 * Binds MainActivity to MainService. On connect it unwraps the service instance from the
 * ValueBinder and stores it in activity.mainService. On disconnect it clears that field, so
 * callers must check it for null.
 */
package elvetec.Zhenfang;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
	public void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
        this.activity.mainService = ((MainService) ((ValueBinder) paramIBinder)
                .getValue());
    }

    @Override
	public void onServiceDisconnected(ComponentName paramComponentName) {
        this.activity.mainService = null;
    }
}

/*
 * Tab change listener for MainActivity that only logs the new tab id under the activity's log tag
 * and changes no state.
 */
package elvetec.Zhenfang;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
	public void onTabChanged(String paramString) {
        Logger.logInfo(this.activity.logTag,
                "[kipo]tabHost.onTabChanged,tabId=" + paramString);
    }
}

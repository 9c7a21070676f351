/*
 * Click listener bound to one tab label id. A click logs the id and selects that tab through
 * MainActivity.selectTab.
 */
package elvetec.Zhenfang;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int labelId;

    TabClickListener(MainActivity paramMainActivity, int paramInt) {
        this.activity = paramMainActivity;
        this.labelId = paramInt;
    }

    @Override
	public void onClick(View paramView) {
        Logger.logInfo(this.activity.logTag, "[kipo]getTabWidget.onClick,labelId="
                + this.labelId);
        this.activity.selectTab(this.labelId);
    }
}

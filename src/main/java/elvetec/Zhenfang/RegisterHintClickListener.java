/*
 * Click listener for the registration hint panel on MainActivity. It stores false under the
 * Registration preference and hides the panel with GONE, so the panel takes no layout space.
 */
package elvetec.Zhenfang;

import android.view.View;

class RegisterHintClickListener implements View.OnClickListener {
    final MainActivity activity;

    RegisterHintClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
	public void onClick(View paramView) {
        AppUtil.putBooleanPref(MainService.getAppContext(), "Registration",
                false);
        this.activity.regPanel.setVisibility(View.GONE);
    }
}

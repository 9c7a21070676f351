/*
 * Shows one location switch, set from UserState.openLocation and reporting changes to
 * LocationSwitchListener, plus a back icon that finishes the screen.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;

/**
 * 位置信息开关设置
 */
public class CanGetLocationActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView titleIcon;

	public void initLocationSwitch() {
		CheckBox btn = (CheckBox) findViewById(R.id.open_location);
		// The box is checked before the listener is attached, so setting the initial state does
		// not fire a change event.
		btn.setChecked(UserState.openLocation);
		btn.setOnCheckedChangeListener(new LocationSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_icon:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_can_get_location);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		initLocationSwitch();
	}
}

/*
 * Shows the setting_change_pwd3 layout with no listeners and no state of its own.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;

/**
 * 修改密码
 */
public class ChangePwdActivity3 extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change_pwd3);
	}
}

/*
 * Click handler for AboutZhenfangActivity that starts LoginActivity, using the stored activity
 * both as the Intent's context and as the component that starts it.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import elvetec.Zhenfang.Register.LoginActivity;

class AboutZhenfangLoginListener implements OnClickListener {
	final AboutZhenfangActivity activity;

	AboutZhenfangLoginListener(AboutZhenfangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}

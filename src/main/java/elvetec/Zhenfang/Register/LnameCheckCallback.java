/*
 * Reads the reply to RegisterActivity's login-name check and shows user_already_exists unless the
 * status value is 201.
 */
package elvetec.Zhenfang.Register;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.CheckLname;
import elvetec.Zhenfang.R;

class LnameCheckCallback implements VikIntfCallback {
	final RegisterActivity activity;
	
	LnameCheckCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}
	
	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		if (arg0 == 0) {
			CheckLname result = (CheckLname) arg1;
			// A null result or a null status counts as taken. A failed request (non-zero arg0)
			// shows nothing.
			if (result == null || result.getStatus() == null || result.getStatus().getV() != 201) {
				AppUtils.showToastRes(activity.activity, R.string.user_already_exists);
			}
			
		}
		
	}
}

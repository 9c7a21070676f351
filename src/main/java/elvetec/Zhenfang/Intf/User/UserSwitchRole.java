/*
 * Posts a role-switch request to user_switch_role.php. Nothing is sent unless checkNetwork(ctx,
 * cb) returns true, and the parameters pass through SetEncryptKey with the "lgid" key before
 * Request is called.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserSwitchRole extends VikIntfResult {

	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			UserSwitchRole NewTask = new UserSwitchRole();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_switch_role.php", params, cb);
		}
	}
}

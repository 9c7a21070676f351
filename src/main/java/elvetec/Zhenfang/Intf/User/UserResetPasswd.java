/*
 * Posts a password-reset request to user_reset_passwd.php once checkNetwork passes, after
 * SetEncryptKey runs on the parameters with the "lgid" key. The three string code constants are
 * not read anywhere in this class.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserResetPasswd extends VikIntfResult {

	public static final String BY_PHONE = "0";
	public static final String BY_EMAIL = "1";

	public static final String BY_RES_PHONE = "2";

	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			UserResetPasswd NewTask = new UserResetPasswd();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_reset_passwd.php", params, cb);
		}
	}
}

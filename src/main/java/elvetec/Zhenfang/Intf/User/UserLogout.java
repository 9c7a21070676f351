/*
 * Ends the session at user_logout.php. Do checks the network, passes params through SetEncryptKey
 * with "lgid", and posts through Request; the response object adds no fields of its own.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

//用户注销

public class UserLogout extends VikIntfResult {
	public static void Do(Context context, List<NameValuePair> params,
			VikIntfCallback cb) {
		if( !checkNetwork(context, cb) )
			return;

		SetEncryptKey(params, "lgid");

		UserLogout intf = new UserLogout();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "user_logout.php", params, cb);
	}
}

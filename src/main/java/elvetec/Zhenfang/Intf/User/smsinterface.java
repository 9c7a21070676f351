/*
 * Posts the parameters to getSmsVerifyCode.php. Nothing is sent unless checkNetwork(ctx, cb)
 * returns true, and SetEncryptKey runs on the parameters with the "lgid" key before Request is
 * called.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class smsinterface extends VikIntfResult {
	
	public static void Do(Context ctx, List<NameValuePair> params,
			VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			smsinterface NewTask = new smsinterface();
			NewTask.Request(ctx,
					IntfHost.getAvailableHostUrl() + "getSmsVerifyCode.php",
					params, cb);
		}
	}
}

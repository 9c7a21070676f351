/*
 * Posts the parameters to getSmsVerifyCode2.php with the same steps as smsinterface, differing
 * only in the script name. Nothing is sent unless checkNetwork passes, and SetEncryptKey with
 * "lgid" runs before Request.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class smsinterface2 extends VikIntfResult {
	
	public static void Do(Context ctx, List<NameValuePair> params,
			VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			smsinterface2 NewTask = new smsinterface2();
			NewTask.Request(ctx,
					IntfHost.getAvailableHostUrl() + "getSmsVerifyCode2.php",
					params, cb);
		}
	}

}

/*
 * Posts a transaction-help request to user_transaction_help.php when checkNetwork(ctx, cb) returns
 * true. SetEncryptKey first runs on the parameters with the "lgid" key, and cb is handed to both
 * checkNetwork and Request.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserTransactionHelp extends VikIntfResult {

	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			UserTransactionHelp NewTask = new UserTransactionHelp();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_transaction_help.php", params, cb);
		}
	}
}

/*
 * Sends a purchase-requirement update to user_purpose_info.php. Do stops if checkNetwork fails,
 * runs params through SetEncryptKey with "lgid", and posts through the inherited Request; the
 * response adds no fields of its own.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

//购买需求 

public class UserPurposeInfoUpdate extends VikIntfResult {

	public UserPurposeInfoUpdate() {
		super();
	}

	public static void Do(Context context, List<NameValuePair> params, VikIntfCallback cb) {
		if (!checkNetwork(context, cb))
			return;

		SetEncryptKey(params, "lgid");

		UserPurposeInfoUpdate intf = new UserPurposeInfoUpdate();
		intf.Request(
				context,
				IntfHost.getAvailableHostUrl() + "user_purpose_info.php",
				params, cb);
	}

}

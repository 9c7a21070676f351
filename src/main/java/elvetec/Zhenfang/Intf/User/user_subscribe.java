/*
 * Sends a subscribe request with the given pairs, after SetEncryptKey(..., "lgid"), to
 * user_subscribe.php on the host IntfHost returns, with the reply going to callback; nothing is
 * sent when checkNetwork fails.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class user_subscribe extends VikIntfResult {
	
	public static void Do(Context context, List<NameValuePair> nameValuePairs, VikIntfCallback callback){
		if (!checkNetwork(context, callback))
			return;
		
		SetEncryptKey(nameValuePairs, "lgid");
		
		user_subscribe intf = new user_subscribe();
		
		String url = IntfHost.getAvailableHostUrl() 
				+ "user_subscribe.php";
		
		intf.Request(context, url, nameValuePairs, callback);
	}
}

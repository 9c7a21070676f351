/*
 * Sends the params to user_complaint.php. SetEncryptKey runs with the lgid key first, and no
 * request is made if checkNetwork returns false.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户投诉
 */
public class UserComplaint extends VikIntfResult {
	
	public static void Do(Context context,
			List<NameValuePair> params,
			VikIntfCallback pvic){
		do{
			if(!checkNetwork(context, pvic))
				break;
			
			// Order matters: this call must finish on params before Request is handed that same
			// list.
			SetEncryptKey(params, "lgid");
			
			UserComplaint request = new UserComplaint();
			request.Request(context, IntfHost.getAvailableHostUrl()+"user_complaint.php", params, pvic);
		} while(false);
    }

	
}

/*
 * Sends the params to check_lname.php after SetEncryptKey is called with the lname key. Nothing is
 * sent when checkNetwork returns false, and the class adds no reply fields of its own.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class CheckLname extends VikIntfResult {
	public static void Do(Context context,
			List<NameValuePair> params,
			VikIntfCallback pvic){
		do{
			if(!checkNetwork(context, pvic))
				break;

			SetEncryptKey(params, "lname");
			
			CheckLname request = new CheckLname();
			request.Request(context, IntfHost.getAvailableHostUrl()+"check_lname.php", params, pvic);
		} while(false);
	}
	
}

/*
 * Sends the params to user_chg_passwd.php after SetEncryptKey is applied with the lgid key. The
 * do-while(false) lets a false checkNetwork break out before any request.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户修改密码
 */
public class UserChgPasswd extends VikIntfResult {
	
	public static void Do(Context context,
			List<NameValuePair> params,
			VikIntfCallback pvic){
		do{
			if(!checkNetwork(context, pvic))
				break;
			
			// Placed ahead of Request because the params list given to SetEncryptKey is the same
			// one passed to Request next.
			SetEncryptKey(params, "lgid");
			
			UserChgPasswd request = new UserChgPasswd();
			request.Request(context, IntfHost.getAvailableHostUrl()+"user_chg_passwd.php", params, pvic);
		} while(false);
    }

	
}

/*
 * Handles the outcomes of the com.a.a.a OAuth dialog. Cancel and error show toasts. A completed
 * login builds an a_2 token from the returned uid, access_token and expires_in. When a() on that
 * token returns true, the details are serialized with Gson into a binding request sent through
 * UserBinding.Do. SinaBindingCallback handles the server's reply.
 */
package elvetec.Zhenfang.Share;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.a.a.a.a_2;
import com.google.gson.Gson;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.MainService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SinaAuthListener implements com.a.a.a.g {
	private final Context context;
	private final elvetec.Zhenfang.Share.ShareAuthCallback callback;

	SinaAuthListener(Context context,
			elvetec.Zhenfang.Share.ShareAuthCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void a() {
		Toast.makeText(context, "Auth cancel", Toast.LENGTH_LONG).show();
	}

	public void a(Bundle bundle) {
		// All three values are read as strings from the Bundle; a missing key yields null.
		String uid = bundle.getString("uid");
		String token = bundle.getString("access_token");
		String expires_in = bundle.getString("expires_in");
		final a_2 accessToken = new a_2(
				token, expires_in);
		// When a() is false nothing else happens and the ShareAuthCallback is never called.
		if (accessToken.a()) {
			ShareItem2 item = new ShareItem2();
			item.a = 2;
			item.b = uid;
			item.c = token;
			// item.d takes the expiry value reported by d() on the token.
			item.d = accessToken.d();
			Gson gson = new Gson();
			List<NameValuePair> list = new ArrayList();
			list.add(new BasicNameValuePair("lgid", ""
					+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
							AppUtil.loginIdKey)));
			// btype 2 and type 1 mark this binding request, and params holds the JSON of item.
			list.add(new BasicNameValuePair("btype", "2"));
			list.add(new BasicNameValuePair("type", "1"));
			list.add(new BasicNameValuePair("title", ""));
			list.add(new BasicNameValuePair("params", gson.toJson(item)));
			UserBinding.Do(context, list, new SinaBindingCallback(this, context,
					accessToken, uid, callback, bundle));
		}
	}

	public void a(com.a.a.a.k error) {
		Toast.makeText(context, "Auth error : " + error.getMessage(),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.a.a.a.l exception) {
		
	}
}

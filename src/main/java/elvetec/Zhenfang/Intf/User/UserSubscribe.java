/*
 * Sends a subscribe request to user_subscribe.php and holds the uid and lname that come back.
 * Unlike the sibling requests, it passes "lname" rather than "lgid" to SetEncryptKey. loadFromFile
 * restores a saved reply by parsing its JSON with Gson into a fresh instance and copying it in
 * through Assign, and toString yields that JSON.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

public class UserSubscribe extends VikIntfResult {

	private int uid;
	private String lname;

	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lname");
			UserSubscribe NewTask = new UserSubscribe();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_subscribe.php", params, cb);
		}
	}

	/*
	 * 来自VikIntfResult的方法，以下同
	 */

	protected boolean Assign(UserSubscribe obj) {
		if (obj == null) {
			return false;
		} else {
			// The inherited fields are copied before uid and lname. A null argument leaves every
			// field as it was and returns false.
			super.Assign(obj);
			this.uid = obj.uid;
			this.lname = obj.lname;
			return true;
		}
	}

	public String getLname() {
		return lname;
	}

	public int getUid() {
		return uid;
	}

	@Override
	public boolean loadFromFile(String filename) {
		String content;
		UserSubscribe t;
		try {
			content = DeviceInfo.readFile(filename);
			// Empty content returns false without parsing. Invalid JSON deletes the file and also
			// returns false.
			if (!"".equals(content)) {
				IntfDebug.Log(".UserSubscribe", content);
				Gson g = new Gson();
				t = g.fromJson(content, this.getClass());
				return Assign(t);
			}
		} catch (JsonSyntaxException e) {
			// Syntax Error, Delete file
			IntfDebug.printStackTrace(e);
			try {
				File f = new File(filename);
				f.delete();
			} catch (SecurityException e1) {
				IntfDebug.printStackTrace(e1);
			}
		}
		return false;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}
}

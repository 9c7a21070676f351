/*
 * Searches for a user through user_search_friend.php and keeps the single EstateUser from the
 * reply in obj. A saved reply can be read back with loadFromFile, which parses the JSON with Gson
 * into the same runtime class and hands the result to Assign. toString produces that JSON.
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

public class UserSearchFriend extends VikIntfResult {

	private EstateUser obj;

	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			UserSearchFriend NewTask = new UserSearchFriend();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_search_friend.php", params, cb);
		}
	}

	/*
	 * 来自VikIntfResult的方法，以下同
	 */

	protected boolean Assign(UserSearchFriend obj) {
		if(obj==null){
			return false;
		}else{
			// The EstateUser reference is shared with the parsed object rather than copied. A null
			// parse leaves this object unchanged.
			this.obj = obj.obj; 
			super.Assign(obj);
			return true;
		}		
	}

	public EstateUser getObj() {
		return obj;
	}

	@Override
	public boolean loadFromFile(String filename) {
		String content;
		UserSearchFriend t;
		try {
			content = DeviceInfo.readFile(filename);
			// Empty content returns false without any parsing.
			if (!"".equals(content)) {
				IntfDebug.Log(".UserSearchFriend", content);
				Gson g = new Gson();
				t = g.fromJson(content, this.getClass());
				return Assign(t);
			}
		} catch (JsonSyntaxException e) {
			// Syntax Error, Delete file
			IntfDebug.printStackTrace(e);
			try {
				File f = new File(filename);
				// Malformed JSON gets the file deleted so it is not parsed again. A refused delete
				// is only logged.
				f.delete();
			} catch (SecurityException e1) {
				IntfDebug.printStackTrace(e1);
			}
		}
		return false;
	}

	public void setObj(EstateUser obj) {
		this.obj = obj;
	}

	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}
}

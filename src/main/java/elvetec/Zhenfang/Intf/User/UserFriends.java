/*
 * Fetches a user's EstateUser list and a target value from user_friends.php and caches that result
 * as Gson JSON on disk. Do sends a fresh instance through the inherited Request. The String
 * constructor instead rebuilds an instance from a file written by saveToFile, parsing into a
 * second object and copying it in through Assign.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

//收藏列表

public class UserFriends extends VikIntfResult {

	private ArrayList<EstateUser> list;
	public int target;

	public UserFriends() {
		super();
	}

	public UserFriends(String path) {
		loadFromFile(path);
	}

	/**
	 * Copies the inherited fields, then target and list. The list is shared with U, not copied, so
	 * both objects point at the same ArrayList. Returns false only for a null U.
	 */
	protected boolean Assign(UserFriends U) {
		if (U == null) {
			return false;
		}
		super.Assign(U);
		target = U.target;
		list = U.list;
		return true;
	}

	public ArrayList<EstateUser> getList() {
		return list;
	}

	public int getTarget() {
		return target;
	}
	
	public static void Do(Context context, List<NameValuePair> params,
			VikIntfCallback cb) {
		if (!checkNetwork(context, cb))
			return;

		// Params go through SetEncryptKey with the name "lgid" before Request sees them.
		SetEncryptKey(params, "lgid");

		UserFriends intf = new UserFriends();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "user_friends.php", params, cb);
	}

	@Override
	public boolean loadFromFile(String path) {
		boolean bResult = true;
		// Clears the current list first, so a failed or empty read leaves an empty list rather
		// than stale entries. A null list stays null.
		if (list != null)
			list.clear();
		try {
			Gson g = new Gson();
			String strJson = DeviceInfo.readFile(path);
			if (!"".equals(strJson)) {
				IntfDebug.Log(".UserFriends", strJson);
				// getClass() makes Gson parse into the runtime class, so a subclass loads its own
				// fields as well.
				UserFriends IS = g.fromJson(strJson, getClass());
				bResult = Assign(IS);
			} else {
				bResult = false;
			}
		} catch (JsonSyntaxException ex) {
			IntfDebug.printStackTrace(ex);
			// A file that fails to parse is deleted so later loads don't hit it again. A
			// SecurityException from the delete is only logged.
			try {
				File file = new File(path);
				file.delete();
			} catch (SecurityException esc) {
				IntfDebug.printStackTrace(esc);
			}
			bResult = false;
		}
		return bResult;
	}
	
	public boolean saveToFile(String strPath) {
		boolean bSuccess = true;
		Gson g = new Gson();
		String strData = g.toJson(this);

		IntfDebug.Log(".UserFriends", strData);

		OutputStream out = null;
		try {
			File file = new File(strPath);
			// Missing parent directories are created before the stream opens. The write then
			// replaces any existing file, encoding with the platform default charset.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(strData.getBytes());
			out.flush();
		} catch (FileNotFoundException ex) {
			IntfDebug.printStackTrace(ex);
			bSuccess = false;
		} catch (IOException ex) {
			IntfDebug.printStackTrace(ex);
			bSuccess = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					IntfDebug.printStackTrace(ex);
				}
			}
		}
		return bSuccess;
	}

	public void setList(ArrayList<EstateUser> list) {
		this.list = list;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}

}

/*
 * Fetches a message list from user_last_list.php as UserLastlistLast entries and caches the result
 * as Gson JSON. Do sends a new instance through the inherited Request. The String constructor
 * restores one from a file written by saveToFile, and loadFromFile hands the parsed copy to
 * Assign.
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

//消息列表

public class UserLastlist extends VikIntfResult {

	public UserLastlist() {
		super();
	}

	public UserLastlist(String path) {
		loadFromFile(path);
	}

	/**
	 * Takes the inherited fields and the list reference from U, so both objects share one list
	 * afterwards.
	 */
	protected boolean Assign(UserLastlist U) {
		if (U == null) {
			return false;
		}
		super.Assign(U);
		list = U.list;
		return true;
	}

	public ArrayList<UserLastlistLast> getList() {
		return list;
	}
	
	public static void Do(Context context, List<NameValuePair> params,
			VikIntfCallback cb) {
		// Every other Do in this package calls SetEncryptKey; this one does not, so params reach
		// Request unchanged by this class.
		if (!checkNetwork(context, cb))
			return;

		UserLastlist intf = new UserLastlist();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "user_last_list.php", params, cb);
	}

	@Override
	public boolean loadFromFile(String path) {
		boolean bResult = true;
		// The list is not cleared before loading, so when parsing fails or the file is empty the
		// previous entries stay.
		try {
			Gson g = new Gson();
			String strJson = DeviceInfo.readFile(path);
			if (!"".equals(strJson)) {
				IntfDebug.Log(".UserLastlist", strJson);
				// Gson fills each element field by field, so the transient outer reference of
				// every element is not restored from the file.
				UserLastlist IS = g.fromJson(strJson, getClass());
				bResult = Assign(IS);
			} else {
				bResult = false;
			}
		} catch (JsonSyntaxException ex) {
			IntfDebug.printStackTrace(ex);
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

		IntfDebug.Log(".UserLastlist", strData);

		OutputStream out = null;
		try {
			File file = new File(strPath);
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

	public void setList(ArrayList<UserLastlistLast> list) {
		this.list = list;
	}

	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}

	/**
	 * Gson reads and writes this field under the JSON key list, mapping each array item to a
	 * UserLastlistLast.
	 */
	private ArrayList<UserLastlistLast>	list;

}

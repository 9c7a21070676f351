/*
 * Sends a profile update to user_info_update.php and keeps the tskId the response carries, using
 * the same Gson file caching as the other result classes here. Do posts a new instance through the
 * inherited Request. The String constructor reads a saved result back through loadFromFile and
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
import java.util.List;

import org.apache.http.NameValuePair;

//用户个人信息修改

public class UserInfoUpdate extends VikIntfResult {
	private int		tskId;

	public UserInfoUpdate() {
		super();
	}

	public UserInfoUpdate(String path) {
		loadFromFile(path);
	}

	/**
	 * Public here, unlike the protected Assign in UserFriends. Copies the inherited fields and
	 * tskId, and returns false only for a null U.
	 */
	public boolean Assign(UserInfoUpdate U) {
		if (U == null) {
			return false;
		}
		super.Assign(U);
		tskId = U.tskId;
		return true;
	}

	public int getTskId() {
		return tskId;
	}

	public static void Do(Context context, List<NameValuePair> params, VikIntfCallback cb) {
		if (!checkNetwork(context, cb))
			return;

		// SetEncryptKey receives the caller's params and the name "lgid" before Request uses them.
		SetEncryptKey(params, "lgid");

		UserInfoUpdate intf = new UserInfoUpdate();
		intf.Request(context, IntfHost.getAvailableHostUrl() + "user_info_update.php", params,
				cb);
	}

	@Override
	public boolean loadFromFile(String path) {
		boolean bResult = true;
		// Unlike UserFriends, neither loading nor saving logs the JSON text through IntfDebug.
		try {
			Gson g = new Gson();
			String strJson = DeviceInfo.readFile(path);
			if (!"".equals(strJson)) {
				UserInfoUpdate IS = g.fromJson(strJson, getClass());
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

	public void setTskId(int tskId) {
		this.tskId = tskId;
	}

	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}

}

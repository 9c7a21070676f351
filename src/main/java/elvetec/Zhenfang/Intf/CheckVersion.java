/*
 * Do checks the network, then requests check_version.php on the host IntfHost currently offers,
 * and the callback gets the reply. loadFromFile parses a stored reply as JSON into a new instance
 * and copies it into this one through Assign.
 */
package elvetec.Zhenfang.Intf;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * check_version.php: the newest version of the app (pkg) on the server, with its code, notes and
 * the URL of its package.
 */
public class CheckVersion extends VikIntfResult {

	/**
	 * params takes any list of NameValuePair (callers build BasicNameValuePair lists).
	 */
	@SuppressWarnings("unchecked")
	static public void Do(Context context, List params, VikIntfCallback callback) {
		// Returns without making any request when checkNetwork reports no network.
		if (!checkNetwork(context, callback))
			return;

		CheckVersion intf = new CheckVersion();
		// The cast is unchecked, so a list holding other element types is not rejected here.
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "check_version.php", (List<NameValuePair>) params, callback);
	}

	/***
	 * 版本信息
	 * */
	public static class VerInfo {
		private int code;
		private String desc;
		private String url;

		public int getCode() {
			return code;
		}

		public String getDesc() {
			return desc;
		}

		public String getUrl() {
			return url;
		}
	}

	private VerInfo data;

	public boolean Assign(CheckVersion intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		this.data = intf.data;
		return true;
	}

	public VerInfo getData() {
		return data;
	}

	@Override
	public boolean loadFromFile(String filepath) {
		try {
			String info = DeviceInfo.readFile(filepath);
			// An empty file returns false and is kept.
			if (!"".equals(info)) {
				IntfDebug.Log(".CheckVersion", info);
				// Assign returns false when Gson yields null, for example for input that is only
				// whitespace.
				return Assign(new Gson().fromJson(info, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			// A file that is not valid JSON is deleted so it is not parsed again, and false is
			// returned.
			new File(filepath).delete();
		}
		return false;
	}
}

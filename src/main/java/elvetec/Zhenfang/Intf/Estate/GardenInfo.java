/*
 * Sends a request to garden_info.php after adding the encrypt key for "lgid", and holds the reply
 * as a single GardenMA object. The object can round-trip through a file. saveToFile writes it as
 * Gson JSON, and loadFromFile or the file-path constructor reads it back by parsing into a
 * temporary instance and copying that in with Assign.
 */
package elvetec.Zhenfang.Intf.Estate;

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

public class GardenInfo extends VikIntfResult {

	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		// Runs only after the network check passes, so params are changed only when a request is
		// made.
		SetEncryptKey(params, "lgid");

		GardenInfo intf = new GardenInfo();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "garden_info.php", params, callback);
	}

	private GardenMA data;

	/**
	 * Starting .ctor
	 */
	public GardenInfo() {

	}

	public GardenInfo(String filepath) {
		// A failed or empty load is not reported here; data then stays null.
		loadFromFile(filepath);
	}

	/***
	 * 传递进来的对象必须是同一个对象，否则Assign必须嵌入带实际类型的方法中
	 * */
	protected boolean Assign(GardenInfo intf) {
		if (intf == null)
			return false;

		super.Assign(intf);

		// data is shared by reference with the parsed source, not copied.
		this.data = intf.data;
		return true;
	}

	/**
	 * Ending .ctor
	 */

	/**
	 * Starting getter/setter
	 * */


	public GardenMA getData() {
		return data;
	}

	/**
	 * Empty content returns false with data unchanged; unparseable JSON deletes the file, then
	 * returns false.
	 */
	@Override
	public boolean loadFromFile(String filepath) {
		String tstring;
		try {
			tstring = DeviceInfo.readFile(filepath);
			if (!"".equals(tstring)) {
				IntfDebug.Log(".GardenInfo", tstring);
				Gson gson = new Gson();
				GardenInfo result = gson.fromJson(tstring, this.getClass());
				if (Assign(result))
					return true;
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			try {
				File toDel = new File(filepath);
				toDel.delete();
			} catch (SecurityException i3) {
				IntfDebug.printStackTrace(i3);
			}
		}
		return false;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(GardenMA data) {
		this.data = data;
	}

	/**
	 * Ending getter/setter
	 * */

	public boolean saveToFile(String filepath) {
		Gson gson = new Gson();
		String data = gson.toJson(this);
		IntfDebug.Log(".GardenInfo", data);
		OutputStream out = null;
		try {
			File f = new File(filepath);
			// Creates any missing parent directories first, because FileOutputStream fails when
			// the parent directory does not exist.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			out = new FileOutputStream(f);
			out.write(data.getBytes()); // 不指定编码为系统默认编码
			out.flush();
			// True is returned after the flush; a failure of close in finally is only logged.
			return true;
		} catch (FileNotFoundException e) {
			IntfDebug.printStackTrace(e);
		} catch (IOException e) {
			IntfDebug.printStackTrace(e);
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e1) {
				IntfDebug.printStackTrace(e1);
			}

		}
		return false;
	}

	@Override
	public String toString() {
		// Gson also serializes the fields inherited from the base class, so this text has the same
		// form as what saveToFile writes.
		Gson gson = new Gson();
		String jstring = gson.toJson(this);
		return jstring;
	}

}

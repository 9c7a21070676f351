/*
 * Sends a request to garden_maparea.php after adding the encrypt key for "lgid", and holds the
 * reply as a list of GardenMA entries, the same type GardenInfo holds singly. loadFromFile
 * restores the list from a JSON file by parsing into a temporary instance and copying it in with
 * Assign.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GardenMapArea extends VikIntfResult {

	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		// Runs only after the network check passes, so params are changed only when a request is
		// made.
		SetEncryptKey(params, "lgid");

		GardenMapArea intf = new GardenMapArea();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "garden_maparea.php", params, callback);
	}

	private ArrayList<GardenMA> list;

	/**
	 * Starting .ctor
	 */
	public GardenMapArea() {

	}

	/***
	 * 传递进来的对象必须是同一个对象，否则Assign必须嵌入带实际类型的方法中
	 * */
	protected boolean Assign(GardenMapArea intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		// Shares the parsed list by reference; no element is copied.
		this.list = intf.list;
		return true;
	}

	/**
	 * Ending .ctor
	 */

	/**
	 * Starting getter/setter
	 * */


	/**
	 * @return the list
	 */
	public ArrayList<GardenMA> getList() {
		return list;
	}

	/**
	 * Empty file content leaves list untouched and returns false; unparseable JSON deletes the
	 * file and then returns false.
	 */
	@Override
	public boolean loadFromFile(String filepath) {
		String tstring;
		try {
			tstring = DeviceInfo.readFile(filepath);
			if (!"".equals(tstring)) {
				IntfDebug.Log(".GardenMapArea", tstring);
				Gson gson = new Gson();
				GardenMapArea result = gson.fromJson(tstring, this.getClass());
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
	 * @param list
	 *            the list to set
	 */
	public void setList(ArrayList<GardenMA> list) {
		this.list = list;
	}


	/**
	 * Ending getter/setter
	 * */

	@Override
	public String toString() {
		Gson gson = new Gson();
		String jstring = gson.toJson(this);
		return jstring;
	}

}

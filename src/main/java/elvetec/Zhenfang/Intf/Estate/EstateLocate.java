/*
 * Sends a request to estate_locate.php after adding the encrypt key for "lgid" to the parameters,
 * and holds the reply as a latitude and longitude pair. loadFromFile restores a reply from a JSON
 * file by parsing into a temporary instance and copying it in with Assign.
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
import java.util.List;

import org.apache.http.NameValuePair;

public class EstateLocate extends VikIntfResult {
	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		// Runs only after the network check passes, so params are changed only when a request is
		// actually made.
		SetEncryptKey(params, "lgid");

		EstateLocate intf = new EstateLocate();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "estate_locate.php", params, callback);
	}

	private float lat;
	private float lng;

	/**
	 * Starting .ctor
	 */
	public EstateLocate() {

	}

	/***
	 * 传递进来的对象必须是同一个对象，否则Assign必须嵌入带实际类型的方法中
	 * */
	protected boolean Assign(EstateLocate intf) {
		if (intf == null)
			return false;

		super.Assign(intf);
		// The base-class state is copied first, then both coordinates by value.
		this.lat = intf.lat;
		this.lng = intf.lng;
		return true;
	}

	/**
	 * Ending .ctor
	 */

	/**
	 * Starting getter/setter
	 * */


	/**
	 * @return the lat
	 */
	public float getLat() {
		return lat;
	}

	/**
	 * @return the lng
	 */
	public float getLng() {
		return lng;
	}

	/**
	 * Empty file content returns false with no change; unparseable JSON deletes the file and
	 * returns false, and a null parse result also returns false.
	 */
	@Override
	public boolean loadFromFile(String filepath) {
		String data;
		try {
			data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".EstateLocate", data);
				Gson gson = new Gson();
				EstateLocate result = gson
						.fromJson(data, this.getClass());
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
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(float lat) {
		this.lat = lat;
	}

	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setLng(float lng) {
		this.lng = lng;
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

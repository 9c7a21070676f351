/*
 * Do requests base_info.php with the given parameters. loadFromFile, also called by the path
 * constructor, reads a stored reply into units through Assign, and getUnit then looks a unit up by
 * its id. The list is only replaced when a load succeeds; a failed load leaves the previous units
 * in place.
 */
package elvetec.Zhenfang.Intf.Data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Base data of base_info.php: the house units (户型), each with its id and name. The id is the
 * unit's position in the list, "不限" being 0.
 */
public class BaseInfo extends VikIntfResult {

	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		BaseInfo intf = new BaseInfo();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "base_info.php", params, callback);
	}

	/***
	 * 户型
	 * */
	public static class Unit implements Serializable {
		private int unitid;
		private String name;

		public String getName() {
			return name;
		}
	}

	private ArrayList<Unit> units;

	public BaseInfo() {
	}

	/**
	 * The result of the load is dropped, so after a missing or bad file units stays null and
	 * getUnits returns null.
	 */
	public BaseInfo(String filepath) {
		loadFromFile(filepath);
	}

	public boolean Assign(BaseInfo intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		// The list is shared with the parsed instance, not copied.
		this.units = intf.units;
		return true;
	}

	public ArrayList<Unit> getUnits() {
		return units;
	}

	/***
	 * 通过户型ID获取户型, null when the list is empty or nothing matches
	 * */
	public Unit getUnit(int unitid) {
		if (units != null) {
			for (Unit i : units) {
				// A linear scan that returns the first match, so a later unit with the same unitid
				// is never found.
				if (i.unitid == unitid)
					return i;
			}
		}
		return null;
	}

	@Override
	public boolean loadFromFile(String filepath) {
		try {
			String data = DeviceInfo.readFile(filepath);
			// Empty file contents give false and leave units as they were.
			if (!"".equals(data)) {
				IntfDebug.Log(".BaseInfo", data);
				return Assign(new Gson().fromJson(data, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			// Invalid JSON deletes the file, so the next load finds it empty or missing.
			new File(filepath).delete();
		}
		return false;
	}
}

/*
 * Do requests city_list.php with the given parameters. loadFromFile, also called by the path
 * constructor, reads a stored reply into list through Assign, and GetCity then matches an address
 * against the city names. A failed load keeps the previous list.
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
 * The cities of city_list.php, each with its cid and name.
 */
public class CityList extends VikIntfResult {

	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		// Each call builds a fresh instance; the reply reaches the caller only through the
		// callback.
		CityList intf = new CityList();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "city_list.php", params, callback);
	}

	/***
	 * 城市
	 * */
	public static class City implements Serializable {
		private int cid;
		private String name;

		public int getCid() {
			return cid;
		}

		public String getName() {
			return name;
		}
	}

	private ArrayList<City> list;

	public CityList() {
	}

	public CityList(String filepath) {
		// The load result is dropped, so after a missing or bad file getList returns null.
		loadFromFile(filepath);
	}

	public boolean Assign(CityList intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		// The list reference is shared with the parsed instance.
		this.list = intf.list;
		return true;
	}

	public ArrayList<City> getList() {
		return list;
	}

	/***
	 * 通过地址获取城市: the first city whose name occurs in the address, or null
	 * */
	public City GetCity(String address) {
		if (list != null && address != null) {
			for (City i : list) {
				// Substring match in list order, so the earliest listed city wins: with cities A
				// then B, an address containing both names gives A. A city with a null name is
				// skipped.
				if (i.name != null && address.indexOf(i.name) >= 0)
					return i;
			}
		}
		return null;
	}

	@Override
	public boolean loadFromFile(String filepath) {
		try {
			String data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".CityList", data);
				// Assign gives false when Gson returns null.
				return Assign(new Gson().fromJson(data, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			// A file that will not parse is deleted, and false is returned.
			new File(filepath).delete();
		}
		return false;
	}
}

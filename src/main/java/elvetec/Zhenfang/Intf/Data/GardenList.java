package elvetec.Zhenfang.Intf.Data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.core.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;

/**
 * The gardens (小区) of one city from garden_list.php, each with its district and area.
 */
public class GardenList extends VikIntfResult {

	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		GardenList intf = new GardenList();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "garden_list.php", params, callback);
	}

	/***
	 * 小区
	 * */
	public static class Garden implements Serializable {
		private int gid;
		private String name;
		private int did;
		private int aid;

		public int getGid() {
			return gid;
		}

		public String getName() {
			return name;
		}

		public int getDid() {
			return did;
		}

		public int getAid() {
			return aid;
		}
	}

	private int cid;
	private ArrayList<Garden> list;

	public boolean Assign(GardenList intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		this.cid = intf.cid;
		this.list = intf.list;
		return true;
	}

	public int getCid() {
		return cid;
	}

	public ArrayList<Garden> getList() {
		return list;
	}

	/***
	 * 查找小区: the gardens of city cid in district did and area aid (0 for any) whose name
	 * contains text (null or "" for any). Null when the list is empty or of another city.
	 * */
	public ArrayList<Garden> FindGarden(int cid, int did, int aid, String text) {
		if (list == null || cid != this.cid)
			return null;
		ArrayList<Garden> result = new ArrayList<Garden>();
		for (Garden i : list) {
			if ((did <= 0 || i.did == did) && (aid <= 0 || i.aid == aid)
					&& (text == null || (i.name != null && i.name.indexOf(text) >= 0)))
				result.add(i);
		}
		return result;
	}

	public boolean loadFromListFile(String filepath) {
		return loadFromFile(filepath);
	}

	/**
	 * Reads the list from the first entry of a zip stream, which is closed afterwards.
	 */
	public boolean loadFromZipStream(InputStream in) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		try {
			if (zin.getNextEntry() == null)
				return false;
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[32 * 1024];
			int len;
			while ((len = zin.read(buffer)) != -1)
				data.write(buffer, 0, len);
			return Assign(new Gson().fromJson(data.toString(), this.getClass()));
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			return false;
		} finally {
			zin.close();
		}
	}

	@Override
	public boolean loadFromFile(String filepath) {
		// emptied first, as DistList does, so a failed load keeps no other city's gardens
		if (list != null)
			list.clear();
		try {
			String data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".GardenList", data);
				return Assign(new Gson().fromJson(data, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			new File(filepath).delete();
		}
		return false;
	}
}

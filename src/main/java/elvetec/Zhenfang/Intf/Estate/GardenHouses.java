/*
 * Sends a request to garden_houses.php after adding the encrypt key for "lgid", and holds the
 * reply as three ids (cid, did, aid) plus a list of EstateUser entries. loadFromFile restores the
 * reply from a JSON file by parsing into a temporary instance and copying it in with Assign. This
 * class has no matching save method.
 */
package elvetec.Zhenfang.Intf.Estate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GardenHouses extends VikIntfResult {
	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		if (!checkNetwork(context, callback))
			return;

		// Runs only after the network check passes, so params are changed only when a request is
		// made.
		SetEncryptKey(params, "lgid");

		GardenHouses intf = new GardenHouses();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "garden_houses.php", params, callback);
	}

	private int cid;
	private int did;

	private int aid;
	private ArrayList<EstateUser> list;

	/**
	 * Starting .ctor
	 */
	public GardenHouses() {

	}

	/***
	 * 传递进来的对象必须是同一个对象，否则Assign必须嵌入带实际类型的方法中
	 * */
	protected boolean Assign(GardenHouses intf) 
	{
		if (intf == null)
			return false;

		super.Assign(intf);
		this.cid = intf.cid;
		this.did = intf.did;
		this.aid = intf.aid;
		// The list reference is taken as is, so this object and the parsed source share one
		// ArrayList.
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
	 * @return the aid
	 */
	public int getAid() {
		return aid;
	}

	/**
	 * @return the cid
	 */
	public int getCid() {
		return cid;
	}

	/**
	 * @return the did
	 */
	public int getDid() {
		return did;
	}

	/**
	 * @return the list
	 */
	public ArrayList<EstateUser> getList() {
		// Returns the held list itself; a caller that modifies it modifies this object's state.
		return list;
	}

	/**
	 * Empty content returns false with no field changed; a JsonSyntaxException also deletes the
	 * file before false is returned.
	 */
	@Override
	public boolean loadFromFile(String filepath) {
		String data;
		try {
			data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".GardenHouses", data);
				Gson gson = new Gson();
				GardenHouses result = gson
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
	 * @param aid
	 *            the aid to set
	 */
	public void setAid(int aid) {
		this.aid = aid;
	}

	/**
	 * @param cid
	 *            the cid to set
	 */
	public void setCid(int cid) {
		this.cid = cid;
	}

	/**
	 * @param did
	 *            the did to set
	 */
	public void setDid(int did) {
		this.did = did;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(ArrayList<EstateUser> list) {
		// Stores the caller's list without copying it.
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

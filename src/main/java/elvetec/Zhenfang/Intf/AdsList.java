/*
 * Result of the ads_list.php interface, holding a Gson-mapped list of Ad entries. Do checks the
 * network, then sends the request through the inherited Request to the host that IntfHost picks.
 * The result can be cached as JSON. saveToFile writes this object with Gson. loadFromFile, which
 * the filename constructor also uses, parses it back and copies the fields in through Assign.
 */
package elvetec.Zhenfang.Intf;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AdsList extends VikIntfResult {
	public class Ad {
		private String adurl;
		private String imgurl;
		private String title;
		private int type;

		public String getAdurl() {
			return adurl;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}

		public void setAdurl(String adurl) {
			this.adurl = adurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	static public void Do(Context ctx, List<NameValuePair> param_list,
			VikIntfCallback callback) {
		// Stops without sending when checkNetwork reports no network; checkNetwork is given the
		// callback.
		if (!checkNetwork(ctx, callback)) {
			return;
		}
		AdsList adsList = new AdsList();
		adsList.Request(ctx, IntfHost.getAvailableHostUrl() + "ads_list.php",
				param_list, callback);
	}

	private ArrayList<Ad> list;

	public AdsList() {
	}

	public AdsList(String filename) {
		loadFromFile(filename);
	}

	/**
	 * Copies a parsed object into this one: the base-class fields through super.Assign, then the
	 * list reference, which is shared rather than copied. A null object returns false and leaves
	 * this one unchanged.
	 */
	protected boolean Assign(AdsList obj) {
		if (obj == null) {
			return false;
		}
		super.Assign(obj);
		list = obj.list;
		return true;
	}

	public ArrayList<Ad> getList() {
		return list;
	}

	@Override
	public boolean loadFromFile(String filename) {
		try {
			boolean ret;
			String json = DeviceInfo.readFile(filename);
			// Empty file content returns false without parsing. Malformed JSON deletes the cache
			// file, so later loads do not hit the same bad data.
			if (!"".equals(json)) {
				IntfDebug.Log(".AdsList", json);
				ret = Assign(this.getClass().cast(new Gson().fromJson(json,
						this.getClass())));
			} else {
				ret = false;
			}
			return ret;
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			try {
				new File(filename).delete();
			} catch (SecurityException ee) {
				IntfDebug.printStackTrace(ee);
			}
		}
		return false;
	}

	public boolean saveToFile(String filename) {
		boolean ret = false;
		String json = new Gson().toJson(this);
		IntfDebug.Log(".AdsList", json);
		FileOutputStream fos = null;
		try {
			File file = new File(filename);
			// Creates missing parent directories first so the stream can open. The file is
			// overwritten, not appended to.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			fos.write(json.getBytes());
			fos.flush();
			ret = true;
		} catch (FileNotFoundException e) {
			IntfDebug.printStackTrace(e);
		} catch (IOException e) {
			IntfDebug.printStackTrace(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ee) {
					IntfDebug.printStackTrace(ee);
				}
			}
		}
		// True only when the JSON was written and flushed; an error on close is logged but does
		// not change the result.
		return ret;
	}

	public void setList(ArrayList<Ad> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}

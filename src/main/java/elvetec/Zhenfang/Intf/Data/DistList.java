/*
 * Requests the district list for a city from the dist_list.php script and holds the reply as a
 * city id plus a list of Dist entries, each carrying its own list of Area entries. Do gives a
 * fresh instance to the inherited Request. saveToFile writes the object as Gson JSON.
 * loadFromFile, or the file-path constructor, reads it back by parsing into a temporary instance
 * and copying that in through Assign.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DistList extends VikIntfResult implements Cloneable {
	/***
	 * 数据列表
	 * */

	static public void Do(Context context, List<NameValuePair> params,
			VikIntfCallback callback) {
		// Returns before any request when checkNetwork is false; unlike the estate requests, no
		// encrypt key is added to params here.
		if (!checkNetwork(context, callback))
			return;

		DistList intf = new DistList();
		// A new instance receives each reply; the URL is the available host with the script name
		// appended.
		intf.Request(context,
				IntfHost.getAvailableHostUrl() + "dist_list.php", params,
				callback);

	}

	/***
	 * 区域
	 * */
	public class Area implements Serializable,Cloneable{
		int aid;
		private String name;
		private String py;
		public Area(int aid, String name, String py) {
			super();
			this.aid = aid;
			this.name = name;
			this.py = py;
		}
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		/**
		 * @return the aid
		 */
		public int getAid() {
			return aid;
		}
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
		/**
		 * @return the py
		 */
		public String getPy() {
			return py;
		}
		/**
		 * @param aid
		 *            the aid to set
		 */
		public void setAid(int aid) {
			this.aid = aid;
		}
		
		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}
		/**
		 * @param py
		 *            the py to set
		 */
		public void setPy(String py) {
			this.py = py;
		}
	
	

	}

	/***
	 * 分区
	 * */
	public class Dist implements Serializable, Cloneable {
		int did;
		private String name;
		private String py;
		private ArrayList<Area> areas;

		public Dist(int did, String name, String py, ArrayList<Area> areas) throws CloneNotSupportedException {
			super();
			this.did = did;
			this.name = name;
			this.py = py;
			// Each incoming Area is cloned into a new list, so later edits to the caller's Area
			// objects do not reach this Dist; a null argument stays null.
			if (areas != null) {
				this.areas = new ArrayList<Area>();
				for(Area i: areas){
					this.areas.add((Area) i.clone());
				}
			} else {
				this.areas = null;
			}

		}
	
		
		/**
		 * Shallow copy: the clone shares this Dist's areas list, so adding or removing an area on
		 * one shows on the other.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
		
		public Area getArea(int aid) {
			// Linear scan for the first Area with a matching aid: with areas [aid 4, aid 9],
			// getArea(9) gives the second, while getArea(7) and a null areas list give null.
			if (areas == null)
				return null;
			for (Area i : areas) {
				if (i.aid == aid)
					return i;
			}
			return null;
		}
		/**
		 * @return the areas
		 */
		public ArrayList<Area> getAreas() {
			return areas;
		}
		/**
		 * @return the did
		 */
		public int getDid() {
			return did;
		}
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
		/**
		 * @return the py
		 */
		public String getPy() {
			return py;
		}
		/**
		 * @param areas
		 *            the areas to set
		 */
		public void setAreas(ArrayList<Area> areas) {
			this.areas = areas;
		}
		
		
		/**
		 * @param did
		 *            the did to set
		 */
		public void setDid(int did) {
			this.did = did;
		}
		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}
		/**
		 * @param py
		 *            the py to set
		 */
		public void setPy(String py) {
			this.py = py;
		}
		
	}

	/***
	 * 城市ID
	 */
	private int cid;
	private ArrayList<Dist> list;

	/**
	 * @return the cid
	 */
	public int getCid() {
		return cid;
	}

	/***
	 * 通过分区ID获取分区
	 * */
	public Dist getDist(int did) {
		// Same first-match scan over the districts; null when list is null or no did matches.
		if (list != null) {
			for (Dist i : list) {
				if (i.did == did) {
					return i;
				}
			}
		}
		return null;
	}

	/***
	 * 通过分区ID获取区域
	 * */
	public ArrayList<Area> getAreaList(int did) {
		// Returns the matching Dist's own areas list rather than a copy, so changes to it alter
		// this object; null means either no match or a Dist without areas.
		if (list != null) {
			for (Dist i : list) {
				if (i.did == did) {
					return i.getAreas();
				}
			}
		}
		return null;
	}

	/**
	 * @return the list
	 */
	public ArrayList<Dist> getList() {
		return list;
	}

	/**
	 * @param cid
	 *            the cid to set
	 */
	public void setCid(int cid) {
		this.cid = cid;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(ArrayList<Dist> list) {
		this.list = list;
	}

	public DistList(int cid, ArrayList<Dist> areas) throws CloneNotSupportedException {
		super();
		this.cid = cid;
		// Each Dist is shallow-cloned, so the new object owns its Dist list but shares each Dist's
		// areas list with the source.
		if (areas != null) {
			this.list = new ArrayList<Dist>();
			for(Dist i: areas){
				this.list.add((Dist) i.clone());
			}
		} else {
			this.list = null;
		}

	}

	public DistList() {
	}

	public DistList(String filepath) {
		// An empty or unreadable file is not reported; cid then stays 0 and list stays null.
		loadFromFile(filepath);
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		String jstring = gson.toJson(this);
		return jstring;
	}

	public boolean Assign(DistList intf) 
	{
		if (intf == null)
			return false;

		// Copies the base-class state first, then cid, then a fresh list of shallow-cloned Dist
		// objects; if a clone throws, the list keeps only the entries copied before it.
		super.Assign(intf);
		this.cid = intf.cid;
		if (intf.list != null) {
			this.list = new ArrayList<Dist>();
			try {
				for(Dist i: intf.list){
					this.list.add((Dist) i.clone());
				}
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		} else {
			this.list = null;
		}

		return true;				
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean loadFromFile(String filepath) {
		// Clears the current list in place before reading, so a list already handed out by getList
		// empties too, even if the load then fails.
		if (list != null)
			list.clear();

		String data;
		try {
			data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".DistList", data);
				Gson gson = new Gson();
				// Parsing into this.getClass() and then calling Assign replaces this object's
				// fields with the file contents; a null parse result makes Assign return false.
				DistList result = gson.fromJson(data, this.getClass());
				if (Assign(result))
					return true;				
			}
		} catch (JsonSyntaxException e) {
			// Unparseable JSON deletes the file so the same bad data is not read again; a failed
			// delete is only logged.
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

	public boolean saveToFile(String filepath) {
		Gson gson = new Gson();
		String data = gson.toJson(this);
		IntfDebug.Log(".DistList", data);
		OutputStream out = null;
		try {
			File f = new File(filepath);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			out = new FileOutputStream(f);
			out.write(data.getBytes()); // 不指定编码为系统默认编码
			out.flush();
			// True is returned once the bytes are flushed; a failure of close in finally is only
			// logged and does not change that result.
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
}

/*
 * Do passes params through SetEncryptKey with "lgid", then requests user_info.php. loadFromFile
 * and saveToFile both record filepath, so after local edits with removePicture, setPortrait or
 * setImgdatas, save() rewrites the same stored file. Because filepath is transient, Gson neither
 * writes nor reads it.
 */
package elvetec.Zhenfang.Intf.User;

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
 * 接口：获取用户资料 (user_info.php): one user's profile (detail), pictures (imgdatas) and bound
 * accounts (sondatas).
 */
public class UserInfo extends VikIntfResult {

	public static void Do(Context context, List<NameValuePair> params, VikIntfCallback cb) {
		if (!checkNetwork(context, cb))
			return;

		// Runs before Request, so the request sends params as they are after SetEncryptKey.
		SetEncryptKey(params, "lgid");

		UserInfo intf = new UserInfo();
		intf.Request(context, IntfHost.getAvailableHostUrl() + "user_info.php", params, cb);
	}

	/***
	 * 用户资料: the fields of a list row (EstateUser), the background and the second wish
	 * */
	public static class UserDetail extends EstateUser {
		private String bgimg;
		private int cid2;
		private int did2;
		private int aid2;
		private int gid2;
		private String cname2;
		private String dname2;
		private String aname2;
		private String gname2;

		public String getBgimg() {
			return bgimg;
		}

		public int getCid2() {
			return cid2;
		}

		public void setCid2(int cid2) {
			this.cid2 = cid2;
		}

		public int getDid2() {
			return did2;
		}

		public void setDid2(int did2) {
			this.did2 = did2;
		}

		public int getAid2() {
			return aid2;
		}

		public void setAid2(int aid2) {
			this.aid2 = aid2;
		}

		public int getGid2() {
			return gid2;
		}

		public void setGid2(int gid2) {
			this.gid2 = gid2;
		}

		public String getCname2() {
			return cname2;
		}

		public void setCname2(String cname2) {
			this.cname2 = cname2;
		}

		public String getDname2() {
			return dname2;
		}

		public void setDname2(String dname2) {
			this.dname2 = dname2;
		}

		public String getAname2() {
			return aname2;
		}

		public void setAname2(String aname2) {
			this.aname2 = aname2;
		}

		public String getGname2() {
			return gname2;
		}

		public void setGname2(String gname2) {
			this.gname2 = gname2;
		}

	}

	/***
	 * 图片, type 1 is a floor plan (户型图), portrait 1 the portrait
	 * */
	public static class ImgData implements Serializable {
		/**
		 * Package-private so createImgData here and in UserPurposeInfo can fill them directly.
		 */
		int imgid;
		String thumb;
		String large;
		int type;
		int portrait;

		public int getImgid() {
			return imgid;
		}

		public String getThumb() {
			return thumb;
		}

		public String getLarge() {
			return large;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPortrait() {
			return portrait;
		}

		public void setPortrait(int portrait) {
			this.portrait = portrait;
		}

	}

	/***
	 * 绑定的帐号, type 0 email, 1 phone; params is the JSON the binding sent
	 * */
	public static class SonData implements Serializable {
		private int type;
		private String params;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getParams() {
			return params;
		}

	}

	private UserDetail detail;
	private ArrayList<ImgData> imgdatas;
	private ArrayList<SonData> sondatas;
	/**
	 * The file this was last loaded from or saved to, where save() writes.
	 */
	private transient String filepath;

	public boolean Assign(UserInfo intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		// These lists and the detail are shared with the parsed instance, not copied.
		this.detail = intf.detail;
		this.imgdatas = intf.imgdatas;
		this.sondatas = intf.sondatas;
		// An instance made by Gson has a null filepath because the field is transient, so this
		// keeps the path recorded by loadFromFile.
		if (intf.filepath != null)
			this.filepath = intf.filepath;
		return true;
	}

	public UserDetail getDetail() {
		return detail;
	}

	public ArrayList<ImgData> getImgdatas() {
		return imgdatas;
	}

	public void setImgdatas(ArrayList<ImgData> imgdatas) {
		this.imgdatas = imgdatas;
	}

	public ArrayList<SonData> getSondatas() {
		return sondatas;
	}

	/**
	 * Only builds the entry; the caller adds it to imgdatas.
	 */
	public ImgData createImgData(int imgid, String thumb, String large, int type, int portrait) {
		ImgData img = new ImgData();
		img.imgid = imgid;
		img.thumb = thumb;
		img.large = large;
		img.type = type;
		img.portrait = portrait;
		return img;
	}

	/**
	 * Removes every picture with this imgid (-1 for those still uploading).
	 */
	public void removePicture(int imgid) {
		if (imgdatas == null)
			return;
		// Walks backward so a removal does not shift entries still to be checked; with imgids [5,
		// 5], a forward loop would skip the second one.
		for (int i = imgdatas.size() - 1; i >= 0; i--) {
			if (imgdatas.get(i).imgid == imgid)
				imgdatas.remove(i);
		}
	}

	/**
	 * Makes the picture with this imgid the only portrait and the detail's picture.
	 */
	public void setPortrait(int imgid) {
		if (imgdatas == null)
			return;
		for (ImgData i : imgdatas) {
			// Each picture gets portrait 1 if its imgid matches and 0 otherwise. With no match,
			// every picture ends up at 0 and detail keeps its old picture.
			i.portrait = i.imgid == imgid ? 1 : 0;
			// With a null detail only the portrait flags change.
			if (i.imgid == imgid && detail != null) {
				detail.setImgthumb(i.thumb);
				detail.setImglarge(i.large);
			}
		}
	}

	public boolean hasHuxingPicture() {
		if (imgdatas != null) {
			for (ImgData i : imgdatas) {
				// Stops at the first picture of type 1; gives false when imgdatas is null or
				// empty.
				if (i.type == 1)
					return true;
			}
		}
		return false;
	}

	/**
	 * Writes back to the file last loaded or saved; false when there is none.
	 */
	public boolean save() {
		// With no recorded path nothing is written and false is returned.
		return filepath != null && saveToFile(filepath);
	}

	@Override
	public boolean saveToFile(String filepath) {
		// Recorded before writing, so even a failed write makes save() target this path next time.
		this.filepath = filepath;
		return super.saveToFile(filepath);
	}

	@Override
	public boolean loadFromFile(String filepath) {
		// Recorded before reading, so a later save() writes here even when this load fails.
		this.filepath = filepath;
		try {
			String data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".UserInfo", data);
				return Assign(new Gson().fromJson(data, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			// The file is deleted but filepath stays set, so save() can recreate it.
			new File(filepath).delete();
		}
		return false;
	}
}

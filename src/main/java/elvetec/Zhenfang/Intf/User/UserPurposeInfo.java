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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 接口：获取用户需求/房源: one user's purposes (dataSource 0, user_purpose_info.php) or estates
 * (dataSource 1, user_estate_info.php) as a detail list, with their pictures and the user's bound
 * accounts.
 */
public class UserPurposeInfo extends VikIntfResult {

	public static void Do(Context context, List<NameValuePair> params, int dataSource,
			VikIntfCallback cb) {
		if (!checkNetwork(context, cb))
			return;

		SetEncryptKey(params, "lgid");

		UserPurposeInfo intf = new UserPurposeInfo();
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ (dataSource == 1 ? "user_estate_info.php" : "user_purpose_info.php"), params, cb);
	}

	/***
	 * 需求或房源: a profile's fields, the garden's address and the visit time
	 * */
	public static class UserDetail extends UserInfo.UserDetail {
		private String gaddr;
		private String visittime;

		public String getGaddr() {
			return gaddr;
		}

		public String getVisittime() {
			return visittime;
		}

	}

	/***
	 * 图片 of the estate eid, type 1 is a floor plan (户型图), portrait 1 the estate's picture
	 * */
	public static class ImgData extends UserInfo.ImgData {
		private int eid;

		public int getEid() {
			return eid;
		}

		public void setEid(int eid) {
			this.eid = eid;
		}

	}

	/***
	 * 绑定的帐号, type 0 email, 1 phone; params is the JSON the binding sent
	 * */
	public static class SonData extends UserInfo.SonData {
	}

	private List<UserDetail> detail;
	private ArrayList<ImgData> imgdatas;
	private ArrayList<SonData> sondatas;
	/**
	 * The file this was last loaded from or saved to, where save() writes.
	 */
	private transient String filepath;

	public boolean Assign(UserPurposeInfo intf) {
		if (intf == null)
			return false;
		super.Assign(intf);
		this.detail = intf.detail;
		this.imgdatas = intf.imgdatas;
		this.sondatas = intf.sondatas;
		if (intf.filepath != null)
			this.filepath = intf.filepath;
		return true;
	}

	public List<UserDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<UserDetail> detail) {
		this.detail = detail;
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
	 * The estate id of detail idx, or -1 when there is no such detail.
	 */
	private int estateOf(int idx) {
		if (detail == null || idx < 0 || idx >= detail.size() || detail.get(idx) == null)
			return -1;
		return detail.get(idx).getEstateId();
	}

	/**
	 * Removes the pictures with this imgid (-1 for those still uploading) of detail idx's estate,
	 * or of any estate when there is no such detail.
	 */
	public void removePicture(int imgid, int idx) {
		if (imgdatas == null)
			return;
		int eid = estateOf(idx);
		for (int i = imgdatas.size() - 1; i >= 0; i--) {
			if (imgdatas.get(i).imgid == imgid && (eid == -1 || imgdatas.get(i).eid == eid))
				imgdatas.remove(i);
		}
	}

	/**
	 * Makes the picture with this imgid the only portrait of detail idx's estate and that
	 * detail's picture.
	 */
	public void setPortrait(int imgid, int idx) {
		if (imgdatas == null)
			return;
		int eid = estateOf(idx);
		for (ImgData i : imgdatas) {
			if (eid != -1 && i.eid != eid)
				continue;
			i.portrait = i.imgid == imgid ? 1 : 0;
			if (i.imgid == imgid && eid != -1) {
				detail.get(idx).setImgthumb(i.thumb);
				detail.get(idx).setImglarge(i.large);
			}
		}
	}

	/**
	 * Writes back to the file last loaded or saved; false when there is none.
	 */
	public boolean save() {
		return filepath != null && saveToFile(filepath);
	}

	@Override
	public boolean saveToFile(String filepath) {
		this.filepath = filepath;
		return super.saveToFile(filepath);
	}

	@Override
	public boolean loadFromFile(String filepath) {
		this.filepath = filepath;
		try {
			String data = DeviceInfo.readFile(filepath);
			if (!"".equals(data)) {
				IntfDebug.Log(".UserPurposeInfo", data);
				return Assign(new Gson().fromJson(data, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			new File(filepath).delete();
		}
		return false;
	}
}

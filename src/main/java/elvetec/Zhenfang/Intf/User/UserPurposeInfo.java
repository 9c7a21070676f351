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
	 * 需求或房源
	 * */
	public static class UserDetail implements Serializable {
		private int uid;
		private String uname;
		private int role;
		private int state;
		private int relation;
		private int estateId;
		private int purposeId;
		private int cid;
		private int did;
		private int aid;
		private int gid;
		private String cname;
		private String dname;
		private String aname;
		private String gname;
		private int cid2;
		private int did2;
		private int aid2;
		private int gid2;
		private String cname2;
		private String dname2;
		private String aname2;
		private String gname2;
		private String gaddr;
		private int unitid;
		private String floor;
		private float area;
		private String face;
		private int priceid;
		private String visittime;
		private String desc;
		private int buyMark1;
		private int buyMark2;
		private int buyMark3;
		private int buyMark4;
		private int buyMark5;
		private int buyMark6;
		private int sellMark1;
		private int sellMark2;
		private int sellMark3;
		private int sellMark4;
		private int sellMark5;
		private int sellMark6;
		private int buystate;
		private int sellstate;
		private int showphone;
		private String phone;
		private int full5years;
		private String imgthumb;
		private String imglarge;

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public int getRole() {
			return role;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getRelation() {
			return relation;
		}

		public void setRelation(int relation) {
			this.relation = relation;
		}

		public int getEstateId() {
			return estateId;
		}

		public int getPurposeId() {
			return purposeId;
		}

		public int getCid() {
			return cid;
		}

		public void setCid(int cid) {
			this.cid = cid;
		}

		public int getDid() {
			return did;
		}

		public void setDid(int did) {
			this.did = did;
		}

		public int getAid() {
			return aid;
		}

		public void setAid(int aid) {
			this.aid = aid;
		}

		public int getGid() {
			return gid;
		}

		public void setGid(int gid) {
			this.gid = gid;
		}

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public String getDname() {
			return dname;
		}

		public void setDname(String dname) {
			this.dname = dname;
		}

		public String getAname() {
			return aname;
		}

		public void setAname(String aname) {
			this.aname = aname;
		}

		public String getGname() {
			return gname;
		}

		public void setGname(String gname) {
			this.gname = gname;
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

		public String getGaddr() {
			return gaddr;
		}

		public int getUnitid() {
			return unitid;
		}

		public void setUnitid(int unitid) {
			this.unitid = unitid;
		}

		public String getFloor() {
			return floor;
		}

		public void setFloor(String floor) {
			this.floor = floor;
		}

		public float getArea() {
			return area;
		}

		public void setArea(float area) {
			this.area = area;
		}

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public int getPriceid() {
			return priceid;
		}

		public String getVisittime() {
			return visittime;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getBuyMark1() {
			return buyMark1;
		}

		public int getBuyMark2() {
			return buyMark2;
		}

		public int getBuyMark3() {
			return buyMark3;
		}

		public int getBuyMark4() {
			return buyMark4;
		}

		public int getBuyMark5() {
			return buyMark5;
		}

		public int getBuyMark6() {
			return buyMark6;
		}

		public int getSellMark1() {
			return sellMark1;
		}

		public int getSellMark2() {
			return sellMark2;
		}

		public int getSellMark3() {
			return sellMark3;
		}

		public int getSellMark4() {
			return sellMark4;
		}

		public int getSellMark5() {
			return sellMark5;
		}

		public int getSellMark6() {
			return sellMark6;
		}

		public int getBuystate() {
			return buystate;
		}

		public void setBuystate(int buystate) {
			this.buystate = buystate;
		}

		public int getSellstate() {
			return sellstate;
		}

		public void setSellstate(int sellstate) {
			this.sellstate = sellstate;
		}

		public int getShowphone() {
			return showphone;
		}

		public String getPhone() {
			return phone;
		}

		public int getFull5years() {
			return full5years;
		}

		public void setFull5years(int full5years) {
			this.full5years = full5years;
		}

		public String getImgthumb() {
			return imgthumb;
		}

		public void setImgthumb(String imgthumb) {
			this.imgthumb = imgthumb;
		}

		public String getImglarge() {
			return imglarge;
		}

		public void setImglarge(String imglarge) {
			this.imglarge = imglarge;
		}

	}

	/***
	 * 图片 of the estate eid, type 1 is a floor plan (户型图), portrait 1 the estate's picture
	 * */
	public static class ImgData implements Serializable {
		private int eid;
		private int imgid;
		private String thumb;
		private String large;
		private int type;
		private int portrait;

		public int getEid() {
			return eid;
		}

		public void setEid(int eid) {
			this.eid = eid;
		}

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
		return detail.get(idx).estateId;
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
				detail.get(idx).imgthumb = i.thumb;
				detail.get(idx).imglarge = i.large;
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

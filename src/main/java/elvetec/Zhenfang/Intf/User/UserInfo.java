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

		SetEncryptKey(params, "lgid");

		UserInfo intf = new UserInfo();
		intf.Request(context, IntfHost.getAvailableHostUrl() + "user_info.php", params, cb);
	}

	/***
	 * 用户资料
	 * */
	public static class UserDetail implements Serializable {
		private int uid;
		private String uname;
		private int sex;
		private int role;
		private int state;
		private int relation;
		private int target;
		private String imgthumb;
		private String imglarge;
		private String bgimg;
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
		private int unitid;
		private String floor;
		private float area;
		private String face;
		private int price;
		private int priceid;
		private int priceid2;
		private int full5years;
		private String desc;
		private int buystate;
		private int sellstate;
		private int updateday;
		private String visitdate;
		private String visittime1;
		private String visittime2;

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

		public int getSex() {
			return sex;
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

		public int getTarget() {
			return target;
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

		public String getBgimg() {
			return bgimg;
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

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getPriceid() {
			return priceid;
		}

		public int getPriceid2() {
			return priceid2;
		}

		public void setPriceid2(int priceid2) {
			this.priceid2 = priceid2;
		}

		public int getFull5years() {
			return full5years;
		}

		public void setFull5years(int full5years) {
			this.full5years = full5years;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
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

		public int getUpdateday() {
			return updateday;
		}

		public String getVisitdate() {
			return visitdate;
		}

		public void setVisitdate(String visitdate) {
			this.visitdate = visitdate;
		}

		public String getVisittime1() {
			return visittime1;
		}

		public void setVisittime1(String visittime1) {
			this.visittime1 = visittime1;
		}

		public String getVisittime2() {
			return visittime2;
		}

		public void setVisittime2(String visittime2) {
			this.visittime2 = visittime2;
		}

	}

	/***
	 * 图片, type 1 is a floor plan (户型图), portrait 1 the portrait
	 * */
	public static class ImgData implements Serializable {
		private int imgid;
		private String thumb;
		private String large;
		private int type;
		private int portrait;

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
		this.detail = intf.detail;
		this.imgdatas = intf.imgdatas;
		this.sondatas = intf.sondatas;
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
			i.portrait = i.imgid == imgid ? 1 : 0;
			if (i.imgid == imgid && detail != null) {
				detail.imgthumb = i.thumb;
				detail.imglarge = i.large;
			}
		}
	}

	public boolean hasHuxingPicture() {
		if (imgdatas != null) {
			for (ImgData i : imgdatas) {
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
				IntfDebug.Log(".UserInfo", data);
				return Assign(new Gson().fromJson(data, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			new File(filepath).delete();
		}
		return false;
	}
}

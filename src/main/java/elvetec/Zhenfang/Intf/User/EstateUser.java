/*
 * Plain serializable data holder for one record's user, place, price and visit details. Every
 * field is private with one getter and one setter, and there is no logic. Values are stored and
 * returned exactly as given, with no checks, conversion or cross-field rules.
 */
package elvetec.Zhenfang.Intf.User;

import java.io.Serializable;

public class EstateUser implements Serializable {
	
	/**
	 * The version ID is fixed at 1, so Java serialization still accepts older streams after fields
	 * change. Fields missing from such a stream come back as 0, 0.0f or null.
	 */
	private static final long serialVersionUID = 1;
	
	private String   aname;
	private int sex;
	private int state;
	private String desc;
	private int priceid2;//二手房价格ID
	private int purposeId;//居住,商铺,办公
	private String dname;
	private String gname;
	private String cname;
	private String edist;
	private int aid   ;                       //小区内部ID
	private String phone;
	private String regtime;  //注册时间与提供信息时间
	private int updateday;
	private int unitid;
	private String face;
	private int showphone;
	/**
	 * The six buy marks and the six sell marks are separate ints, not an array. Adding a seventh
	 * means a new field plus its getter and setter.
	 */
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
	private String topImgThumb;
	private int estateId;
	
	private int uid ;
	private String uname;
	
	private int did;
	private int gid;
	private int cid;	

	private int priceid   ;                           //价格需求 
	private int target   ;
	private int haslift;
	private int full5years;
	private int isnewer;
	private String imgthumb;
	private String imglarge;
	/**
	 * floor is kept as text, so it is never parsed, range-checked or ordered numerically here.
	 */
	private String floor;
	/**
	 * visitdate, visittime1 and visittime2 are plain strings with no parsing. Their format is
	 * whatever the caller or serializer supplies, and an unset value is null.
	 */
	private String visitdate;
	private String visittime1;
	private String visittime2;
	private int    relation;
	private int role;
	/**
	 * area is the only float field. price is an int, so a fractional price can't be held and must
	 * be rounded before setPrice.
	 */
	private float area;
	private int price;
	
	/**
	 * Initializes nothing itself, so until setters run every int is 0, area is 0.0f and every
	 * String is null. Callers can't tell an unset int from a real 0.
	 */
	public EstateUser(){
		super();
	}
	
	/**
	 * Each getter returns its field directly. A String getter can return null, and a numeric
	 * getter returns 0 when nothing was set.
	 */
	public int getAid() {
		return aid;
	}
	public String getAname() {
		return aname;
	}
	public float getArea() {
		return area;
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
	public int getBuystate() {
		return buystate;
	}
	public int getCid() {
		return cid;
	}
	public String getCname() {
		return cname;
	}
	public String getDesc() {
		return desc;
	}
	public int getDid() {
		return did;
	}
	public String getDname() {
		return dname;
	}
	public String getEdist() {
		return edist;
	}
	public int getEstateId() {
		return estateId;
	}
	public String getFace() {
		return face;
	}
	public String getFloor() {
		return floor;
	}
	public int getFull5years() {
		return full5years;
	}
	public int getGid() {
		return gid;
	}
	public String getGname() {
		return gname;
	}
	public int getHaslift() {
		return haslift;
	}
	public String getImglarge() {
		return imglarge;
	}
	public String getImgthumb() {
		return imgthumb;
	}
	public int getIsnewer() {
		return isnewer;
	}
	public String getPhone() {
		return phone;
	}
	public int getPrice() {
		return price;
	}
	public int getPriceid() {
		return priceid;
	}
	public int getPriceid2() {
		return priceid2;
	}
	public int getPurposeId() {
		return purposeId;
	}
	public String getRegtime() {
		return regtime;
	}
	public int getRelation() {
		return relation;
	}
	public int getRole() {
		return role;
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
	public int getSellstate() {
		return sellstate;
	}
	public int getSex() {
		return sex;
	}
	public int getShowphone() {
		return showphone;
	}
	public int getState() {
		return state;
	}
	public int getTarget() {
		return target;
	}
	public String getTopImgThumb() {
		return topImgThumb;
	}
	public int getUid() {
		return uid;
	}
	public String getUname() {
		return uname;
	}
	public int getUnitid() {
		return unitid;
	}
	public int getUpdateday() {
		return updateday;
	}
	public String getVisitdate() {
		return visitdate;
	}
	
	public String getVisittime1() {
		return visittime1;
	}
	public String getVisittime2() {
		return visittime2;
	}	
	
	/**
	 * Each setter stores its argument unchanged. Codes such as sex, state, role or the
	 * yes/no-style ints are not range-checked, so any int is accepted.
	 */
	public void setAid(int aid) {
		this.aid = aid;
	}
	public void setAname(String aname) {
		this.aname = aname;
	}

	public void setArea(float area) {
		this.area = area;
	}
	/**
	 * The mark setters are independent. Setting one leaves the other buy and sell marks and the
	 * buystate and sellstate fields untouched.
	 */
	public void setBuyMark1(int buyMark1) {
		this.buyMark1 = buyMark1;
	}
	public void setBuyMark2(int buyMark2) {
		this.buyMark2 = buyMark2;
	}
	public void setBuyMark3(int buyMark3) {
		this.buyMark3 = buyMark3;
	}
	public void setBuyMark4(int buyMark4) {
		this.buyMark4 = buyMark4;
	}
	public void setBuyMark5(int buyMark5) {
		this.buyMark5 = buyMark5;
	}
	public void setBuyMark6(int buyMark6) {
		this.buyMark6 = buyMark6;
	}
	public void setBuystate(int buystate) {
		this.buystate = buystate;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
	public void setEdist(String edist) {
		this.edist = edist;
	}
	public void setEstateId(int estateId) {
		this.estateId = estateId;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setFull5years(int full5years) {
		this.full5years = full5years;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public void setHaslift(int haslift) {
		this.haslift = haslift;
	}
	public void setImglarge(String imglarge) {
		this.imglarge = imglarge;
	}
	public void setImgthumb(String imgthumb) {
		this.imgthumb = imgthumb;
	}
	public void setIsnewer(int isnewer) {
		this.isnewer = isnewer;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPriceid(int priceid) {
		this.priceid = priceid;
	}
	public void setPriceid2(int priceid2) {
		this.priceid2 = priceid2;
	}
	public void setPurposeId(int purposeId) {
		this.purposeId = purposeId;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public void setRelation(int relation) {
		this.relation = relation;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public void setSellMark1(int sellMark1) {
		this.sellMark1 = sellMark1;
	}
	public void setSellMark2(int sellMark2) {
		this.sellMark2 = sellMark2;
	}
	public void setSellMark3(int sellMark3) {
		this.sellMark3 = sellMark3;
	}
	public void setSellMark4(int sellMark4) {
		this.sellMark4 = sellMark4;
	}
	public void setSellMark5(int sellMark5) {
		this.sellMark5 = sellMark5;
	}
	public void setSellMark6(int sellMark6) {
		this.sellMark6 = sellMark6;
	}
	public void setSellstate(int sellstate) {
		this.sellstate = sellstate;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setShowphone(int showphone) {
		this.showphone = showphone;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTarget(int target) {
		this.target = target;
	}
	public void setTopImgThumb(String topImgThumb) {
		this.topImgThumb = topImgThumb;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUnitid(int unitid) {
		this.unitid = unitid;
	}
	public void setUpdateday(int updateday) {
		this.updateday = updateday;
	}
	public void setVisitdate(String visitdate) {
		this.visitdate = visitdate;
	}
	
	public void setVisittime1(String visittime1) {
		this.visittime1 = visittime1;
	}
	public void setVisittime2(String visittime2) {
		this.visittime2 = visittime2;
	}

}

/*
 * Holds one entry of a UserLastlist result: two image strings, role, sex, uid and uname. Gson
 * fills these from the list JSON, and callers read and change them through plain getters and
 * setters.
 */
package elvetec.Zhenfang.Intf.User;

public class UserLastlistLast {

	private String	imglarge;
	private String	imgthumb;
	private int		role;
	private int		sex;
	private int		uid;
	private String	uname;

	/**
	 * Transient, so Gson neither writes it into the cached JSON nor reads it back. Without this,
	 * the parent list would be serialized inside each element.
	 */
	final transient UserLastlist outer;

	public UserLastlistLast(UserLastlist u) {
		outer = u;
	}

	public String getImglarge() {
		return imglarge;
	}

	public String getImgthumb() {
		return imgthumb;
	}

	public int getRole() {
		return role;
	}

	public int getSex() {
		return sex;
	}

	public int getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setImglarge(String imglarge) {
		this.imglarge = imglarge;
	}

	public void setImgthumb(String maginthumb) {
		this.imgthumb = maginthumb;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}

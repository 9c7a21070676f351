/*
 * Logs a user in through user_login.php and keeps the account fields the server returns, including
 * showth, which the header list above omits. Do builds and sends the request. loadFromFile
 * restores a result from a JSON file by copying a parsed instance through Assign, and the getters
 * expose the stored values.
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
import java.util.List;

import org.apache.http.NameValuePair;

// 用户登陆
//
//返回数据map结构：
//mycount       用户未读信息数量
//lgid        用户登陆id
//uid       用户id
//role        用户角色
//uname       用户名

public class UserLogin extends VikIntfResult {

	public UserLogin() {
		super();
	}
	private int		mycount;
	private int		lgid;
	private int		uid;
	private int		role;
	private int		showth;
	private String	uname;
	
	public static void Do(Context context, List<NameValuePair> params, VikIntfCallback cb) {
		if( !checkNetwork(context, cb) )
			return;

		// SetEncryptKey receives "lname" here, where the other user calls that use SetEncryptKey
		// pass "lgid".
		SetEncryptKey(params, "lname");

		UserLogin intf = new UserLogin();
		// Request gets an extra trailing argument, 8000, which the four-argument calls in this
		// package omit.
		intf.Request(context,IntfHost.getAvailableHostUrl() + "user_login.php", params, cb, 8000);
	}

	/**
	 * Copies the inherited fields and all six account fields, returning false only when UL is
	 * null. A new field needs a line here or it is lost on load.
	 */
	protected boolean Assign(UserLogin UL) {
		if( UL==null ){
			return false;
		}
		super.Assign(UL);
		mycount = UL.mycount;
		lgid = UL.lgid;
		uid = UL.uid;
		role = UL.role;
		uname = UL.uname;
		showth = UL.showth;
		return true;
	}

	public int getLgid() {
		return lgid;
	}
	
	public int getMycount() {
		return mycount;
	}

	public int getRole() {
		return role;
	}
	
	public int getShowth() {
		return showth;
	}
	
	public int getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	@Override
	public boolean loadFromFile(String path) {
		boolean bResult = true;
		// Reading no text returns false. Malformed JSON also deletes the file so it is not parsed
		// again.
		try {
			Gson g = new Gson();
			String strJson = DeviceInfo.readFile(path);
			if (!"".equals(strJson)) {
				IntfDebug.Log(".UserLogin", strJson);
				UserLogin UL = g.fromJson(strJson, getClass());
				bResult = Assign(UL);
			} else {
				bResult = false;
			}
		} catch (JsonSyntaxException ex) {
			IntfDebug.printStackTrace(ex);
			try {
				File file = new File(path);
				file.delete();
			} catch (SecurityException esc) {
				IntfDebug.printStackTrace(esc);
			}
			bResult = false;
		}
		return bResult;
	}

	public void setLgid(int lgid) {
		this.lgid = lgid;
	}

	public void setMycount(int MyCount) {
		this.mycount = MyCount;
	}
	
	public void setRole(int role) {
		this.role = role;
	}
	
	public void setShowth(int showth) {
		this.showth = showth;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}

}

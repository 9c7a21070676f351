/*
 * Sends a picture request to user_picture.php with a path alongside the ordinary params, and keeps
 * the image fields the server sends back. Do hands both to the inherited Request. loadFromFile
 * restores a result from JSON through Assign. The class also implements Serializable, so instances
 * can go through Java serialization.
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
import java.util.List;

import org.apache.http.NameValuePair;

//用户头像上传

public class UserPicture extends VikIntfResult implements Serializable {

	private String	large;
	private int		type;

	private int		imgid;
	private String	imgthumb;
	private String	imglarge;
	private int		portrait;

	private String	thumb;

	public UserPicture() {
		super();
	}
	
	/**
	 * Copies the inherited fields and each of the seven picture fields from U. A field added to
	 * this class also needs a line here, or it is dropped when a file is loaded.
	 */
	protected boolean Assign(UserPicture U) {
		if (U == null) {
			return false;
		}
		super.Assign(U);
		imglarge = U.imglarge;
		imgthumb = U.imgthumb;
		imgid = U.imgid;
		thumb = U.thumb;
		large = U.large;
		type = U.type;
		portrait = U.portrait;
		return true;
	}

	public int getImgid() {
		return imgid;
	}

	public String getImglarge() {
		return imglarge;
	}

	public String getImgthumb() {
		return imgthumb;
	}

	public String getLarge() {
		return large;
	}

	public int getPortrait() {
		return portrait;
	}

	public String getThumb() {
		return thumb;
	}

	public int getType() {
		return type;
	}

	public static void Do(Context context, List<NameValuePair> params,
			String path, VikIntfCallback cb) {
		if (!checkNetwork(context, cb))
			return;

		SetEncryptKey(params, "lgid");

		UserPicture intf = new UserPicture();
		// path goes to Request as its own argument next to params. 240000 is passed where
		// UserLogin passes 8000 and the remaining calls pass nothing.
		intf.Request(context, IntfHost.getAvailableHostUrl()
				+ "user_picture.php", params, path, cb,
				240000);
	}

	@Override
	public boolean loadFromFile(String path) {
		boolean bResult = true;
		try {
			Gson g = new Gson();
			String strJson = DeviceInfo.readFile(path);
			if (!"".equals(strJson)) {
				IntfDebug.Log(".UserPicture", strJson);
				UserPicture IS = g.fromJson(strJson, getClass());
				bResult = Assign(IS);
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

	public void setImgid(int imgid) {
		this.imgid = imgid;
	}

	public void setImglarge(String imglarge) {
		this.imglarge = imglarge;
	}

	public void setImgthumb(String imgthumb) {
		this.imgthumb = imgthumb;
	}

	public void setLarge(String large) {
		this.large = large;
	}

	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}

}

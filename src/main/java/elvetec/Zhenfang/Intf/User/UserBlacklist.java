/*
 * Requests a list from user_blacklist.php and saves or restores that reply as JSON on disk. Do
 * sends the request. saveToFile writes this object with Gson, and loadFromFile or the filename
 * constructor reads it back and copies it in through Assign.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 接口：获取用户黑名单
 *
 */
public class UserBlacklist extends VikIntfResult {
	
	/**
	 * Element type of list. Gson fills these fields by name from each entry of the JSON list and
	 * writes them back the same way.
	 */
	public class Black {
		private int uid;
		private int sex;
		private String uname;
		private String imglarge;
		private String imgthumb;
		private String blktime;
		private int state;
		private int role;
		private String memo;
		
		public String getBlktime() {
			return blktime;
		}
		public String getImglarge() {
			return imglarge;
		}
		public String getImgthumb() {
			return imgthumb;
		}
		public String getMemo() {
			return memo;
		}
		public int getRole() {
			return role;
		}		
		public int getSex() {
			return sex;
		}		
		public int getState() {
			return state;
		}
		public int getUid() {
			return uid;
		}
		public String getUname() {
			return uname;
		}
		public void setBlktime(String blktime) {
			this.blktime = blktime;
		}
		public void setImglarge(String imglarge) {
			this.imglarge = imglarge;
		}
		public void setImgthumb(String imgthumb) {
			this.imgthumb = imgthumb;
		}
		public void setMemo(String memo) {
			this.memo = memo;
		}
		public void setRole(int role) {
			this.role = role;
		}		
		public void setSex(int sex) {
			this.sex = sex;
		}
		public void setState(int state) {
			this.state = state;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}				
	}
	
	/**
	 * Stays null until a reply, load or setList supplies a value. Callers of getList must handle
	 * null.
	 */
	private ArrayList<Black> list;
	
	public UserBlacklist(){
	}
	
	/**
	 * Ignores the result of loadFromFile, so on a missing, empty or corrupt file the object keeps
	 * a null list.
	 */
	public UserBlacklist(String filename){
		loadFromFile(filename);
	}
	
	protected boolean Assign(UserBlacklist r){
		if(r == null)
			return false;
		super.Assign(r);
		// Takes the other object's list reference instead of copying it, so both objects share the
		// same ArrayList afterwards.
		this.list = r.list;
		return true;
	}
	
	public static void Do(Context context,
			List<NameValuePair> params,
			VikIntfCallback pvic){
		do{
			if(!checkNetwork(context, pvic))
				break;
			
			SetEncryptKey(params, "lgid");
			
			UserBlacklist request = new UserBlacklist();
			request.Request(context, IntfHost.getAvailableHostUrl()+"user_blacklist.php", params, pvic);
		} while(false);
    }
	
	public ArrayList<Black> getList(){
		return list;
	}
	
	public void setList(ArrayList<Black> list){
		this.list = list;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
		
	
	@Override
	public boolean loadFromFile(String filename){
		try{
			String str = DeviceInfo.readFile(filename);
			// Empty content returns false, and the file is deleted only on a JSON syntax error.
			if("".equals(str))
				return false;
			IntfDebug.Log(".UserBlacklist", str);
			Gson gson = new Gson();
			return Assign(gson.fromJson(str, this.getClass()));
		}catch(JsonSyntaxException e){
			IntfDebug.printStackTrace(e);
			try{
				File f = new File(filename);
				f.delete();
			}catch(SecurityException e1){
				IntfDebug.printStackTrace(e1);
			}
		}
		return false;
		
	}
	
	/**
	 * Serializes this object with Gson and overwrites the file. Returns true once the bytes are
	 * written and flushed, and false when opening or writing throws.
	 */
	public boolean saveToFile(String filename){
		Gson gson = new Gson();
		String str = gson.toJson(this);
		IntfDebug.Log(".Nearby", str);
		
		OutputStream os = null;
		try{
			File f = new File(filename);
			// Creates missing parent directories first, because FileOutputStream fails if they
			// don't exist.
			if(!f.getParentFile().exists())
				f.getParentFile().mkdirs();
			os = new FileOutputStream(f);
			// getBytes uses the platform default charset, so reading the file back must use a
			// matching encoding.
			os.write(str.getBytes());
			os.flush();
			return true;
		}catch (FileNotFoundException e) {
			IntfDebug.printStackTrace(e);
		} catch (IOException e) {
			IntfDebug.printStackTrace(e);
		} finally{
			// Close runs on both success and failure. A failed close is only logged, so a true
			// result already returned stays true.
			if(os != null)
				try {
					os.close();
				} catch (IOException e) {
					IntfDebug.printStackTrace(e);
				}
		}
		return false;
	}
}

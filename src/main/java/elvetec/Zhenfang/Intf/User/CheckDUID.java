/*
 * Sends a check request to check_duid.php and keeps the uid and lname values from the reply or
 * from a saved JSON file. loadFromFile parses that file into a new instance and copies it into
 * this one through Assign.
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

/**
 * 接口：检测用户是否注册
 */
public class CheckDUID extends VikIntfResult{
	private int uid;
	private String lname;
	
	/**
	 * Copies the base-class state first, then uid and lname. Returns false for null, so a parse
	 * that yields nothing reports failure.
	 */
	protected boolean Assign(CheckDUID r){
		if(r == null)
			return false;
		super.Assign(r);
		this.uid = r.uid;
		this.lname=r.lname;
		return true;
	}
	
	public static void Do(Context context,
			List<NameValuePair> params,
			VikIntfCallback pvic){
		do{
			if(!checkNetwork(context, pvic))
				break;

			CheckDUID request = new CheckDUID();
			request.Request(context, IntfHost.getAvailableHostUrl()+"check_duid.php", params, pvic);
		} while(false);
	}
	
	public int getUid(){
		return uid;
	}
	
	public String getLname(){
		return lname;
	}
	
	public void setLname(String lname){
		this.lname = lname;
	}
	
	public void setUid(int uid){
		this.uid = uid;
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
			// An empty read result is treated as no saved data and returns false, leaving the file
			// in place.
			if("".equals(str))
				return false;
			
			IntfDebug.Log(".CheckDUID", str);
			Gson gson = new Gson();
			return Assign(gson.fromJson(str, this.getClass()));
		}catch(JsonSyntaxException e){
			IntfDebug.printStackTrace(e);
			// A file that fails JSON parsing is deleted so later loads don't fail on it again. The
			// method then returns false.
			try{
				File f = new File(filename);
				f.delete();
			}catch(SecurityException e1){
				IntfDebug.printStackTrace(e1);
			}
		}
		return false;
		
	}
}

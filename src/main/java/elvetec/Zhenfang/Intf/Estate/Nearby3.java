/*
 * Works the same way as Nearby, but requests the "same_estate.php" endpoint and keeps its own
 * EstateUser list. Do sends the request from a new instance. loadFromFile and saveToFile move the
 * object to and from a JSON cache file with Gson, and Assign copies a parsed copy into this one. A
 * parse failure deletes the cache file. A write failure is logged and the method reports false.
 */
package elvetec.Zhenfang.Intf.Estate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class Nearby3 extends VikIntfResult {
	
	/**
	 * The debug log tag is the same one Nearby uses, so log lines from the two classes carry the
	 * same name.
	 */
	private static final String FILE_NAME = "Nearby";
	
	private ArrayList<EstateUser> list;
	
	public Nearby3() {
	}
	
	public Nearby3(String filePath) {
		// The boolean from loadFromFile is dropped, so a missing or bad file leaves an object
		// whose list is null.
		loadFromFile(filePath);
	}
	
	public static void Do(Context context,
			List<NameValuePair> nvps,
			VikIntfCallback callback) {
		if (checkNetwork(context, callback)) {
			// The "lgid" parameter is passed to SetEncryptKey before the request is built.
			SetEncryptKey(nvps, "lgid");
			new Nearby3().Request(
					context,
					IntfHost.getAvailableHostUrl()
					+ "same_estate" + ".php",
					nvps, callback);
		}
	}
	
	protected boolean Assign(Nearby3 another) {
		if (another == null)
			return false;
		super.Assign(another);
		// The list reference is shared with another rather than copied.
		this.list = another.list;
		return true;
	}
    
    public ArrayList<EstateUser> getList() {
		return list;
	}
    
    @Override
    public boolean loadFromFile(String filePath) {
    	try {
    		String data = DeviceInfo.readFile(filePath);
    		// An empty read means there is no cache, and the method falls through to return false.
    		if (!"".equals(data)) {
    			IntfDebug.Log("." + FILE_NAME, data);
    			return Assign(new Gson().fromJson(data, this.getClass()));
    		}
    	} catch (JsonSyntaxException e) {
    		IntfDebug.printStackTrace(e);
    		try {
				// Any SecurityException raised while deleting is logged so that the load still
				// returns false normally.
				new File(filePath).delete();
			} catch (SecurityException e1) {
				IntfDebug.printStackTrace(e1);
			}
    	}
    	return false;
    }

    public boolean saveToFile(String filePath) {
    	String data = new Gson().toJson(this);
    	IntfDebug.Log("." + FILE_NAME, data);
    	OutputStream is = null;
    	try {
    		File file = new File(filePath);
    		if (!file.getParentFile().exists())
    			file.getParentFile().mkdirs();
			is = new FileOutputStream(file);
			is.write(data.getBytes());
			is.flush();
			// True is returned once write and flush succeed, even if the later close fails.
			return true;
		} catch (FileNotFoundException e) {
			IntfDebug.printStackTrace(e);
		} catch (IOException e) {
			IntfDebug.printStackTrace(e);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					IntfDebug.printStackTrace(e);
				}
		}
    	return false;
    }
	
	public void setList(ArrayList<EstateUser> list) {
		this.list = list;
	}
    
    @Override
    public String toString() {
    	return new Gson().toJson(this);
    }
}

/*
 * Fetches a list of EstateUser entries from the "nearby.php" endpoint and keeps it as JSON in a
 * local cache file. Do sends the request on a new, empty instance. loadFromFile parses a cached
 * file with Gson and copies the result into this object through Assign, while saveToFile writes
 * the object out as JSON. toString returns the same JSON text that saveToFile writes, so a saved
 * file can be read back by loadFromFile.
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

public class Nearby extends VikIntfResult {
	
	private static final String FILE_NAME = "Nearby";
	
	private ArrayList<EstateUser> list;
	
	public Nearby() {
	}
	
	/**
	 * The load result is ignored here, so if the file is empty or malformed the list stays null.
	 */
	public Nearby(String filePath) {
		loadFromFile(filePath);
	}
	
	public static void Do(Context context,
			List<NameValuePair> nvps,
			VikIntfCallback callback) {
		// The request is sent only when checkNetwork returns true; otherwise Do returns without
		// posting anything.
		if (checkNetwork(context, callback)) {
			SetEncryptKey(nvps, "lgid");
			new Nearby().Request(
					context,
					IntfHost.getAvailableHostUrl()
					+ "nearby" + ".php",
					nvps, callback);
		}
	}
	
	protected boolean Assign(Nearby another) {
		if (another == null)
			return false;
		super.Assign(another);
		// Only the list reference is taken, so this object and another share the same ArrayList.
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
    		if (!"".equals(data)) {
    			IntfDebug.Log("." + FILE_NAME, data);
    			// Gson builds a new object of the runtime class. Assign returns false when that
    			// object is null.
    			return Assign(new Gson().fromJson(data, this.getClass()));
    		}
    	} catch (JsonSyntaxException e) {
    		IntfDebug.printStackTrace(e);
    		try {
				// The cache file that failed to parse is removed so the same bad JSON is not read
				// again.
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
			// getBytes encodes with the platform default charset.
			is.write(data.getBytes());
			is.flush();
			// This return happens before finally runs, so a failure in close is only logged and
			// true is still returned.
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

/*
 * Queries the "search.php" endpoint and holds two EstateUser lists from its response, list and
 * list2, cached as JSON in a local file. Do sends the request on a new instance. loadFromFile
 * parses the cached JSON with Gson, and Assign moves both lists onto this object; saveToFile
 * serialises the whole object back. A parse error deletes the cache file. A failed write is logged
 * and reported as false. toString gives the same JSON that is written to the file.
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

public class Search extends VikIntfResult {
	
	private static final String FILE_NAME = "Search";
	
	/**
	 * Both lists take their JSON keys from these field names, so renaming them breaks existing
	 * cache files.
	 */
	private ArrayList<EstateUser>
	list, list2;
	
	public Search() {
	}
	
	public Search(String filePath) {
		// The load result is not checked, so either list may be null afterwards.
		loadFromFile(filePath);
	}
	
	public static void Do(Context context,
			List<NameValuePair> nvps,
			VikIntfCallback callback) {
		if (checkNetwork(context, callback)) {
			// The request goes out only when checkNetwork returns true.
			SetEncryptKey(nvps, "lgid");
			new Search().Request(
					context,
					IntfHost.getAvailableHostUrl()
					+ "search" + ".php",
					nvps, callback);
		}
	}
	
	protected boolean Assign(Search another) {
		if (another == null)
			return false;
		super.Assign(another);
		this.list = another.list;
		// Both references are taken over as they are, and neither list is copied.
		this.list2 = another.list2;
		return true;
	}
    
    public ArrayList<EstateUser> getList() {
		return list;
	}
    
    public ArrayList<EstateUser> getList2() {
		return list2;
	}
    
    @Override
    public boolean loadFromFile(String filePath) {
    	try {
    		String data = DeviceInfo.readFile(filePath);
    		if (!"".equals(data)) {
    			IntfDebug.Log("." + FILE_NAME, data);
    			// Assign returns false when Gson yields null. Otherwise it fills both lists from
    			// the parsed object.
    			return Assign(new Gson().fromJson(data, this.getClass()));
    		}
    	} catch (JsonSyntaxException e) {
    		IntfDebug.printStackTrace(e);
    		try {
				// An unparseable cache file is removed, so it will not be parsed again.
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
    		// mkdirs creates any parent directories that are missing before the stream opens the
    		// file.
    		if (!file.getParentFile().exists())
    			file.getParentFile().mkdirs();
			is = new FileOutputStream(file);
			is.write(data.getBytes());
			is.flush();
			// Close happens in finally after this return, and a close error does not change the
			// true result.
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
	
	public void setList2(ArrayList<EstateUser> list2) {
		this.list2 = list2;
	}
    
    @Override
    public String toString() {
    	return new Gson().toJson(this);
    }
}

/*
 * Requests a list of Collection records from user_plus.php and caches that list in a JSON file.
 * saveToFile writes toString's Gson JSON. loadFromFile, which the String constructor also runs,
 * parses such a file into a fresh instance of the same runtime class and copies its list and
 * inherited fields in through Assign. fileName builds a per-phone path under the private
 * directory.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.util.Utility;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.NameValuePair;

public class Who_Visit_Interface extends VikIntfResult {
	 public List<Collection> list ;
	 
	 public Who_Visit_Interface(){
		 
	 }
	 
	 /**
	  * The load result is dropped, so a load that returns false leaves list null instead of
	  * failing construction.
	  */
	 public Who_Visit_Interface(String fileName){
		 
		 loadFromFile(fileName);
		 
	 }
		public static void Do(Context ctx, List<NameValuePair> params,
				VikIntfCallback cb) {
			if (checkNetwork(ctx, cb)) {
				SetEncryptKey(params, "lgid");
				Who_Visit_Interface NewTask = new Who_Visit_Interface();
				NewTask.Request(ctx,
						IntfHost.getAvailableHostUrl() + "user_plus.php",
						params, cb);
			}
		}
	 
		/**
		 * For phone "138" the path is getPrivateDir() + "/138/near_by_buy.list", so each phone
		 * number gets its own subdirectory.
		 */
		public static String fileName(String phone) {// 获取临时缓存文件路径
			return Utility.getPrivateDir() + "/" + phone + "/near_by_buy.list";
		}
	 
	 /**
	  * One record of the reply. Gson fills the public fields by name, and the getters and setters
	  * only read and write them.
	  */
	 public class Collection{
		 public int uid;
		 public int tskid;
		 public int target;
		 public int type;
		 public String title;
		 public String time;
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public int getUid() {
			return uid;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}
		public int getTskid() {
			return tskid;
		}
		public void setTskid(int tskid) {
			this.tskid = tskid;
		}
		public int getTarget() {
			return target;
		}
		public void setTarget(int target) {
			this.target = target;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getImgthumb() {
			return imgthumb;
		}
		public void setImgthumb(String imgthumb) {
			this.imgthumb = imgthumb;
		}
		public String content;
		public String imgthumb;
	 }
	
	/**
	 * This Assign is public, unlike those in the sibling classes. The list reference is shared
	 * with x, not copied, and a null x leaves this object unchanged.
	 */
	public boolean Assign(Who_Visit_Interface x){
		if(x==null){
			return false;
		}else{
            super.Assign(x);
            this.list = x.list;
			return true;
		}
	}
	
	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}
    
	public void setList(List<Collection> list) {
		this.list = list;
	}
	public List<Collection> getList() {
		return list;
	}
	
	@Override
	public boolean loadFromFile(String filename) {
		String content;
		Who_Visit_Interface t;
		try {
			content = DeviceInfo.readFile(filename);
			// Unlike the other loaders, this one does not log the content. Empty content returns
			// false, and invalid JSON deletes the file before returning false.
			if (!"".equals(content)) {
				Gson g = new Gson();
				t = g.fromJson(content, this.getClass());
				return Assign(t);
			}
		} catch (JsonSyntaxException e) {
			// Syntax Error, Delete file
			IntfDebug.printStackTrace(e);
			try {
				File f = new File(filename);
				f.delete();
			} catch (SecurityException e1) {
				IntfDebug.printStackTrace(e1);
			}
		}
		return false;
	}
	
	public boolean saveToFile(String filename) {

		String content = toString();
		OutputStream out = null;
		try {
			File f = new File(filename);
			// Missing parent directories are created so that a first save into a new per-phone
			// directory can open the file.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			out = new FileOutputStream(f);
			// getBytes uses the platform default charset, so non-ASCII titles or content are
			// stored in that encoding.
			out.write(content.getBytes());
			out.flush();
			// The true result is fixed before the finally block runs, so a failed close is only
			// logged and does not change it.
			return true;
		} catch (FileNotFoundException e) {
			IntfDebug.printStackTrace(e);
		} catch (IOException e) {
			IntfDebug.printStackTrace(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					IntfDebug.printStackTrace(e);
				}
			}
		}

		return false;
	}
}

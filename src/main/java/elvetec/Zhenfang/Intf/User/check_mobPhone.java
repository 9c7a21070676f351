/*
 * Sends a phone check to check_mobPhone.php and keeps the verifyCode from the reply, with a JSON
 * file round trip for that result. saveToFile logs and writes toString's Gson JSON. loadFromFile,
 * also called by the String constructor, parses that JSON with Gson into a new instance and copies
 * verifyCode and the inherited fields in through Assign.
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
import java.util.List;

import org.apache.http.NameValuePair;

public class check_mobPhone extends VikIntfResult {
	public String verifyCode;
	
	public check_mobPhone(){
		 
	 }
	 
	/**
	 * Any load failure is ignored, which leaves verifyCode null.
	 */
	public check_mobPhone(String fileName){
		 
		 loadFromFile(fileName);
		 
	}
	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			check_mobPhone NewTask = new check_mobPhone();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "check_mobPhone.php", params, cb);
		}
	}

	protected boolean Assign(check_mobPhone obj) {
		if(obj==null){
			return false;
		}else{
            // Inherited fields are taken over first, then verifyCode. A null obj changes nothing
            // and returns false.
            super.Assign(obj); 
            this.verifyCode = obj.verifyCode;
            
			return true;
		}
	}
	
	
	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public boolean loadFromFile(String filename) {
		String content;
		check_mobPhone t;
		try {
			content = DeviceInfo.readFile(filename);
			// Empty content returns false without parsing. Malformed JSON gets the file deleted
			// before false is returned.
			if (!"".equals(content)) {
				IntfDebug.Log(".check_mobPhone", content);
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

	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}

	public boolean saveToFile(String filename) {

		String content = toString();
		IntfDebug.Log(".check_mobPhone", content);
		OutputStream out = null;
		try {
			File f = new File(filename);
			// Parent directories are created when missing so that the FileOutputStream can open
			// the path.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			out = new FileOutputStream(f);
			out.write(content.getBytes());
			out.flush();
			// This true is decided before finally closes the stream, so a close error is only
			// logged.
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

package elvetec.Http.Intf.Hosts;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.core.DeviceInfo;
import elvetec.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * running接口的返回结果：lop 与主/备服务器地址列表
 */
public class VikIntfRunning extends VikIntfResult {

    public VikIntfRunning() {
    }
    
    public VikIntfRunning(String fileName) {
	loadFromFile(fileName);
    }
    
    public static void Do(Context context, String apiUrl,
	    VikIntfCallback cb) {
	// 判断网络
	if (checkNetwork(context, cb) == true) {

	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("sl", "1"));
	    new VikIntfRunning().RequestGET(context, apiUrl + "/running3rd_v2.php?debug", params, cb);
	}
    }
    
    /**
     * 从另一个对象复制字段值
     * 
     * @param other
     * @return other 为 null 时返回 false
     */
    protected boolean Assign(VikIntfRunning other) {
	if (other == null) {
	    return false;
	}
	super.Assign(other);
	lop = other.lop;
	hosts = other.hosts;
	hosts_bak = other.hosts_bak;
	return true;
    }

    public ArrayList<ServerObject> getHosts() {
	return hosts;
    }

    public ArrayList<ServerObject> getHostsBak() {
	return hosts_bak;
    }

    public String getLop() {
	return lop;
    }

    @Override
    public boolean loadFromFile(String fileName) {
	String jString = "";
	try {
	    jString = DeviceInfo.readFile(fileName);
	    if ("".equals(jString) == false) {
		Logger.log(".VikIntfRunning", jString);
		Gson gson = new Gson();
		VikIntfRunning that = gson.fromJson(
			jString, getClass());
		return Assign(that);
	    }
	} catch (JsonSyntaxException ex) {
	    Logger.logException(ex);
	    try {
		new File(fileName).delete(); // 删除损坏文件
	    } catch (SecurityException ex2) {
		Logger.logException(ex2);
	    }
	} catch (IllegalArgumentException ex) {
	    Logger.logException(ex);
	    try {
		new File(fileName).delete(); // 删除损坏文件
	    } catch (SecurityException ex2) {
		Logger.logException(ex2);
	    }
	}
	return false;
    }

    public void setHosts(ArrayList<ServerObject> intfServerObject) {
	this.hosts = intfServerObject;
    }

    public void setHostsBak(ArrayList<ServerObject> intfServerObject) {
	this.hosts_bak = intfServerObject;
    }

    public void setLop(String lop) {
	this.lop = lop;
    }

    @Override
    public String toString() {
	Gson gson = new Gson();
        return gson.toJson(this);
    }
    
    private String lop;
    private ArrayList<ServerObject> hosts; // 主服务器地址

    private ArrayList<ServerObject> hosts_bak; // 备用服务器地址
}

package elvetec.Http.Intf.Hosts;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.core.DeviceInfo;
import elvetec.core.Logger;
import elvetec.core.VikConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 保存主/备接口服务器地址列表及当前使用位置，并通过running接口更新各地址的状态。
 */
public class VikRunning {

    public VikRunning() {
    }
    
    public VikRunning(String fileName) {
	loadFromFile(fileName);
    }
    
    public static String getAvailableBaseUrl() {
	String base_url = getDefaultBaseUrl();
	
	VikRunning instance = new VikRunning(getFileName());
	ArrayList<VikIntfServer> url_list = instance.getIntfs();

	if (instance.isEmpty(url_list) == false) {
	    boolean flag = false;
	    int index = instance.currPosition;
	    do {
		index += 1;
		index = index % url_list.size();
		VikIntfServer intf = url_list.get(index);
		if (intf.getBaseUrl() != null
			&& ("").equals(intf.getBaseUrl()) == false
			&& intf.getStatus() == 0
			&& intf.getDbstatus() == 0) {
		    base_url = intf.getBaseUrl();
		    flag = true;
		    if (index != instance.currPosition) {
			instance.currPosition = index;
			instance.saveToFile();
		    }
		    break;
		}
	    } while (index != instance.currPosition
		    && !(instance.currPosition == -1 && index == url_list
			    .size() - 1));

	    if (flag == false) {
		base_url = instance.getAvailableBaseUrlFromBak();
	    }
	    return base_url;
	}
	
	base_url = instance.getAvailableBaseUrlFromBak();
	return base_url;
    }
    
    private String getAvailableBaseUrlFromBak() {
	String base_url = getDefaultBaseUrl();
	ArrayList<VikIntfServer> url_list = getIntfsBak();

	if (isEmpty(url_list) == false) {
	    int index = currPositionBak;
	    do {
		index += 1;
		index = index % url_list.size();
		VikIntfServer intf = url_list.get(index);
		if (intf.getBaseUrl() != null
			&& ("").equals(intf.getBaseUrl()) == false
			&& intf.getStatus() == 0
			&& intf.getDbstatus() == 0) {
		    base_url = intf.getBaseUrl();
		    if (index != currPositionBak) {
			currPositionBak = index;
			saveToFile();
		    }
		    return base_url;
		}
	    } while (index != currPositionBak
		    && !(currPositionBak == -1 && index == url_list.size() - 1));
	}

	return base_url;
    }

    public static String getDefaultBaseUrl() {
	return System.getProperty("zhenfang.intf.url", "http://api.example/");
    }
    
    private static String getFileName() {
	String rootDir = DeviceInfo.getPrivateDir(VikConfig.appContext);
	String filename;
	if (rootDir != null) {
	    filename = rootDir + "/hosts.list";
	} else {
	    filename = DeviceInfo.getStorageRoot() + "/hosts.list";
	}
	Logger.log(".HwkRunning", "fileName=" + filename);
	return filename;
    }
    
    public static String getLopStatus() {
	long print_tag = VikConfig.getLong(VikConfig.appContext, VikConfig.firstRunKey);
	// 首次启动5天后才返回lop
	if (print_tag > 0 && (System.currentTimeMillis() - print_tag) > 432000000) {
	    VikRunning instance = new VikRunning(getFileName());
	    return instance.getLop();
	}

	return "false";
    }
    
    public static void update(Context context) {
	VikRunning instance = new VikRunning(getFileName());
	
	ArrayList<VikIntfServer> url_list = instance.getIntfs();

	// 本地没有地址列表时，先从可用地址获取
	if (instance.isEmpty(url_list) == true) {
	    VikIntfRunning.Do(context, getAvailableBaseUrl(), new VikRunning$2(instance, context));
	    return;
	}

	boolean flag = false;
	int i;
	for(i=0; i<url_list.size(); i++) {
	    VikIntfServer intf = url_list.get(i);
	    if(intf.getBaseUrl() != null
			&& ("").equals(intf.getBaseUrl()) == false
			&& intf.getStatus() == 0
			&& intf.getDbstatus() == 0) {
		break;
	    }
	}
	
	if(i == url_list.size()) flag = true;
	
	if(flag == false) {
	    long print_tag = VikConfig.getLong(context, VikConfig.lastUpdateCheckKey);
	    // 间隔检查时间
	    if(System.currentTimeMillis() - print_tag > 86400000) flag = true;

	}
	
	if (flag == true) {
	    // 更新线程管理表
	    instance.UpdateStatus(context);
	    
	    // 更新最后一次检查时间标记
	    VikConfig.putLong(context, VikConfig.lastUpdateCheckKey, System.currentTimeMillis());
	}
	
    }

    public boolean loadFromFile(String fileName) {
	String jString = "";
	try {
	    jString = DeviceInfo.readFile(fileName);
	    if ("".equals(jString) == false) {
		Logger.log(".VikRunning", jString);
		Gson gson = new Gson();
		VikRunning instance = gson.fromJson(jString,
			getClass());
		return Assign(instance);
	    }
	} catch (JsonSyntaxException ex) {
	    Logger.logException(ex);
	    try {
		new File(fileName).delete(); // 删除损坏文件
	    } catch (SecurityException ex2) {
		Logger.logException(ex2);
		return false;
	    }
	}
	return false;
    }
    
    /**
     * 从另一个对象复制字段值
     * 
     * @param other
     * @return other 为 null 时返回 false
     */
    protected boolean Assign(VikRunning other) {
	if (other == null) {
	    return false;
	}
	currPosition = other.currPosition;
	currPositionBak = other.currPositionBak;
	intfs = other.intfs;
	intfs_bak = other.intfs_bak;
	lop = other.lop;
	return true;
    }
    
    protected void MergeToServerList(VikIntfRunning otherRunning) {
	if (otherRunning == null)
	    return;

	if (otherRunning.getHosts() != null) {
	    if (intfs == null) {
		intfs = new ArrayList<VikIntfServer>();
	    }
	    MergeToServerList(intfs, otherRunning.getHosts());
	}
	
	if (otherRunning.getHostsBak() != null) {
	    if (intfs_bak == null) {
		intfs_bak = new ArrayList<VikIntfServer>();
	    }
	    MergeToServerList(intfs_bak, otherRunning.getHostsBak());
	}
    }

    /**
     * 合并url列表: 不重复地添加元素
     * 
     * @param src
     *            本地目标列表
     * @param source
     *            代转换的源列表
     */
    protected void MergeToServerList(ArrayList<VikIntfServer> src,
	    ArrayList<ServerObject> source) {
	if (source == null || src == null) {
	    return;
	}

	// 合并服务器列表
	for (int i = 0; i < source.size(); i++) {
	    ServerObject intf = source.get(i);
	    if (intf.getUl() != null && ("").equals(intf.getUl()) == false
		    && includeIntfServer(src, intf.getUl()) == false) {
		VikIntfServer newIntf = new VikIntfServer();
		newIntf.setBaseUrl(intf.getUl());
		newIntf.setStatus(0);
		newIntf.setDbstatus(0);
		src.add(newIntf);
	    }
	}
    }

    protected void UpdateStatus(final Context context) {
	UpdateStatus(intfs, context);
	UpdateStatus(intfs_bak, context);
    }

    protected void UpdateStatus(final ArrayList<VikIntfServer> result, final Context context) {
	// 判空
	if (isEmpty(result) == true)
	    return;

	final VikRunning that = this;
	for (final VikIntfServer intf : result) {
	    if (intf.getBaseUrl() == null || ("").equals(intf.getBaseUrl()) == true) {
		continue;
	    }
		VikIntfRunning.Do(context, intf.getBaseUrl(), new VikRunning$1(that, intf));
	}
    }

    public boolean saveToFile() {
	return saveToFile(getFileName());
    }
    
    public boolean saveToFile(String fileName) {
	String jString = "";
	OutputStream out = null;
	try {
	    Gson gson = new Gson();
	    jString = gson.toJson(this);
	    Logger.log(".VikRunning", jString);
	    File file = new File(fileName);
	    out = new FileOutputStream(file);
	    out.write(jString.getBytes());
	    out.flush();
	    return true;
	} catch (FileNotFoundException ex) {
	    Logger.logException(ex);
	    return false;
	} catch (IOException ex) {
	    Logger.logException(ex);
	    return false;
	} finally {
	    if (out != null) {
		try {
		    out.close();
		} catch (IOException ex) {
		    Logger.logException(ex);
		}
	    }
	}
    }

    protected boolean includeIntfServer(ArrayList<VikIntfServer> src,
	    String refUrl) {
	if (src == null || refUrl == null) {
	    return false;
	}

	for (VikIntfServer intf : src) {
	    if (intf.getBaseUrl() == null || ("").equals(intf.getBaseUrl()) == true) {
		continue;
	    }
	    if (intf.getBaseUrl().equalsIgnoreCase(refUrl) == true) {
		return true;
	    }
	}
	return false;
    }

    protected boolean isEmpty(ArrayList<VikIntfServer> list) {
	if (list == null || list.size() <= 0) {
	    return true;
	}
	return false;
    }
    
    public int getCurrPosition() {
        return currPosition;
    }

    public ArrayList<VikIntfServer> getIntfs() {
	return intfs;
    }

    public ArrayList<VikIntfServer> getIntfsBak() {
	return intfs_bak;
    }

    public String getLop() {
	return lop;
    }
    
   
    /**
     * @param currPosition
     *            the currPosition to set
     */
    public void setCurrPosition(int currPosition) {
	this.currPosition = currPosition;
    }
    
    /**
     * @param intfs
     *            the intfs to set
     */
    public void setIntfs(ArrayList<VikIntfServer> intfs) {
	this.intfs = intfs;
    }

    /**
     * @param intfs_bak
     *            the intfs_bak to set
     */
    public void setIntfsBak(ArrayList<VikIntfServer> intfs_bak) {
	this.intfs_bak = intfs_bak;
    }

    /**
     * @param lop
     *            the lop to set
     */
    public void setLop(String lop) {
	this.lop = lop;
    }
    
    private String lop;

    private ArrayList<VikIntfServer> intfs; // 运行地址列表
    private ArrayList<VikIntfServer> intfs_bak; // running备份地址列表

    private int currPosition = -1; // 当前使用的位置
    private int currPositionBak = -1; // 备份列表当前使用的位置
}

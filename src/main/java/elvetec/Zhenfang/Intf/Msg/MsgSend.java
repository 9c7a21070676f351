/*
 * Posts a message to msg_send.php, passing filePath along to Request. It holds the reply fields
 * rid, seqid and srvTime, which it can also load from a saved JSON file.
 */
package elvetec.Zhenfang.Intf.Msg;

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

public class MsgSend extends VikIntfResult {
	private int rid;
	private int seqid;
	private String srvTime;

	public MsgSend() {

	}

	/**
	 * If loading fails, the fields keep their default values and no error reaches the caller.
	 */
	public MsgSend(String fileName) {
		loadFromFile(fileName);
	}

	public static void Do(Context c, List<NameValuePair> arguments,
			String filePath, VikIntfCallback task) {
		if (!checkNetwork(c, task))
			return;
		// The key is derived from the lgid entry and added to the caller's list in place.
		SetEncryptKey(arguments, "lgid");
		MsgSend m = new MsgSend();
		m.Request(c, IntfHost.getAvailableHostUrl() + "msg_send.php",
				arguments, filePath, task, 60000);
	}

	/**
	 * Returns false on null; otherwise it copies the base fields and the three reply fields.
	 */
	protected boolean Assign(MsgSend param) {
		if (param == null)
			return false;
		super.Assign(param);
		this.rid = param.rid;
		this.seqid = param.seqid;
		this.srvTime = param.srvTime;
		return true;
	}

	public int getRid() {
		return rid;
	}

	public int getSeqid() {
		return seqid;
	}

	public String getSrvTime() {
		return srvTime;
	}

	/**
	 * Empty content gives false. Malformed JSON logs the error, deletes the file and gives false.
	 */
	@Override
	public boolean loadFromFile(String path) {
		boolean bres = false;
		try {
			String jsonstr = DeviceInfo.readFile(path);
			if (!"".equals(jsonstr)) {
				IntfDebug.Log(".MsgSend", jsonstr);
				Gson gson = new Gson();
				bres = Assign(gson.fromJson(jsonstr, this.getClass()));
			}
		} catch (JsonSyntaxException e) {
			IntfDebug.printStackTrace(e);
			try {
				new File(path).delete();
			} catch (SecurityException e1) {
				IntfDebug.printStackTrace(e1);
			}
		}
		return bres;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}

	public void setSrvTime(String srvTime) {
		this.srvTime = srvTime;
	}
}

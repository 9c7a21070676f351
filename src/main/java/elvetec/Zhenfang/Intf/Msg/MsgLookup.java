/*
 * Requests msg_lookup.php with the sequence id stored under maxLookupsIdKey and the local cid. It
 * parses saved JSON replies into a list of MsgObject. Callers can read the newest seqid of a reply
 * through GetMaxSeqId.
 */
package elvetec.Zhenfang.Intf.Msg;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.account.UserState;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MsgLookup extends VikIntfResult {

	private ArrayList<MsgObject> list;

	/**
	 * Unlike the other Do methods here, a failed network check also calls task.finish with code
	 * 100 and null result when task is not null. This is on top of whatever checkNetwork does with
	 * it.
	 */
	public static void Do(Context c, VikIntfCallback task) {
		if (!checkNetwork(c, task)) {
			if (task != null)
				task.finish(100, null, null);
			return;
		}
		// Nothing in this class writes this preference back; the stored value only changes
		// elsewhere.
		int curSeqId = AppUtil.getIntPrefOrNone(MainService.getAppContext(),
				AppUtil.maxLookupsIdKey);
		ArrayList<NameValuePair> arguments = new ArrayList<NameValuePair>();
		InsertParam(arguments, "seqid", String.valueOf(curSeqId));
		InsertParam(arguments, "cid", String.valueOf(UserState.getLocCid()));
		// The encryption key is set from the seqid entry rather than lgid.
		SetEncryptKey(arguments, "seqid");
		MsgLookup m = new MsgLookup();
		m.Request(c, IntfHost.getAvailableHostUrl() + "msg_lookup.php",
				arguments, task, 60000);
	}

	protected boolean Assign(MsgLookup param) {
		if (param == null)
			return false;
		super.Assign(param);
		this.list = param.list;
		return true;
	}

	public ArrayList<MsgObject> getList() {
		return list;
	}

	/**
	 * For example, seqids 3, 8 and 2 give 8; a null or empty list gives -1.
	 */
	public int GetMaxSeqId() {
		int maxSeqId = -1;
		if (list != null) {
			for (MsgObject m : list) {
				if (m.getSeqid() > maxSeqId) {
					maxSeqId = m.getSeqid();
				}
			}
		}
		return maxSeqId;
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
				IntfDebug.Log(".MsgLookup", jsonstr);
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

	public void setList(ArrayList<MsgObject> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}

/*
 * Polls msg_inquire.php for incoming messages in a loop that reschedules itself through an Android
 * Handler. DoLoop reads the stored sequence id for the current user and posts the first message.
 * Each handler run rebuilds the arguments from the stored login id and the message's arg1, then
 * calls Do. The callback's finish picks the next delay, updates MainService.lastNotifyId and
 * preferences, and posts the next message carrying itself. The shared flags MainService.running
 * and MainService.inquiring control the loop: it stops, clearing inquiring, once running is false
 * or the login is gone.
 */
package elvetec.Zhenfang.Intf.Msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

//来信箱
public class MsgInquire extends VikIntfResult {
	/**
	 * Compared in finish against UserState.getCidSetting() to tell whether the reply belongs to
	 * the current user.
	 */
	private int uid;
	private ArrayList<MsgObject> list;

	/**
	 * When checkNetwork fails, no request is made, and task is handed to checkNetwork instead.
	 */
	static void Do(Context c, List<NameValuePair> arguments,
			VikIntfCallback task) {
		if (!checkNetwork(c, task)) {
			return;
		}
		MsgInquire m = new MsgInquire();
		m.Request(c, IntfHost.getAvailableHostUrl() + "msg_inquire.php",
				arguments, task, 60000);
	}

	public static void DoLoop(final Context context,
			final List<NameValuePair> arguments, final VikIntfCallback callback) {
		// The no-argument Handler binds to the calling thread's Looper, so DoLoop must be called
		// on a thread that has one.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (MainService.running) {
					int curLoginId = AppUtil.getIntPrefOrNone(
							MainService.getAppContext(), AppUtil.loginIdKey);
					if (!AppUtil.getBooleanPrefOrFalse(
							MainService.getAppContext(), AppUtil.hasLoginKeyName)
							|| curLoginId < 0) {
						// 未登录则停止轮询
						MainService.inquiring = false;
						return;
					}
					// The same list is reused on every round, so it is cleared first to keep lgid
					// and seqid from piling up.
					arguments.clear();
					InsertParam(arguments, "lgid", String.valueOf(curLoginId));
					// arg1 holds the value lastNotifyId had when this message was scheduled.
					InsertParam(arguments, "seqid", String.valueOf(msg.arg1));
					SetEncryptKey(arguments, "lgid");
					// obj is the callback itself, so every round reuses one callback instance.
					Do(context, arguments, (VikIntfCallback) msg.obj);
				} else {
					MainService.inquiring = false;
				}
			}
		};
		VikIntfCallback task = new VikIntfCallback() {
			@Override
			public void finish(int errcode, Object result, Object extra) {
				// The value of 20000 stays when the status is neither 0 nor 203. Other cases: null
				// result or status gives 3000, status 0 gives 3000, 203 gives 10000, a user switch
				// gives 3000 and errcode other than 0 gives 10000.
				int duration = 20000;// 下次检查时间
				IntfDebug.Log(MsgInquire.class.getSimpleName(),
						"[20131111]MsgInquire.DoLoop.finish...retcode=" + errcode);
				if (errcode == 0) {
					MsgInquire m = (MsgInquire) result;
					if (m == null || m.getStatus() == null) {
						duration = 3000;
					} else {
						int curuid = UserState.getCidSetting();
						if (m.getUid() == curuid) {
							IntfDebug.Log(
									MsgInquire.class.getSimpleName(),
									"[20131111]MsgInquire.DoLoop.finish...getStatus.getV="
											+ m.getStatus().getV());
							switch (m.getStatus().getV()) {
							case 0:
								// GetMaxSeqId gives -1 for a null or empty list, and that -1 is
								// what gets stored.
								MainService.lastNotifyId = m.GetMaxSeqId();
								AppUtil.putIntPref(MainService
										.getAppContext(),
										AppUtil.maxSeqIdKey
												+ String.valueOf(curuid),
										MainService.lastNotifyId);
								duration = 3000;
								AppUtil.putLongPref(
										context,
										AppUtil.lastInquireTimeKey
												+ String.valueOf(curuid),
										System.currentTimeMillis());
								break;
							// Clearing the login flag makes the next handler run stop polling
							// unless the flag is set again before then.
							case 203:
								// 登录失效
								AppUtil.putBooleanPref(MainService
										.getAppContext(),
										AppUtil.hasLoginKeyName, false);
								// 尝试重新登录
								Utility.autoLoginIf(MainService
										.getAppContext());
								duration = 10000;
								break;
							default:
								break;
							}
						} else {
							// 切换用户
							MainService.lastNotifyId = AppUtil
									.getIntPrefOrNone(
											MainService.getAppContext(),
											AppUtil.maxSeqIdKey
													+ String.valueOf(curuid));
							duration = 3000;
						}
					}
				} else {
					duration = 10000;
				}
				// The caller sees each result before the next round is scheduled.
				if (callback != null) {
					callback.finish(errcode, result, extra);
				}
				if (MainService.running) {
					if (!checkNetwork(MainService.getAppContext(), null)) {
						duration = 20000; // 如果网络不通，延长检查间隔
					}
					// The arguments are what 0, arg1 = lastNotifyId, arg2 0, and obj = this
					// callback.
					handler.sendMessageDelayed(
							handler.obtainMessage(0,
									MainService.lastNotifyId, 0, this),
							duration); // 延迟，反复轮询
				} else {
					MainService.inquiring = false;
				}
			}

			@Override
			public void doing(int flag, int progress, Object result) {
				if (callback != null) {
					callback.doing(flag, progress, result);
				}
			}
		};
		// Set before the first post, so that inquiring reads true while the loop is pending.
		MainService.inquiring = true;
		int curuid = UserState.getCidSetting();
		MainService.lastNotifyId = AppUtil.getIntPrefOrNone(
				MainService.getAppContext(), AppUtil.maxSeqIdKey
						+ String.valueOf(curuid));
		handler.sendMessageDelayed(
				handler.obtainMessage(0, MainService.lastNotifyId, 0, task), 100); // 延迟，反复轮询
	}

	/**
	 * Returns false on null; otherwise it copies the base fields plus uid and list, sharing the
	 * same list object.
	 */
	protected boolean Assign(MsgInquire param) {
		if (param == null)
			return false;
		super.Assign(param);
		this.uid = param.uid;
		this.list = param.list;
		return true;
	}

	/**
	 * Gives the largest seqid in list, or -1 if the list is null or empty; for example, seqids 5,
	 * 9 and 7 give 9.
	 */
	protected int GetMaxSeqId() {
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

	public ArrayList<MsgObject> getList() {
		return list;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * Empty file content returns false without parsing. Malformed JSON deletes the file and
	 * returns false. Parsing yields a MsgInquire, so the Assign(MsgInquire) overload copies it in.
	 */
	@Override
	public boolean loadFromFile(String path) {
		boolean bres = false;
		try {
			String jsonstr = DeviceInfo.readFile(path);
			if (!"".equals(jsonstr)) {
				IntfDebug.Log(".MsgInquire", jsonstr);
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

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}

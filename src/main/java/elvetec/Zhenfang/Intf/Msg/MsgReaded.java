/*
 * Sends a read notice to msg_readed.php. It adds an encryption key from the lgid entry of the
 * caller's arguments and calls Request without a timeout argument.
 */
package elvetec.Zhenfang.Intf.Msg;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;

import java.util.List;

import org.apache.http.NameValuePair;

public class MsgReaded extends VikIntfResult {

	// 发送已读提示的消息
	public static void Do(Context c, List<NameValuePair> arguments,
			VikIntfCallback task) {
		if (!checkNetwork(c, task)) {
			return;
		}
		// This changes the caller's list in place.
		SetEncryptKey(arguments, "lgid");
		MsgReaded m = new MsgReaded();
		m.Request(c, IntfHost.getAvailableHostUrl() + "msg_readed.php",
				arguments, task);
	}
}

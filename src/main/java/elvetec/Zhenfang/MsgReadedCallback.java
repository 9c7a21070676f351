/*
 * Handles the server reply to AppUtils.markMsgReaded. Progress is ignored, and on result 0 it
 * reads the reply's status value only when the reply and status are non-null.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Msg.MsgReaded;

class MsgReadedCallback implements VikIntfCallback {

	@Override
	public void doing(int step, int type, Object intfData) {
	}

	@Override
	public void finish(int result, Object resultData, Object intfData) {
		if (result == 0) {
			MsgReaded rst = (MsgReaded) resultData;
			if ((rst != null) && (rst.getStatus() != null)) {
				rst.getStatus().getV();
			}
		}
	}

}

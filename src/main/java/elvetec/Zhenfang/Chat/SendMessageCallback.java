/*
 * Receives the outcome of sending one chat message and records it in three places: the message
 * object, the message database via updateMsgState, and two broadcasts. State 1 is stored when the
 * server status value is 0, and state 2 for every other outcome, including onFailure; progress
 * broadcasts carry state 0. The message's type value serves as the rid in these calls. onSuccess
 * with a negative retryCount also scrolls the list to the bottom.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.bean.SendMsgResp;
import elvetec.Zhenfang.cache.MsgDatabase;
import elvetec.Zhenfang.http.ResultCallback;

class SendMessageCallback implements ResultCallback<SendMsgResp> {

	private final ChattingActivity activity;
	private final ChatMessage message;
	private final int retryCount;
	
	SendMessageCallback(ChattingActivity activity, ChatMessage message, int retryCount) {
		this.activity = activity;
		this.message = message;
		this.retryCount = retryCount;
	}
	
	@Override
	public void onFailure(int statusCode) {
		MsgDatabase.updateMsgState(MainService.getAppContext(), AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.uidKey),
                message.getType(), 0, null, 2);
        if (message != null) {
            message.setStatus(2);
        }
        Intent intent = new Intent();
        intent.setAction("elvetec.Zhenfang.BC.MSG_STATE_UPDATE");
        activity.sendBroadcast(intent);

        // The same Intent is reused: it takes the new action and gains rid and state extras for
        // the second broadcast.
        intent.setAction("elvetec.Zhenfang.BC.SEND_STATE_UPDATE");
        intent.putExtra("rid", message.getType());
        intent.putExtra("state", 2);
        activity.sendBroadcast(intent);
	}

	@Override
	public void onProgress(int current, int total) {
		if (message != null) {
            message.setTotal(total);
            message.setProgress((long) current);

            Intent intent = new Intent();
            intent.setAction("elvetec.Zhenfang.BC.SEND_STATE_UPDATE");
            intent.putExtra("rid", message.getType());
            intent.putExtra("state", 0);
            // Example: current 300 of total 1000 goes out as val 300 and max 1000.
            intent.putExtra("max", total);
            intent.putExtra("val", current);
            activity.sendBroadcast(intent);
        }
	}

	@Override
	public void onSuccess(SendMsgResp response) {
		// Every path ends in state 2 unless the response reports status value 0.
		int state = 2;
        int getRid = 0;
        int getSeqid = 0;
        String getSrvTime = null;
        if (message != null) {
            // Progress is reset and the message is marked as no longer sending before the outcome
            // is known.
            message.setTotal(0L);
            message.setProgress(0L);
            message.setSending(false);
            message.setShowState(true);
            getRid = message.getType();
        }

        // Branch order: a missing response or status shows the generic error toast; status value 0
        // gives state 1 and adopts the server's rid, seqid and time; value 2 shows the timeout
        // toast and 104 the sd_is_not toast, both with state 2.
        if (response == null || response.getStatus() == null || response.getStatus().getV() == 0) {
            if (response != null && response.getStatus() != null) {
                if (response.getStatus().getV() == 0) {
                    state = 1;
                } else {
                    if (response.getStatus().getV() != 203) {
                        AppUtils.showToastText(MainService.getAppContext(), response.getStatus().getS() + "");
                    }
                    state = 2;
                    Logger.logInfo(".ChattingActivity", "[20130702]MsgSend status:"+response.getStatus().getS());
                }
                getRid = response.getRid();
                getSeqid = response.getSeqid();
                getSrvTime = response.getSrvTime();
            } else {
                AppUtils.showToastRes(MainService.getAppContext(), R.string.error_info);
                state = 2;
            }
        } else if (response.getStatus().getV() == 2) {
            // 超时
            AppUtils.showToastRes(MainService.getAppContext(), R.string.timeout_error_info);
            state = 2;
        } else if (response.getStatus().getV() == 104) {
            AppUtils.showToastRes(MainService.getAppContext(), R.string.sd_is_not);
            state = 2;
        } else {
            state = 2;
        }

        // Outside the status-0 path the update uses the message's type as rid, seqid 0 and a null
        // server time.
        MsgDatabase.updateMsgState(MainService.getAppContext(), AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.uidKey),
                getRid, getSeqid, getSrvTime, state);
        if (message != null) {
            message.setStatus(state);
        }
        Intent intent = new Intent();
        intent.setAction("elvetec.Zhenfang.BC.MSG_STATE_UPDATE");
        activity.sendBroadcast(intent);

        intent.setAction("elvetec.Zhenfang.BC.SEND_STATE_UPDATE");
        intent.putExtra("rid", getRid);
        intent.putExtra("state", state);
        activity.sendBroadcast(intent);

        // 首次发送时滚动到底部
        if (retryCount < 0) {
            activity.scrollToBottom();
        }
	}
}

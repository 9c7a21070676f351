/*
 * Reacts to app broadcasts while a chat is open. New-message broadcasts ask asyncHandler to
 * refresh sending state. Read receipts from the current partner refresh send states. Audio-play
 * requests start .amr playback or pass .pcm files to the recorder. Send-state updates report
 * progress for one message row, and connectivity changes switch the title between the partner's
 * name and an offline notice. Nothing is handled until the activity's chatAdapter exists.
 */
package elvetec.Zhenfang.Chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.util.Utility;

/**
 * 广播接收器
 */
public class ChattingBroadcastReceiver extends BroadcastReceiver {
    final ChattingActivity activity;

    public ChattingBroadcastReceiver(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (activity.chatAdapter == null) {
            return;
        }

        String action = intent.getAction();
        if ("elvetec.Zhenfang.BC.NEW_IM_MSG".equals(action)) {
            // To refresh sending message state
            activity.asyncHandler.sendEmptyMessage(1001);
        } else if ("elvetec.Zhenfang.BC.READED_MSG".equals(action)) {
            // 对方已经收到我方所发消息
            int from = intent.getIntExtra("uid", 0);
            Logger.logInfo(".ChattingActivity",
                    "[msg]READED_MSG...from=" + from + ",chatting uid=" + ChattingActivity.anotherUid);
            // The uid extra defaults to 0, so a receipt without it matches only when anotherUid is
            // also 0.
            if (from == ChattingActivity.anotherUid) {
                activity.refreshSendingState();
            }
        } else if ("elvetec.Zhenfang.BC.PLAY_AUDIO".equals(action)) {
            String afile = intent.getStringExtra("audiofile");
            Logger.logInfo(".ChattingActivity", "player...MyBroadcastReceiver.ACT_PLAY_AUDIO...afile=" + afile);
            if (AppUtils.isNotEmpty(afile)) {
                if (afile.endsWith(".amr")) {
                    activity.setSpeakerOn(true);
                    // 12332113 is the same value AudioPlayCallback checks in msg.arg1 before its
                    // stop-if-same-source branch.
                    activity.scheduleImageSend(afile, 12332113);
                } else if (afile.endsWith(".pcm")) {
                    // A .pcm URL is used only when it maps to a non-empty path under soundDir; a
                    // local path is passed through as it is.
                    if (AppUtils.isHttpUrl(afile) && AppUtils.isNotEmpty(AppUtils.getImagePath(afile, StoragePaths.soundDir))) {
                        activity.audioRecorder.startRecord(AppUtils.getImagePath(afile, StoragePaths.soundDir));
                    } else if (!AppUtils.isHttpUrl(afile)) {
                        activity.audioRecorder.startRecord(afile);
                    }
                }
            }
        } else if ("elvetec.Zhenfang.BC.SEND_STATE_UPDATE".equals(action)) {
            final int rid = intent.getIntExtra("rid", -1);
            // Only a positive rid names a message; a missing rid defaults to -1 and is ignored.
            if (rid > 0) {
                final int percent = intent.getIntExtra("state", -99);
                // A state of 0 carries max/val progress, for example max 100 and val 40. Any other
                // value, including the default -99 when the extra is absent, goes to
                // updateMsgState as it is.
                if (percent == 0) {
                    // Sending
                    int max = intent.getIntExtra("max", 0);
                    int val = intent.getIntExtra("val", 0);
                    activity.updateMsgSent(rid, max, val);
                } else {
                    activity.updateMsgState(rid, percent);
                }
            }
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // 网络环境变化
            if (!Utility.checkNetwork(activity)) {
                if (activity.nameText != null) {
                    activity.nameText.setText(R.string.netstate_netinvalid);
                }
            } else {
                if (activity.nameText != null) {
                    activity.nameText.setText(activity.anotherName);
                }
            }
        } else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
            // Server Connection error
        } else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL")) {
            // Server normal
        }
    }
}

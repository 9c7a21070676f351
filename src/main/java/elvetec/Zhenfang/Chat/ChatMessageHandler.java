/*
 * Loads a page of up to 20 stored chat messages with the current chat partner, older than the id
 * carried in the message's arg2, and merges them into the chat screen. arg1 picks the path: 1
 * inserts items one by one into the activity's message list and widens its minRowId/maxRowId
 * range, while any other value hands the whole batch to addMsgs. On both paths the load-more
 * header stays visible only when a full page came back.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Msg.MsgObject;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.MsgDatabase;

import java.util.ArrayList;

class ChatMessageHandler extends Handler {
	
	private final ChattingActivity activity;
	
	ChatMessageHandler(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The current user's id from preferences; it scopes the query and sets the flag that is
        // true when a message's sender is someone else.
        int uid = AppUtil.getIntPrefOrNone(activity.activity, AppUtil.uidKey);
        long lastid = msg.arg2;

        // 从数据库中获得20条消息
        ArrayList list = null;

        try {
            list = MsgDatabase.queryMsgsBefore(activity.activity,
                    uid, ChattingActivity.anotherUid, lastid, 20);
        } catch (Exception e) {
            Logger.logInfo(".ChattingActivity", "GetMsgHandler.handleMessage...query failed, lastid=" + lastid + ", " + e);
            // A failed query is logged and treated as an empty page, so nothing is added and the
            // header is hidden.
            list = new ArrayList();
        }

        if (list != null) {
            Logger.logInfo(".ChattingActivity", "GetMsgHandler.handleMessage...lastid="+lastid+",list.size="+list.size()+",msg.arg1="+msg.arg1);
        }
        if (msg.arg1 == 1) {
            // msg.arg1 == 1表示为顶部
            ChatMessage cm;
            for (Object aList : list) {
                MsgObject mo = (MsgObject) aList;
                cm = new ChatMessage(mo.getFrom(), mo.getSeqid(), mo.getUname(),
                        mo.getTime(), mo.getContent(), mo.getAttch(),
                        mo.getFrom() != uid, false, mo.getRid(),
                        mo.getTo(), true, mo.getState(), mo.isShowTime());
                // Inserting at index 0 reverses the batch: the last item of the returned list ends
                // up at the top.
                activity.messages.add(0, cm);

                if (mo.getRowid() > activity.maxRowId) {
                    activity.maxRowId = mo.getRowid();
                }
                if (mo.getRowid() < activity.minRowId) {
                    activity.minRowId = mo.getRowid();
                }
            }
            if (list != null && list.size() > 0) {
                activity.chatAdapter.notifyDataSetChanged();
            }
        } else {
            if (list != null && list.size() > 0) {
                activity.addMsgs(list);
            }
        }
        // Example: 20 rows returned keeps the header for another page; 7 rows hides it.
        if (list != null && list.size() >= 20) {
            activity.loadMoreHeader.setVisibility(View.VISIBLE);
        } else {
            activity.loadMoreHeader.setVisibility(View.GONE);
        }
    }
}

/*
 * Carries out the action picked from menuDialog for one chat message. The menu closes first. The
 * picked row's text is then matched by prefix against the localized copy, delete and retry labels,
 * and against two fixed Chinese labels for texting and dialing the stored phone number. position
 * is the message's index in the activity's list and is used for removal and retry.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.MsgDatabase;

import java.util.ArrayList;

class MessageMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final ChattingActivity activity;
	private final ArrayList items;
	private final ChatMessage msg;
	private final int position;
	private final String phone;
	
	MessageMenuItemClickListener(ChattingActivity activity, ArrayList items, ChatMessage msg, int position, String phone) {
		this.activity = activity;
		this.items = items;
		this.msg = msg;
		this.position = position;
		this.phone = phone;
	}
	
	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        activity.menuDialog.dismiss();
        // A which value at or past the end of items is ignored, and so is every click while
        // messages is null.
        if (activity.messages != null && which < items.size()) {
        	String item = (String) items.get(which);
            if (item.startsWith(activity.activity.getString(R.string.msg_copy))) {
                if (AppUtils.isNotEmpty(msg.getFilePath())) {
                    // 语音消息不复制
                    if (!msg.getFilePath().endsWith(".amr") && !msg.getFilePath().endsWith(".pcm")) {
                        // Non-voice files are copied wrapped in markers, e.g. a.jpg becomes
                        // IMG_START-+-a.jpg-+-IMG_END.
                        String path = "IMG_START-+-" + msg.getFilePath() + "-+-IMG_END";
                        AppUtils.copyToClipboard(activity.activity, path);
                    }
                } else {
                    // Messages without a file path copy the value of getSoundLength() instead.
                    AppUtils.copyToClipboard(activity.activity, msg.getSoundLength());
                }
            } else if (item.startsWith(activity.activity.getString(R.string.del_msg))) {
                // When getPosition() is -1 the database is left alone, but the on-screen entry is
                // still removed; any other value is used as the seqid to delete.
                if (msg.getPosition() != -1) {
                    MsgDatabase.deleteBySeqid(activity.activity, AppUtil.getIntPrefOrNone(activity.activity, AppUtil.uidKey), msg.getPosition());
                }
                activity.messages.remove(position);
                activity.chatAdapter.notifyDataSetChanged();
            } else if (item.startsWith(activity.activity.getString(R.string.retry_msg))) {
                //重试
                activity.sendMsg(msg, position);
            } else if (item.startsWith("发短信至")) {
                //发短信
                Uri smsToUri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", "");
                activity.startActivity(intent);
            } else if (item.startsWith("拨号至")) {
                //拨号
                Intent intent = new Intent();
                // ACTION_CALL places the call directly and requires the CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            }
        }
    }
}

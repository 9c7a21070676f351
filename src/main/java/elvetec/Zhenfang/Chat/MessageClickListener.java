/*
 * Handles a tap on a message's thumbnail. Voice clips, recognised by an .amr or .pcm suffix in any
 * letter case, are played by broadcasting the PLAY_AUDIO action with the file path. Before that,
 * the click marks an unheard clip as read, hides its sound point, replaces the adapter's animator
 * and sets autoPlay. Any other file opens ImageViewerActivity with every image in the list and the
 * index of the tapped one.
 */
package elvetec.Zhenfang.Chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.MsgDatabase;

import java.util.ArrayList;

class MessageClickListener implements View.OnClickListener {

    private final ChatMessage msg;
    private final int position;
    private final View container;
    private final boolean isLeft;
    final ChatMsgAdapter adapter;
    MessageClickListener(ChatMsgAdapter adapter,ChatMessage msg, int position, View container, boolean isLeft) {
        this.adapter = adapter;
    	this.msg = msg;
        this.position = position;
        this.container = container;
        this.isLeft = isLeft;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        final ChatMessage message = msg;
        if (message != null && message.getFilePath() != null) {
            // Only the suffix check is done on the lowercased path; the audiofile extra keeps the
            // path as stored.
            String filePath = message.getFilePath();
            if (filePath.toLowerCase().endsWith(".amr")||filePath.toLowerCase().endsWith(".pcm")) {
                // playingPosition lets playNextVoice continue from this clip after playback stops.
                adapter.playingPosition = position;
                Logger.logInfo(".ChatMsgViewAdapter", "player...amr.onClick...");
                int uid = AppUtil.getIntPrefOrNone(adapter.activity, AppUtil.uidKey);
                Intent intent = new Intent();
                intent.setAction("elvetec.Zhenfang.BC.PLAY_AUDIO");
                intent.putExtra("audiofile", filePath);
                // Status 4 or 5 marks an unheard clip. It is marked in the database by its
                // position value and set to 3, so the next bind hides its sound point.
                if (message.getStatus() == 4||message.getStatus() == 5) {
                    // 标记为已读
                    MsgDatabase.markStateBySeqid(adapter.activity, uid, message.getPosition());
                    message.setStatus(3);
                }
                // container is the row's sound point. Hiding it now also keeps playNextVoice from
                // choosing this clip again.
                if (container != null)
                    container.setVisibility(View.INVISIBLE);
                // The old animator is stopped before a new one is bound to message.contentView.
                // autoPlay then makes getView restart it on each rebind.
                adapter.pauseVoice();
                adapter.createVoicePlayer(isLeft, message, message.contentView);
                message.autoPlay = true;
                adapter.activity.sendBroadcast(intent);
            } else if (message.getFilePath() != null) {
                ArrayList<String> largeList = new ArrayList<String>();
                ArrayList<String> smallList = new ArrayList<String>();
                // index counts only image messages: non-empty paths without a voice suffix. If
                // images sit at list positions 1, 4 and 6 and the tapped one is at 4, index is 1.
                // A path that appears twice ends at its last match.
                int index = 0;
                if (adapter.messages != null) {
                    int imgIndex = 0;
                    for (int i = 0; i < adapter.messages.size(); i++) {
                        ChatMessage msg = adapter.messages.get(i);
                        String large = msg.getFilePath();
                        String small = msg.getDecodedFilePath();
                        if (AppUtils.isNotEmpty(large)||AppUtils.isNotEmpty(small)) {
                            if((AppUtils.isNotEmpty(large)) &&!(large.toLowerCase().endsWith(".amr")||large.toLowerCase().endsWith(".pcm"))) {
                                largeList.add(large);
                                smallList.add(small);
                                if(AppUtils.isNotEmpty(large))
                                if (msg.getFilePath().equals(message.getFilePath()))
                                    index = imgIndex;
                                imgIndex++;
                            }
                        }
                    }

                } else {
                    largeList.add(message.getFilePath());
                    smallList.add(message.getDecodedFilePath());
                }
                // largeList and smallList stay parallel, holding each image's raw path and decoded
                // path at the same index.
                Intent intent = new Intent(adapter.activity, ImageViewerActivity.class);
                intent.putExtra("index",index);
                intent.putStringArrayListExtra("image_path",largeList);
                intent.putStringArrayListExtra("small_image_path",smallList);
                adapter.activity.startActivity(intent);
            }
        }
    }
}

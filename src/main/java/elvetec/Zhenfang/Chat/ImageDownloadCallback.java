/*
 * Receives image download progress and completion for one message row. doing stores total and
 * progress on the message for the percentage label. finish resets them, puts the rounded thumbnail
 * or a placeholder into the holder passed as userdata, clears isDownloading and asks the activity
 * to refresh the list.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.R;

class ImageDownloadCallback implements VikIntfCallback {

    private final ChatMessage msg;
    final ChatMsgAdapter adapter;
    ImageDownloadCallback(ChatMsgAdapter adapter,ChatMessage msg){
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void doing(int total, int progress, Object result) {
        this.msg.setTotal(total);
        this.msg.setProgress(progress);
        this.msg.isDownloading = true;
    }

    @Override
    public void finish(int response, Object result, Object userdata) {
        this.msg.setTotal(0);
        this.msg.setProgress(0);
        String imagePath = String.valueOf(result);
        final ChatMessageHolder holder = (ChatMessageHolder) userdata;
        if (holder != null) {
            if (holder.uploadBar != null)
                holder.uploadBar.setVisibility(View.INVISIBLE);
            // A response of 0 with a path shows the file as a thumbnail. The list scrolls to the
            // bottom only if the message was marked as downloading. Any other result shows the
            // default picture.
            if (response == 0 && imagePath != null && !imagePath.equals("")) {
                adapter.showThumbnail(imagePath, holder.thumbnail);
                if (this.msg.isDownloading)
                    adapter.activity.scrollToBottom();
            } else {
                holder.thumbnail.setImageResource(R.drawable.pic_default_0);
            }
        }
        this.msg.isDownloading = false;
        if(adapter.activity!=null){
            adapter.activity.refreshList();
        }
    }
}

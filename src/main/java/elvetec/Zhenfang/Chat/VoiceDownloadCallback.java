/*
 * Receives voice clip download progress and completion for one message. doing stores total and
 * progress on the message and marks it as downloading. finish clears those values, hides the
 * holder's progress bar and restores the duration label in whole seconds. Unlike the image
 * callback, it does not refresh the list.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;

class VoiceDownloadCallback implements VikIntfCallback {

    private final ChatMessage msg;
    final ChatMsgAdapter adapter;
    VoiceDownloadCallback(ChatMsgAdapter adapter,ChatMessage msg){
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
        // isDownloading is cleared before the holder checks, so getView hides the bar on the next
        // bind even without a holder.
        this.msg.isDownloading = false;
        final ChatMessageHolder holder = (ChatMessageHolder) userdata;
        if (holder != null) {
            if (holder.uploadBar != null)
                holder.uploadBar.setVisibility(View.INVISIBLE);
            // Uses the same rounding as getView: a length of "4500" shows 5". A value that cannot
            // be parsed leaves the label text unchanged but visible.
            if (holder.statusText != null) {
                if (AppUtils.isNotEmpty(msg.getSoundLength())) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    try {
                        holder.statusText.setText(Math
                                .round(Float.valueOf(msg.getSoundLength())
                                        / 1000f)
                                + "\"  ");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}

/*
 * Opens ChattingActivity from ChatActivity with a fixed partner, anotherUid 1000 and a fixed
 * display name, passed under the same extra keys that chat rows use.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.view.View;

class OpenChatClickListener implements View.OnClickListener {
    final ChatActivity activity;
    OpenChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        Intent it = new Intent(this.activity.activity, ChattingActivity.class);
        it.putExtra("anotherUid", 1000);
        it.putExtra("anotherName", "真房买卖");
        this.activity.startActivity(it);
    }
}

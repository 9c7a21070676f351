/*
 * Turns the callbacks' numbered messages into screen updates on ShareViewActivity, on the main
 * thread. Every message first counts down the pending replies. Message 6, the type 3 profile, also
 * starts the type 3 timeline request, whose callback later posts 7 or 10.
 */
package elvetec.Zhenfang.Share;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import elvetec.Zhenfang.R;

import org.json.JSONObject;

class ShareViewHandler implements Handler.Callback {
    final ShareViewActivity activity;

    ShareViewHandler(ShareViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Counted before the switch, so codes with no case, such as failure code 10, still count.
        activity.onPendingTaskDone();
        switch (msg.what) {
            case 1:
                activity.showProfileInfo();
                break;
            case 2:
                activity.showSinaItems();
                break;
            case 4:
                TextView countView = (TextView) activity.findViewById(R.id.followers_count);
                // Writes arg1, with its label on a second line, into the followers view.
                countView.setText(msg.arg1 + "\n" + "朋友");
                break;
            case 5:
                activity.showItemsHideFooter();
                break;
            case 6:
                JSONObject jsonData = (JSONObject) msg.obj;
                activity.showProfile(jsonData);
                com.tencent.weibo.sdk.android.b.a tencentAuth = new com.tencent.weibo.sdk.android.b.a(activity.token);
                com.tencent.weibo.sdk.android.a.c tAPI = new com.tencent.weibo.sdk.android.a.c(tencentAuth);
                // The request gets this handler rather than the activity, and
                // TencentTimelineCallback reaches the activity through it.
                tAPI.a(activity.activity, 0, 0, 5, 3, 0, "json", new TencentTimelineCallback(this), null, 4);
                break;
            case 7:
                activity.showTencentItems();
                break;
        }
        // Returning false lets the Handler run its own handleMessage too.
        return false;
    }
}

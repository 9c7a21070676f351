/*
 * First step of sharing. Whichever channel is tapped, it offers two set messages chosen by role (1
 * versus any other value) in a second list dialog. The tapped position is passed on so that the
 * next listener knows the channel.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ShareOptionClickListener2 implements AdapterView.OnItemClickListener {
    final UserInfoActivity2 activity;

    ShareOptionClickListener2(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> shareItems = new ArrayList<String>();
        if (activity.role == 1) {
            shareItems.add("我看上了这套房，求小伙伴们给点意见");
            shareItems.add("亲，这套房子不错，推荐给你");
        } else {
            shareItems.add("有合适的房子，就真房找他");
            shareItems.add("亲，这买家可能适合你");
        }

        activity.dismissDialogs();
        activity.showItemListDialog("请选择分享信息", shareItems, -1, new ShareChannelClickListener(this, shareItems, position));
    }
}

/*
 * Second step of sharing. After the user picks a message, it puts the user id tag in front of the
 * text and works out which detail item is shared. It then sends the text through the channel
 * picked in the first dialog.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * position is the channel from the first dialog. 0 sends a link, 1 and 2 call sendToWeixin with
 * true and false, and any other value does nothing.
 */
class ShareChannelClickListener implements AdapterView.OnItemClickListener {
    final ShareOptionClickListener2 owner;
    /**
     * The same list shown in the second dialog, so index selects the text that was tapped.
     */
    private final ArrayList options;
    private final int position;

    ShareChannelClickListener(ShareOptionClickListener2 owner, ArrayList options, int position) {
        this.owner = owner;
        this.options = options;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        owner.activity.dismissDialogs();
        String shareText = (String) options.get(index);

        // industryType stays -1 and serverId stays 0 when there is no item at detailIndex or the
        // item has neither id.
        int industryType = -1;
        int serverId = 0;
        if (owner.activity.purposeInfo != null && owner.activity.purposeInfo.getDetail() != null && owner.activity.purposeInfo.getDetail().size() > owner.activity.detailIndex) {
            // An estate id wins over a purpose id; for example, an item with estate 7 and purpose
            // 3 gives type 1 and id 7.
            if (owner.activity.purposeInfo.getDetail().get(owner.activity.detailIndex).getEstateId() != 0) {
                serverId = owner.activity.purposeInfo.getDetail().get(owner.activity.detailIndex).getEstateId();
                industryType = 1;
            } else if (owner.activity.purposeInfo.getDetail().get(owner.activity.detailIndex).getPurposeId() != 0) {
                serverId = owner.activity.purposeInfo.getDetail().get(owner.activity.detailIndex).getPurposeId();
                industryType = 0;
            }
        }

        if (serverId != 0) {
            shareText = "【真房号:" + owner.activity.userId + "】" + shareText;
        } else {
            shareText = "【真房号:" + owner.activity.userId + "】" + shareText;
        }

        switch (position) {
            case 0:
                // Only this channel adds a link, carrying industryType, the user id and serverId
                // as query values. For the example above that is type=1 and fid=7; with no item it
                // is type=-1 and fid=0.
                shareText += " http://www.estate-app.example/intf/wechat_share.php?type=" + industryType + "&uid=" + owner.activity.userId + "&fid=" + serverId;
                UserInfoActivity2.callShareWeibo(owner.activity, shareText);
                break;
            case 1:
                UserInfoActivity2.callSendToWeixin(owner.activity, true, shareText);
                break;
            case 2:
                UserInfoActivity2.callSendToWeixin(owner.activity, false, shareText);
                break;
            default:
                break;
        }
    }
}

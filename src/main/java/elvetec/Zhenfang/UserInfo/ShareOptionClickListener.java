/*
 * Second step of sharing from the intention details screen. After a message is picked from items,
 * it prefixes the text with the viewed user's uid and sends it through the channel chosen in the
 * first dialog. action is that first dialog's row: 0 adds a query link and calls shareToSinaWeibo,
 * 1 and 2 call sharePurpose, and any other value sends nothing.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 分享选项点击监听器
 * 处理分享文案的点击事件，按所选分享方式发送分享消息
 */
class ShareOptionClickListener implements AdapterView.OnItemClickListener {
    final ShareDialogClickListener parent;

    /**
     * Same list that the second dialog shows, so the clicked position indexes it directly.
     */
    private final ArrayList items;
    /**
     * Row index picked in the previous dialog; it is fixed when this listener is created.
     */
    private final int action;

    /**
     * 构造函数
     * 
     * @param parent 父分享对话框监听器
     * @param items 分享文案列表
     * @param action 所选分享方式的索引
     */
    ShareOptionClickListener(ShareDialogClickListener parent, ArrayList items, int action) {
        this.parent = parent;
        this.items = items;
        this.action = action;
    }

    /**
     * 分享文案点击事件处理
     * 根据选择的分享方式发送相应的分享消息
     * 
     * @param parent 父级AdapterView
     * @param view 点击的视图
     * @param position 点击位置
     * @param id 行ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 关闭所有对话框
        this.parent.activity.dismissDialogs();

        // 检查意向详情是否有效
        if(this.parent.activity.userDetail != null) {
            // 获取选择的分享文本
            String selectedText = (String)this.items.get(position);

            // 初始化分享相关变量
            int shareType = 0;
            int fid = 0;        // 意向ID

            // 检查是否有意向数据
            if(this.parent.activity.userDetail != null) {
                // fid becomes the purpose ID and shareType 0; both end up as query parameters in
                // the row-0 link.
                fid = this.parent.activity.userDetail.getPurposeId();
                shareType = 0;
            } else {
                fid = 0;
                shareType = 1;
            }

            // 构建分享文本
            String shareText;
            // Example: uid 123 and the second message give 【真房号:123】亲，这买家可能适合你.
            if(fid != 0) {
                shareText = "【真房号:" + this.parent.activity.userDetail.getUid() + "】" + selectedText;
            } else {
                shareText = "【真房号:" + this.parent.activity.userDetail.getUid() + "】" + selectedText;
            }

            // 根据选择的分享方式发送消息
            switch(this.action) {
            case 0:
                // 构建包含链接的完整分享文本
                shareText = shareText + " http://www.realty.example/intf/wechat_share.php?" + "type=" + shareType + "&uid=" + this.parent.activity.uid + "&fid=" + fid;
                // The text now ends with the link, whose query carries type, the activity's uid
                // and fid.
                this.parent.activity.shareToSinaWeibo(shareText);
                break;
            // Rows 1 and 2 call sharePurpose with true and false respectively.
            case 1:
                this.parent.activity.sharePurpose(true, shareText);
                break;
            case 2:
                this.parent.activity.sharePurpose(false, shareText);
            }
        }

    }
}

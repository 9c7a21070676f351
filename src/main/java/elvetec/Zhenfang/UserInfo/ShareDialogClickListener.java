package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 分享对话框点击监听器
 * 处理分享对话框中选项的点击事件，显示分享文案选择列表
 */
class ShareDialogClickListener implements AdapterView.OnItemClickListener {
    /**
     * The row picked in the share dialog is passed on as the share method. Rows 0, 1 and 2 are
     * handled by ShareOptionClickListener.
     */
    final IntentionDetailsActivtiy activity;  // 意向详情活动引用

    /**
     * 构造函数
     * 
     * @param activity 意向详情活动引用
     */
    ShareDialogClickListener(IntentionDetailsActivtiy activity) {
        this.activity = activity;
    }

    /**
     * 分享对话框点击事件处理
     * 显示分享文案选择列表
     * 
     * @param parent 父级AdapterView
     * @param view 点击的视图
     * @param position 点击位置
     * @param id 行ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 构建分享文案列表
        ArrayList<String> items = new ArrayList<>();
        // The same list goes to the option listener, which reads the chosen text by position, so
        // order matters.
        items.add("有合适的房子，就真房找他");
        items.add("亲，这买家可能适合你");
        // 关闭对话框
        activity.dismissDialogs();
        // 显示分享文案对话框
        activity.showItemListDialog("请选择分享信息", items, -1, new ShareOptionClickListener(this, items, position));
    }
}

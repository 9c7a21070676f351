package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 照片长按监听器
 * 处理照片长按事件，显示操作选项（设为头像、删除图片）
 */
class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {
    final BusinessEstateEditActivity activity;  // 房源编辑活动引用

    /**
     * 构造函数
     * 
     * @param activity 房源编辑活动引用
     */
    PhotoLongClickListener(BusinessEstateEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 照片长按事件处理
     * 显示操作选项对话框
     * 
     * @param parent 父级AdapterView
     * @param view 当前点击的视图
     * @param position 点击位置
     * @param id 行ID
     * @return 是否消费了点击事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取长按位置的照片项
        PhotoItem photoItem = (PhotoItem)parent.getItemAtPosition(position);
        
        // 如果是添加按钮，不处理长按事件
        if(photoItem.isAddButton) {
            // Returning false leaves the long press unconsumed on the add tile, so that tile keeps
            // its normal handling.
            return false;
        } else {
            // 构建操作选项列表
            ArrayList<String> options = new ArrayList<>();
            // OptionItemClickListener is given this listener and the pressed photo, so the chosen
            // action applies to that photo.
            options.add("设为头像");
            options.add("删除图片");
            // 显示选项对话框
            this.activity.showItemListDialog("操作", options, -1, new OptionItemClickListener(this,photoItem));
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }
}

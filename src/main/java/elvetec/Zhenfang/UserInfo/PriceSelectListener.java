package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

/**
 * 价格选择监听器
 * 处理价格选择列表项点击事件，更新价格显示和意向对象
 */
class PriceSelectListener implements AdapterView.OnItemClickListener {
    final BusinessIntentionEditActivity activity;  // 意向编辑活动引用

    /**
     * 构造函数
     * 
     * @param activity 意向编辑活动引用
     */
    PriceSelectListener(BusinessIntentionEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 价格列表项点击事件处理
     * 更新选择的价格区间并更新界面显示
     * 
     * @param parent 父视图
     * @param view 点击的视图
     * @param position 点击位置
     * @param id 行ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 关闭所有对话框
        activity.dismissDialogs();
        // 计算价格索引
        int priceIndex = position - 1;
        
        // 更新价格显示
        TextView priceText = (TextView) activity.findViewById(R.id.priceid1);
        // Unlike PriceChangeListener, this writes the choice unconditionally and never reads the
        // saved detail.
        if(priceText != null) {
            // Row 0 maps to index -1, row 1 to index 0. 不限 is the fallback label.
            priceText.setText(AppUtil.getAreaRangeOr(priceIndex, "不限"));
        }
        // 更新意向对象
        activity.purpose.priceid = priceIndex;

    }
}

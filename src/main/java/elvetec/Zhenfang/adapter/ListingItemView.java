package elvetec.Zhenfang.adapter;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Map;

/**
 * Contract for a listings row holder that MyListingsAdapter creates by reflection. The holder gets
 * the inflated row once. On every getView it then gets listeners, row data, the shelved flag and
 * the selectable flag, in that order.
 */
public interface ListingItemView {
	/**
	 * 设置列表项布局视图
	 */
	void setItemView(View view);
	
	/**
	 * 设置事件监听器
	 */
	void setListeners(CompoundButton.OnCheckedChangeListener checkedListener,
            View.OnClickListener itemClickListener,
            View.OnClickListener buttonClickListener);
	
	/**
	 * 绑定数据
	 * @param position 数据项位置
	 * @param item 列表数据项
	 */
	void bindItem(int position, Map<String, ?> item);
	
	/**
	 * 设置列表项是否已上架
	 */
	void setShelved(boolean flag);
	
	/**
	 * 设置是否可选定，多选的时候使用
	 */
	void setSelectable(boolean flag);
}

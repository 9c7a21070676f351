package elvetec.Zhenfang.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Callbacks used by HolderAdapter. createView runs only for rows with no recycled view, while
 * bindView runs for every row.
 */
public interface ViewCreator<T> {

	/**
	 * 创建数据 项视图
	 */
	View createView(LayoutInflater inflater, int position, T item);

	/**
	 * 绑定数据项
	 */
	void bindView(View paramView, int position, T item);
}

/*
 * Makes sure an AbsListView holds a HolderAdapter built from the stored inflater and creator,
 * creating and attaching one on first use. It then forwards list updates and change notifications
 * to that adapter. Each call goes through getHolderAdapter, so the first update on a view without
 * an adapter also sets the adapter up.
 */
package elvetec.Zhenfang.adapter;

import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.util.List;

public class ListViewAdapterHelper {
	private LayoutInflater inflater;
	private ViewCreator creator;

	public ListViewAdapterHelper(LayoutInflater inflater, ViewCreator creator) {
		this.inflater = inflater;
		this.creator = creator;
	}

	/**
	 * 获取HolderAdapter
	 */
	@SuppressWarnings("unchecked")
	public HolderAdapter getHolderAdapter(AbsListView listView) {
		HolderAdapter adapter = null;
		try {
			ListAdapter listAdapter = listView.getAdapter();
			// A view that already holds any other adapter type fails this cast. The failure is
			// reported as an IllegalArgumentException that names the view class.
			adapter = (listAdapter == null ? null : (HolderAdapter) listAdapter);
			if (adapter == null) {
				adapter = new HolderAdapter(inflater, creator);
				listView.setAdapter(adapter);
			}
		} catch (ClassCastException e) {
			throw new IllegalArgumentException(String.format("Adapter in View(%s) is not a HolderAdapter!", listView.getClass().getName()));
		}
		return adapter;
	}

	/**
	 * 更新数据列表
	 */
	@SuppressWarnings("unchecked")
	public void updateList(AbsListView listView, List list) {
		HolderAdapter adapter = getHolderAdapter(listView);
		if (adapter != null) {
			adapter.update(list);
		}
	}

	/**
	 * 触发通知适配器更新
	 */
	public void notifyAdapter(AbsListView listView) {
		HolderAdapter adapter = getHolderAdapter(listView);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}

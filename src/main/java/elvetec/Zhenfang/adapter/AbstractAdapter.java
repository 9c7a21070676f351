package elvetec.Zhenfang.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter used with Android's View and Adapter framework.
 * 
 * @param <E>
 *            Element type that the adapter uses
 */
public abstract class AbstractAdapter<E> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected List<E> mDataCache;
	protected ViewCreator<E> mCreator;

	/**
	 * 创建一个适配器
	 */
	public AbstractAdapter(LayoutInflater inflater, ViewCreator<E> creator) {
		super();
		this.mInflater = inflater;
		this.mCreator = creator;
	}

	/**
	 * 更新数据集
	 */
	public void update(List<E> items) {
		// The previous list is emptied in place, unless items is the same list object as the
		// cached one.
		if (items != this.mDataCache) {
			clear();
		}
		// The list is kept by reference, so later add() calls change the caller's list.
		this.mDataCache = items;
		notifyDataSetChanged();
	}

	/**
	 * 添加一个数据项
	 */
	public void add(E item) {
		// Created on demand so add() works before any update().
		if (this.mDataCache == null) {
			this.mDataCache = new ArrayList<E>();
		}
		this.mDataCache.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 添加数据列表
	 */
	public void add(List<E> items) {
		if (this.mDataCache == null) {
			this.mDataCache = new ArrayList<E>();
		}
		this.mDataCache.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 清除数据缓存
	 */
	public void clear() {
		if (this.mDataCache != null) {
			this.mDataCache.clear();
		}
	}

	/**
	 * 交换两个索引位的数据项
	 */
	public void exchange(int from, int to) {
		// Both items are read before either write so neither is lost. This throws if no list has
		// been set.
		E item0 = getItem(to);
		E item1 = getItem(from);
		this.mDataCache.set(from, item0);
		this.mDataCache.set(to, item1);
		notifyDataSetChanged();
	}

	/**
	 * 获取数据项
	 */
	@Override
	public E getItem(int position) {
		return this.mDataCache == null ? null : this.mDataCache.get(position);
	}

	/**
	 * 获取数据项数量
	 */
	@Override
	public int getCount() {
		return this.mDataCache == null ? 0 : this.mDataCache.size();
	}

	/**
	 * 重载获取条目ID接口
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when it moves.
		return position;
	}
}

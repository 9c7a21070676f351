/*
 * Adapter for the user's listings. It keeps its own list of map rows and builds each row through a
 * ListingItemView holder instantiated from holderClass. getView inflates layoutResId for new rows
 * and stores the holder as the view's tag. On every call it wires listeners, binds the row map,
 * sets the shelved state from the ItemMatcher and applies the selectable flag. It then attaches
 * per-position edit, shelf and delete listeners that broadcast their actions.
 */
package elvetec.Zhenfang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import elvetec.Zhenfang.R;

import java.util.List;
import java.util.Map;

/**
 * 我的房源列表数据适配器
 */
public class MyListingsAdapter extends SimpleAdapter {
	private int layoutResId;
	private Context context;
	private List<? extends Map<String, ?>> items;
	
	private Class holderClass;
	private View itemLayout;
	private View addButton;
	private TextView editButton;
	private TextView shelfButton;
	private TextView deleteButton;
	
	private View.OnClickListener buttonClickListener;
	private View.OnClickListener itemClickListener;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	
	private ItemMatcher itemMatcher;
	
	private boolean selectable;

	public MyListingsAdapter(Context context,
            List<? extends Map<String, ?>> items,
            int resource,
            Class holderClass) {
		// The from and to arrays are passed as null because counting, lookup and row building are
		// all overridden here.
		super(context, items, resource, null, null);
        this.items = items;
        this.context = context;
        this.layoutResId = resource;        
        this.holderClass = holderClass;
	}
	
	/**
	 * The shared list is emptied in place without notifyDataSetChanged. Only the most recently
	 * inflated item layout is asked to redraw.
	 */
	public void clearItems(){
		if(items != null) {
			items.clear();
		}
		if(itemLayout != null) {
			itemLayout.postInvalidate();
		}
	}
	
	public void removeItem(int i){
		// An index at or past the end is ignored, and the adapter is notified either way.
		if(i < items.size()){
			 items.remove(i);
		}
		 notifyDataSetChanged();
	}

	public void setButtonClickListener(View.OnClickListener l) {
		buttonClickListener = l;
	}
	
	public void setItemMatcher(ItemMatcher matcher) {
		this.itemMatcher = matcher;
	}
	
	/**
	 * 设置房源列表数据项
	 */
	public void setItems(List<? extends Map<String, ?>> items){
		// Only the reference is replaced. Nothing is notified, so the list shows the new rows only
		// after a later notifyDataSetChanged.
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListingItemView holder = null;
		View convertview = null;
		if (convertView == null) {
			try {
				holder = null;
            	// holderClass must name a ListingItemView type with an accessible no-argument
            	// constructor.
            	holder = (ListingItemView) holderClass.newInstance();
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
			if (holder == null) {
				return null;
			}
			
			try {
				LayoutInflater _inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertview = _inflator.inflate(layoutResId, parent, false);
			} catch (Exception e) {
				return null;
			}
			
			if (convertview != null) {
				// These fields are overwritten for each newly inflated row, so they only refer to
				// the latest one.
				itemLayout = convertview.findViewById(R.id.relativeLayout2);
				addButton = convertview.findViewById(R.id.add_mylistings);
				
				holder.setItemView(convertview);

				convertview.setTag(holder);
			}
		} else {
			convertview = convertView;
			holder = (ListingItemView) convertview.getTag();
		}
		// The row buttons are looked up in this row, recycled or not, so each gets its own position.
		editButton = (TextView) convertview.findViewById(R.id.editing);
		shelfButton = (TextView) convertview.findViewById(R.id.theshelf);
		deleteButton = (TextView) convertview.findViewById(R.id.delete);
		
		holder.setListeners(checkedListener, itemClickListener, buttonClickListener);
		
		Map<String, ?> item = (Map<String, ?>) getItem(position);
		holder.bindItem(position, item);
		
		// A row is shelved only when a matcher is set and accepts the row map. With no matcher,
		// every row is unshelved.
		if (itemMatcher != null && itemMatcher.matches(item)) {
			holder.setShelved(true);
		} else {
			holder.setShelved(false);
		}
		
		holder.setSelectable(selectable);
		
		/*修改，删除，下架按钮*/
		if(editButton != null) {
			// Fresh listeners on each bind carry the current position. For example, a view
			// recycled from row 0 and shown as row 7 sends id 7.
			editButton.setOnClickListener(new EditClickListener(this, position));
			shelfButton.setOnClickListener(new ShelfClickListener(this, position, shelfButton));
			deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		}
		return convertview;
	}
}

/*
 * List adapter that hands row work to a ViewCreator. A row is created only when no view is
 * recycled, and it is tagged with a ViewHolder. Every row, new or recycled, is then bound through
 * the holder's stored view.
 */
package elvetec.Zhenfang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HolderAdapter extends AbstractAdapter {

	public HolderAdapter(LayoutInflater inflater, ViewCreator creator) {
		super(inflater, creator);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = mCreator.createView(mInflater, position, getItem(position));
			holder.view = convertView;
			convertView.setTag(holder);
			mCreator.bindView(holder.view, position, getItem(position));
		} else {
			// The tag set at creation is read back, and holder.view is the same object as
			// convertView.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			mCreator.bindView(holder.view, position, getItem(position));
		}
		return convertView;
	}

}

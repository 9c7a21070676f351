/*
 * List-row binder: shows the item's zone in green tones when it is present, and otherwise the
 * item's name in plain dark text. setItemView must run before bindItem so that zoneText is set.
 */
package elvetec.Zhenfang.Register;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ListingItemView;

import java.util.Map;

public class ZoneItemHolder implements ListingItemView {
	
	private TextView zoneText;

	@Override
	public void bindItem(int position, Map<String, ?> item) {
		if (item != null) {
			if(AppUtils.isNotEmpty(String.valueOf(item.get("zone")))){
				zoneText.setBackgroundColor(0xffd6e8d2);
				zoneText.setTextColor(0xff365b2d);
				zoneText.setText(String.valueOf(item.get("zone")));				
			}else{
				// Both branches set the background and the text colour, so a reused row does not
				// keep the colours from the other branch.
				zoneText.setBackgroundColor(0xffffff);
				zoneText.setTextColor(0xff3c3c3c);
				zoneText.setText(String.valueOf(item.get("name")));
			}
		}
	}

	@Override
	public void setItemView(View view) {
		zoneText = (TextView) view.findViewById(R.id.item_content);
	}

	/**
	 * Listener, selection and shelving calls are accepted and have no effect on this row.
	 */
	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener listener,
			View.OnClickListener clickListener, View.OnClickListener clickListener2) {

	}

	@Override
	public void setSelectable(boolean visible) {

	}

	@Override
	public void setShelved(boolean shelved) {

	}

}

/*
 * Stores the price-range row picked in a list dialog, closing the dialog first and then updating
 * the priceid1 label.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeRoleActivity activity;

	PriceItemClickListener(ChangeRoleActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> view, View v, int pos, long id) {
		activity.dismissDialogs();
		// Rows are shifted down by one: position 0 stores -1 and position 3 stores 2. "不限" is
		// passed to getAreaRangeOr as the fallback text.
		activity.draft.priceId = pos - 1;
		TextView text = (TextView) activity.findViewById(R.id.priceid1);
		if (text != null) {
			text.setText(AppUtil.getAreaRangeOr(activity.draft.priceId,
					"不限"));
		}
	}
}

/*
 * Handles a pick from the price-range list. It closes the dialogs and maps the position to a price
 * id. When that id differs from the one on the current detail, it updates the label and
 * estateForm.price.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class PriceItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
	final MyInfoActivity3_1 activity;

	PriceItemClickListener2(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		activity.dismissDialogs();
		// Position 0 maps to id -1 and position 1 to id 0.
		int priceId = position - 1;
		// Picking the price already stored leaves both the label and estateForm.price unchanged.
		if (priceId != activity.purposeInfo.getDetail().get(activity.detailIndex).getPriceid()) {
			TextView textView = (TextView) activity.findViewById(R.id.priceid1);
			if (textView != null) {
				textView.setText(AppUtil.getAreaRangeOr(priceId, "不限"));
			}
			activity.estateForm.price = priceId;
		}
	}
}

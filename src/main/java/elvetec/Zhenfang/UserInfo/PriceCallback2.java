/*
 * Shows an entered price in price1 with the 万 suffix and stores it as draft.priceId; the text must
 * be a whole number, since "12.5" makes parseInt throw.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

final class PriceCallback2 implements ResultCallback {
	final BusinessEstateEditActivity activity;

	PriceCallback2(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(Object result) {
		String result1 = (String) result;
		if (result1 != null && !result1.equals("")) {
			TextView t = (TextView) activity.findViewById(R.id.price1);
			if (t != null)
				t.setText(result1 + "万");
			activity.draft.priceId = Integer.parseInt(result1);
		}
	}
}

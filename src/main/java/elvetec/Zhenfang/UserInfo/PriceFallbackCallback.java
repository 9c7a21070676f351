/*
 * Shows an entered price in price1 with the 万 suffix and stores its integer value in
 * draft.priceId; null or empty input changes nothing, and the text must parse as an int.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

final class PriceFallbackCallback implements ResultCallback {
	final BusinessEstateEditActivity activity;

	PriceFallbackCallback(BusinessEstateEditActivity act) {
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

/*
 * Shows an entered area in the area1 label with the 平米 suffix and stores it as a float in the
 * activity's draft; null or empty input changes nothing.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

final class AreaCallback2 implements ResultCallback {
	final BusinessEstateEditActivity activity;

	AreaCallback2(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(Object result) {
		String result1 = (String) result;
		if (result1 != null && !result1.equals("")) {
			TextView t = (TextView) activity.findViewById(R.id.area1);
			if (t != null)
				t.setText(result1 + "平米");
			// The text must parse as a float, e.g. "85.5" stores 85.5f.
			activity.draft.area = Float.valueOf(result1).floatValue();
		}
	}
}

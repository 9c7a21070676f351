/*
 * Splits a "start end" visit time at the space, shows the two parts in visittime1 and visittime2,
 * and stores them joined by a hyphen in draft.visitTime.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

final class VisitTimeCallback2 implements ResultCallback {
	final BusinessEstateEditActivity activity;

	VisitTimeCallback2(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(Object result) {
		String result1 = (String) result;
		String[] tms = null;
		// For "09:00 18:00" the draft gets "09:00-18:00"; a null result leaves both labels empty
		// and stores "-".
		if (result1 != null)
			tms = result1.split(" ");
		String startTime = "";
		String endTime = "";
		if (tms != null) {
			startTime = tms[0];
			endTime = tms[1];
		}

		TextView t = (TextView) activity.findViewById(R.id.visittime1);
		if (t != null)
			t.setText(startTime);

		t = (TextView) activity.findViewById(R.id.visittime2);
		if (t != null)
			t.setText(endTime);

		activity.draft.visitTime = startTime + "-" + endTime;
	}
}

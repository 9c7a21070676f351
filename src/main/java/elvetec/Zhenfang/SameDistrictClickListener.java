/*
 * Click handler for SameDistrictActivitiy whose onClick is empty, so clicks that reach it have no
 * effect.
 */
package elvetec.Zhenfang;

import android.view.View;

class SameDistrictClickListener implements View.OnClickListener {
	final SameDistrictActivitiy activity;

	SameDistrictClickListener(SameDistrictActivitiy sameDistrictActivitiy) {
		activity = sameDistrictActivitiy;
	}

	@Override
	public void onClick(View view) {
	}
}

/*
 * Toggles the second purpose entry through MyIntention.updatePurpose, passing the entry's id, its
 * description, the theshelf1Text label and index 1.
 */
package elvetec.Zhenfang;

import android.view.View;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;

class SecondItemToggleListener implements View.OnClickListener {
	final MyIntention intention;

	SecondItemToggleListener(MyIntention myIntention) {
		intention = myIntention;
	}

	@Override
	public void onClick(View view) {
		intention.progressLayout.setVisibility(View.VISIBLE);
		// The label decides the state that is sent: "我要下架" sends 1 and any other text sends 0. The
		// progress layout is shown first in both cases.
		if (intention.theshelf1Text.getText().toString().equals("我要下架")) {
			intention.updatePurpose(intention.purposeInfo
					.getDetail().get(1).getPurposeId(), 1,
					intention.purposeInfo
							.getDetail().get(1).getDesc(), intention.theshelf1Text,1);
		} else {
			intention.updatePurpose(intention.purposeInfo
					.getDetail().get(1).getPurposeId(), 0,
					intention.purposeInfo
							.getDetail().get(1).getDesc(), intention.theshelf1Text,1);
		}
	}
}

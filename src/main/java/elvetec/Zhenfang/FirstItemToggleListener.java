/*
 * Toggles the first purpose entry through MyIntention.updatePurpose, passing the entry's id, its
 * description, the theshelfText label and index 0.
 */
package elvetec.Zhenfang;

import android.view.View;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;

class FirstItemToggleListener implements View.OnClickListener {
	final MyIntention intention;

	FirstItemToggleListener(MyIntention myIntention) {
		intention = myIntention;
	}

	@Override
	public void onClick(View view) {
		intention.progressLayout.setVisibility(View.VISIBLE);
		// The current label decides the state that is sent: "我要下架" sends 1 and any other text
		// sends 0. The progress layout is shown first in both cases.
		if (intention.theshelfText.getText().toString().equals("我要下架")) {
			intention.updatePurpose(intention.purposeInfo
					.getDetail().get(0).getPurposeId(), 1,
					intention.purposeInfo
							.getDetail().get(0).getDesc(), intention.theshelfText,0);
		} else {
			intention.updatePurpose(intention.purposeInfo
					.getDetail().get(0).getPurposeId(), 0,
					intention.purposeInfo
							.getDetail().get(0).getDesc(), intention.theshelfText,0);
		}
	}
}

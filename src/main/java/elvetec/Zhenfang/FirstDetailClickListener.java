/*
 * Click handler that deletes the first purpose entry of MyIntention. It hides that entry's view,
 * shows the progress layout, requests a redraw and then deletes by the entry's purpose id.
 */
package elvetec.Zhenfang;

import android.view.View;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;

class FirstDetailClickListener implements View.OnClickListener {
	final MyIntention intention;

	FirstDetailClickListener(MyIntention myIntention) {
		intention = myIntention;
	}

	@Override
	public void onClick(View view) {
		// Nothing happens unless at least one detail entry exists.
		if ((intention.purposeInfo == null)
				|| (intention.purposeInfo.getDetail() == null)
				|| (intention.purposeInfo.getDetail().size() == 0))
			return;
		intention.intention1View.setVisibility(View.GONE);
		intention.progressLayout.setVisibility(View.VISIBLE);
		intention.refreshView.postInvalidate();
		intention.deletePurpose(intention.purposeInfo
				.getDetail().get(0).getPurposeId());
	}
}

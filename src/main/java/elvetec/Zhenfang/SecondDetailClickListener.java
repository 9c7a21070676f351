/*
 * Click handler that deletes the second purpose entry of MyIntention. It hides that entry's view,
 * shows the progress layout and then deletes by the entry's purpose id.
 */
package elvetec.Zhenfang;

import android.view.View;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;

class SecondDetailClickListener implements View.OnClickListener {
	final MyIntention intention;

	SecondDetailClickListener(MyIntention myIntention) {
		intention = myIntention;
	}

	@Override
	public void onClick(View view) {
		if ((intention.purposeInfo == null)
				|| (intention.purposeInfo.getDetail() == null)
				|| (intention.purposeInfo.getDetail().size() == 0))
			return;
		intention.intention2View.setVisibility(View.GONE);
		intention.progressLayout.setVisibility(View.VISIBLE);
		// postInvalidate asks for a redraw from any thread before the delete request starts.
		intention.refreshView.postInvalidate();
		intention.deletePurpose(intention.purposeInfo
				.getDetail().get(1).getPurposeId());
	}
}

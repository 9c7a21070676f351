/*
 * Receives listing broadcasts for MyListingsActivity and turns each action into a navigation or a
 * confirmation dialog. Every broadcast first stores its "id" extra as the activity's pageIndex, or
 * -1 when absent. The edit branch and the dialog listeners later use that value to index the
 * listing details. Edit and add open BusinessEstateEditActivity with urole 1 or 2 and finish the
 * current screen. The delete and state actions show two-button dialogs whose listeners carry out
 * or cancel the change.
 */
package elvetec.Zhenfang.Setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.UserInfo.BusinessEstateEditActivity;

/**
 * Broadcast receiver for listing state change actions
 */
final class ListingsActionReceiver extends BroadcastReceiver {

	final MyListingsActivity activity;

	ListingsActionReceiver(MyListingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		activity.pageIndex = intent.getIntExtra("id", -1);

		if (action.equals("elvetec.Zhenfang.BC.ACT_EDITOR_Listings")) {

			Intent myIntent = new Intent(activity.getApplicationContext(),
					BusinessEstateEditActivity.class);
			myIntent.putExtra("urole", 1);
			if (activity.purposeInfo != null
					&& activity.purposeInfo.getDetail() != null
					&& activity.purposeInfo.getDetail().size() != 0
					&& activity.pageIndex != -1) {

				myIntent.putExtra("eid", activity.purposeInfo.getDetail()
						.get(activity.pageIndex).getEstateId());
				myIntent.putExtra("selectId", activity.pageIndex);
			}
			activity.startActivity(myIntent);
			activity.finish();
		} else if (action.equals("elvetec.Zhenfang.BC.ACT_Add_Listings")) {

			Intent myIntent = new Intent(activity.getApplicationContext(),
					BusinessEstateEditActivity.class);
			myIntent.putExtra("urole", 2);

			activity.startActivity(myIntent);
			activity.finish();

		} else if (action.equals("elvetec.Zhenfang.BC.ACT_Add_DELETE")) {

			activity.showTwoButtonDialog("是否删除该房源", new DeleteConfirmListener(
					this), new DeleteCancelListener(this));

		} else if (action.equals("elvetec.Zhenfang.BC.ACT_STATE_Listings")) {

			// The requested state arrives in the "state" extra, -1 if absent, and is handed to
			// StateConfirmListener to submit on confirmation.
			int state = intent.getIntExtra("state", -1);
			activity.showTwoButtonDialog("是否修改状态", new StateConfirmListener(
					this, state), new StateCancelListener(this));

		} else if (action.equals("elvetec.Zhenfang.BC.ACT_DELETE_LISTINGS")) {

			activity.showTwoButtonDialog("是否删除该房源",
					new DeleteListingConfirmListener(this),
					new DeleteListingCancelListener(this));
		}
	}
}

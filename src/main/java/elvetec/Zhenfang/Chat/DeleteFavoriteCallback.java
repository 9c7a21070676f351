/*
 * Handles the server reply to deleting a favorite: it always hides the progress overlay, then
 * removes the row and shows a success toast when the status value is 0, or shows the server
 * message otherwise.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class DeleteFavoriteCallback implements VikIntfCallback {
	final My_Favorites_Activity activity;
	private final int position;
	
	DeleteFavoriteCallback(final My_Favorites_Activity parent, final int position) {
		super();
		
		activity = parent;
		this.position = position;
	}
	
	@Override
	public void doing(int what, int so_far, Object msg) {

	}

	@Override
	public void finish(int error_code, Object result, Object hint) {
		activity.progressLayout.setVisibility(View.GONE);
		
		// On a nonzero error code nothing is shown beyond hiding the overlay.
		if(error_code == 0) {
			activity.visitData = (Who_Visit_Interface)result;
			if(activity.visitData != null && activity.visitData.getStatus() != null) {
				if(activity.visitData.getStatus().getV() == 0) {
					// position here is already the adapter index, since
					// CancelFavoriteClickListener subtracted one.
					activity.adapter.removeItem(position);
					AppUtils.showToastText(activity.activity, "删除成功...");
				}else{
					AppUtils.showToastText(activity.activity, activity.visitData.getStatus().getS());
				}
			}
		}
	}
}

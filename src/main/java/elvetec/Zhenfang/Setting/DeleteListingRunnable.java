/*
 * Background job that asks the server to delete one listing for the logged-in user. It builds the
 * request's form fields, passes them to UserInfoUpdate.Do with the owning activity as context, and
 * leaves the outcome to a DeleteListingCallback that also receives the list activity's current
 * pageIndex.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.MainService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DeleteListingRunnable implements Runnable {
	final MyListingsActivity activity;
	private final int listingId;

	DeleteListingRunnable(MyListingsActivity activity, int listingId) {
		this.activity = activity;
		this.listingId = listingId;
	}

	@Override
	public void run() {
		// Requests delEstate for this listing with the stored login id. The outcome goes to
		// DeleteListingCallback, with the selected row to remove.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The login id is read from preferences when the job runs, not when it is built, and
		// concatenating it with "" turns the int into the field's text.
		nameValuePairs.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		nameValuePairs.add(new BasicNameValuePair("act", "delEstate"));
		nameValuePairs.add(new BasicNameValuePair("eid", "" + listingId));
		UserInfoUpdate.Do(activity.activity, nameValuePairs,
				new DeleteListingCallback(this, activity.pageIndex));
	}
}

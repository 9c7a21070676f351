/*
 * Sends a report on a blacklisted user when a reason is picked from the report menu. It reads the
 * row at the captured position from the list view and builds form parameters from the stored login
 * id, the target uid, a fixed type of 0 and the chosen reason text. It then shows a busy dialog
 * and passes a ComplaintCallback, which reaches the activity through this listener.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserBlacklist;
import elvetec.Zhenfang.Intf.User.UserComplaint;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Click listener for complaint report menu items
 */
class ComplaintItemClickListener implements AdapterView.OnItemClickListener {

	final BlackListActivity activity;
	private final int position;

	ComplaintItemClickListener(BlackListActivity activity, int position) {

		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {
		if (activity.blacklist == null)
			return;
		HashMap map = (HashMap) activity.listView.getItemAtPosition(position);

		if (map != null) {
			final UserBlacklist.Black object = (UserBlacklist.Black) map
					.get("object");

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(
					MainService.getAppContext(), AppUtil.loginIdKey) + ""));
			params.add(new BasicNameValuePair("uid", object.getUid() + ""));
			params.add(new BasicNameValuePair("type", "0"));
			// The menu's item index is used directly as the index into reportReasons, so both must
			// list reasons in the same order.
			params.add(new BasicNameValuePair("content", activity.reportReasons
					.get(location)));
			activity.showLayoutDialog(R.string.is_doing);
			UserComplaint.Do(activity.activity, params, new ComplaintCallback(this));

		}

	}
}

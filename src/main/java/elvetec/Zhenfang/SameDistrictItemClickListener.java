/*
 * Opens the profile of the estate user behind a tapped row of SameDistrictActivitiy's list. The
 * row item is a Map whose "Object" entry holds the EstateUser. The map and the user are stored on
 * the activity, and then openUserProfile gets the user's id, name, the constant 1, the relation
 * and the estate id.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.Intf.User.EstateUser;

import java.util.Map;

class SameDistrictItemClickListener implements AdapterView.OnItemClickListener {
	final SameDistrictActivitiy activity;

	SameDistrictItemClickListener(SameDistrictActivitiy sameDistrictActivitiy) {
		activity = sameDistrictActivitiy;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.listAdapter != null) {
			// The list has a header row, so positions are shifted by one.
			activity.extraParams = ((Map)activity.listAdapter
					.getItem(position - 1));
			activity.estateUser = ((EstateUser) activity.extraParams
					.get("Object"));
		}
		if (activity.estateUser != null) {
			activity.openUserProfile(activity.activity, activity.estateUser.getUid(),
					activity.estateUser.getUname(), 1,
					activity.estateUser.getRelation(),
					activity.estateUser.getEstateId(), activity.estateUser);
		}
	}
}

/*
 * Stores the unit picked in a list dialog into draft.unitId and shows that unit's name from
 * BaseInfoCache in the unit1 label.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

class UnitItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeRoleActivity activity;

	UnitItemClickListener(ChangeRoleActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> p1, View p2, int pos, long p4) {
		activity.dismissDialogs();
		// roleType 1 shifts the row by one, so row 0 stores unit 1; any other role stores the row
		// as it is, so row 0 stores unit 0.
		if (activity.roleType == 1) {
			activity.draft.unitId = pos + 1;
		} else {
			activity.draft.unitId = pos;
		}
		TextView view = (TextView) activity.findViewById(R.id.unit1);
		if (view != null) {
			BaseInfo.Unit unit = BaseInfoCache
					.getUnit(activity.draft.unitId);
			// An id with no cached unit leaves the label unchanged, while unitId is still updated.
			if (unit != null) {
				view.setText(unit.getName());
			}
		}
	}
}

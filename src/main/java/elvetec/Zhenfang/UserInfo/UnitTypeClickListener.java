/*
 * Stores the clicked unit type in draft.unitId and shows the matching unit name from BaseInfoCache
 * in unit1; the dialogs are closed first.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

final class UnitTypeClickListener implements AdapterView.OnItemClickListener {
	final BusinessEstateEditActivity activity;

	UnitTypeClickListener(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dismissDialogs();

		// Role 2 shifts the position by one, so position 0 gives unitId 1; any other role stores
		// it unchanged. When no unit matches, the label is left alone.
		if (activity.userRole == 2)
			activity.draft.unitId = position + 1;
		else
			activity.draft.unitId = position;

		TextView t = (TextView) activity.findViewById(R.id.unit1);
		if (t != null) {
			Unit unit = BaseInfoCache.getUnit(activity.draft.unitId);
			if (unit != null)
				t.setText(unit.getName());
		}
	} // onItemClick
}

/*
 * Stores the clicked unit choice in draft.unitId and shows the matching unit name from
 * BaseInfoCache in unit1; the dialogs are closed first.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

final class UnitCategoryClickListener implements AdapterView.OnItemClickListener {
	final BusinessEstateEditActivity activity;

	UnitCategoryClickListener(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dismissDialogs();

		// Role 1 shifts the position by one, so position 0 gives unitId 1; other roles store the
		// position as is. When no unit matches, the label keeps its old text.
		if (activity.userRole == 1)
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

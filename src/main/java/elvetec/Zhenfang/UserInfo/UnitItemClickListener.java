/*
 * Records the unit chosen from a list into the activity's pendingInfo and shows that unit's name
 * from BaseInfoCache in the unit1 label right away.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

/**
 * Sets pendingInfo.unitId only; the value reaches the stored profile through InfoSaveCallback.
 */
class UnitItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity activity;

    UnitItemClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.dismissDialogs();
        // For role 1 the position is shifted by one, so position 0 stores unit id 1; other roles
        // store the position itself.
        if (this.activity.userRole == 1) {
            this.activity.pendingInfo.unitId = position + 1;
        } else {
            this.activity.pendingInfo.unitId = position;
        }
        TextView unit1Text = (TextView) this.activity.findViewById(R.id.unit1);
        if (unit1Text != null) {
            BaseInfo.Unit u = BaseInfoCache.getUnit(this.activity.pendingInfo.unitId);
            // If the cache has no unit for that id, the label keeps its old text although
            // pendingInfo has already changed.
            if (u != null) {
                unit1Text.setText(u.getName());
            }
        }
    }
}

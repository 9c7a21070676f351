/*
 * Handles a pick in the unit list for a user of role 2 and other roles. It closes open dialogs,
 * stores the derived unit id on owner.purpose, then looks the id up in BaseInfoCache to get the
 * label text.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

/**
 * Maps a picked list position to purpose.unitid and updates the unit1 label.
 */
class IntentionUnitSelectListener implements OnItemClickListener {
    private final BusinessIntentionEditActivity owner;

    IntentionUnitSelectListener(BusinessIntentionEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long id) {
        owner.dismissDialogs();
        // Role 2 lists start at unit id 1, so position 0 becomes id 1; every other role uses the
        // position directly, so position 0 becomes id 0.
        if (owner.userRole == 2) {
            owner.purpose.unitid = position+1;
        } else {
            owner.purpose.unitid = position;
        }
        TextView unitTextView = (TextView) owner.findViewById(R.id.unit1);
        if (unitTextView != null) {
            // When the id has no cached unit, the label keeps its previous text.
            Unit unit = BaseInfoCache.getUnit(owner.purpose.unitid);
            if (unit != null) {
                unitTextView.setText(unit.getName());
            }
        }
    }
}

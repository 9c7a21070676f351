/*
 * Closes the dialog, records the picked unit id in the form, and shows that unit's name from
 * BaseInfoCache.
 */
package elvetec.Zhenfang.Register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

class RegisterUnitItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterUnitItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissDialogs();
        // Role 1 shifts the id by one: row 2 gives unit id 3 for role 1 and 2 for any other role.
        if (activity.role == 1) {
            activity.form.unitId = position + 1;
        } else {
            activity.form.unitId = position;
        }
        TextView textView = (TextView) activity.findViewById(R.id.unit1);
        if (textView != null) {
            BaseInfo.Unit unit = BaseInfoCache.getUnit(activity.form.unitId);
            // If the cache has no unit for the id, the label stays unchanged while the form keeps
            // the new id.
            if (unit != null) {
                textView.setText(unit.getName());
            }
        }
    }
}

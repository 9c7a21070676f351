/*
 * Stores the picked unit as estateForm.unitId after closing the dialogs, then shows the name
 * BaseInfoCache returns for that id in the unit label, leaving it as it was when the cache has no
 * such unit.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.BaseInfoCache;

class UnitBSelectListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity3_1 activity;

    UnitBSelectListener(MyInfoActivity3_1 activity) {
        this.activity = activity;

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.dismissDialogs();
        // For role 1 the list is offset by one, so position 0 stores unit id 1; for every other
        // role position 0 stores 0.
        if(activity.userRole == 1){
            activity.estateForm.unitId = position + 1;
        }else{
            activity.estateForm.unitId = position;
        }
        TextView textView = (TextView) activity.findViewById(R.id.unit1);
        if (textView != null) {
            Unit unit = BaseInfoCache.getUnit(activity.estateForm.unitId);
            if (unit != null) {
                textView.setText(unit.getName());
            }
        }
    }
}

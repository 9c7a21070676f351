/*
 * Shows the buy-state label at the picked position in the ubuystate1 view and closes the dialogs;
 * estateForm is left unchanged.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.R;

class UbuyStateSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final MyInfoActivity3_1 activity;

    UbuyStateSelectListener(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TextView textView = (TextView) activity.findViewById(R.id.ubuystate1);
        if (textView != null) {
            // position indexes buyStateLabels directly, so the dialog's items must follow that
            // array's order.
            textView.setText(activity.buyStateLabels[position]);
        }
        activity.dismissDialogs();
    }
}

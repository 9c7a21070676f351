/*
 * Shows the sell-state label at the picked position in the usellstate1 view, then closes the
 * dialogs; estateForm is not written.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.R;

class UsellStateSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final MyInfoActivity3_1 activity;

    UsellStateSelectListener(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TextView textView = (TextView) activity.findViewById(R.id.usellstate1);
        if (textView != null) {
            // position indexes sellStateLabels directly, so the dialog's item list must match that
            // array's order.
            textView.setText(activity.sellStateLabels[position]);
        }
        activity.dismissDialogs();
    }
}

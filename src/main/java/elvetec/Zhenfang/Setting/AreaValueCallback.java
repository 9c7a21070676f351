/*
 * Fills the area field of ChangeRoleActivity from a picker result: the chosen string is shown with
 * the 平米 suffix and parsed into draft.area.
 */
package elvetec.Zhenfang.Setting;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class AreaValueCallback implements ResultCallback {
    final ChangeRoleActivity activity;

    AreaValueCallback(ChangeRoleActivity paramChangeRoleActivity) {
        this.activity = paramChangeRoleActivity;
    }

    @Override
    public void onResult(Object paramObject) {
        String str = (String) paramObject;
        TextView localTextView = (TextView) this.activity.findViewById(R.id.area1);
        if (localTextView != null)
            localTextView.setText(str + "平米");
        // Float.valueOf accepts decimals, so "85.5" stores 85.5; text that is not a number throws
        // NumberFormatException after the label is set.
        this.activity.draft.area = Float.valueOf(str);
    }
}

/*
 * Fills the price field of ChangeRoleActivity from a picker result: the chosen string is shown
 * with the 万 suffix and parsed into draft.price.
 */
package elvetec.Zhenfang.Setting;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class AreaPriceCallback implements ResultCallback {
    final ChangeRoleActivity activity;

    AreaPriceCallback(ChangeRoleActivity paramChangeRoleActivity) {
        this.activity = paramChangeRoleActivity;
    }

    @Override
    public void onResult(Object paramObject) {
        String str = (String) paramObject;
        TextView localTextView = (TextView) this.activity.findViewById(R.id.price1);
        if (localTextView != null)
            localTextView.setText(str + "万");
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, such
        // as "85.5", and by then the label has already been updated.
        this.activity.draft.price = Integer.valueOf(str);
    }
}

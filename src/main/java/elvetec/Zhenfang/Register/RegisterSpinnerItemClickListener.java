/*
 * Closes the dialog, records the picked price range in the form, and shows its label on priceid1.
 */
package elvetec.Zhenfang.Register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class RegisterSpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterSpinnerItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissDialogs();
        // Rows are shifted down by one: row 0 gives priceId -1 and row 3 gives 2. The label comes
        // from AppUtil.getAreaRangeOr with a fixed second argument.
        activity.form.priceId = position - 1;
        TextView textView = (TextView) activity.findViewById(R.id.priceid1);
        if (textView != null) {
            textView.setText(AppUtil.getAreaRangeOr(activity.form.priceId, "\u4e0d\u9650"));
        }
    }
}

/*
 * Text watcher that reclassifies the house type after an edit. It reads the activity's area field
 * rather than the edited text it receives.
 */
package elvetec.Zhenfang.TradeHelp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class TaxFeePriceTextWatcher implements TextWatcher {

    TaxFeePriceTextWatcher(TaxFeeActivity activity, TextView view) {
        this.activity = activity;
        this.labelView = view;
    }

    final TaxFeeActivity activity;
    private final TextView labelView;

    @Override
    public void afterTextChanged(Editable editable) {
        // An area of 144 or more selects non-ordinary with holdYears 1; anything less selects
        // ordinary with 0, so 143.9 stays ordinary. Text that does not parse leaves the label and
        // holdYears unchanged.
        try {
            float area = Float.valueOf(this.activity.areaEdit.getText().toString());

            if (area >= 144.0F) {
                this.labelView.setText("非普通住宅");
                this.activity.holdYears = 1;
            } else {
                this.labelView.setText("普通住宅");
                this.activity.holdYears = 0;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}

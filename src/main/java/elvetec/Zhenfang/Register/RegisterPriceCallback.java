/*
 * Takes a chosen price as text, shows it on the price1 label with a fixed unit suffix, and stores
 * it as an int in the form.
 */
package elvetec.Zhenfang.Register;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class RegisterPriceCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterPriceCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        String price = (String) result;
        TextView textView = (TextView) activity.findViewById(R.id.price1);
        if (textView != null) {
            textView.setText(new StringBuilder(String.valueOf(price)).append("\u4e07").toString());
        }
        // Integer.valueOf throws NumberFormatException on decimals or non-numeric text. This
        // happens after the label has already been set.
        activity.form.price = Integer.valueOf(price);
    }
}

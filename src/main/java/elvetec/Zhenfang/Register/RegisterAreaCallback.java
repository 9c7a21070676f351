/*
 * Takes a chosen area as text, shows it on the area1 label with a fixed unit suffix, and stores it
 * as a float in the form.
 */
package elvetec.Zhenfang.Register;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class RegisterAreaCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterAreaCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        String area = (String) result;
        TextView textView = (TextView) activity.findViewById(R.id.area1);
        if (textView != null) {
            textView.setText(new StringBuilder(String.valueOf(area)).append("\u5e73\u7c73").toString());
        }
        // Float.valueOf throws on null or non-numeric text. The parse runs after the label is
        // updated, so bad input changes the label but not the form.
        activity.form.area = Float.valueOf(area);
    }
}

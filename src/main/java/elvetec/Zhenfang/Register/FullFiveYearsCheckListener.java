/*
 * Copies the yes or no choice of the full5years radio group into the registration form and logs
 * it.
 */
package elvetec.Zhenfang.Register;

import android.widget.RadioGroup;

import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class FullFiveYearsCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterActivity activity;

    FullFiveYearsCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group is looked up again from the activity rather than taken from the group
        // argument. If it is not found, the form keeps its old value, and that old value is still
        // logged.
        RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.full5years);
        if (radioGroup != null) {
            activity.form.full5years = radioGroup.getCheckedRadioButtonId() == R.id.radio_yes;
        }
        Logger.logInfo(".RegisterActivity", "[Register]full5years=" + activity.form.full5years);
    }
}

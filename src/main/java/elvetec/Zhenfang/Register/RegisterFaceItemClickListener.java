/*
 * Records the picked list position as the form's face value, shows its label on face1, and closes
 * the dialog.
 */
package elvetec.Zhenfang.Register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class RegisterFaceItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterFaceItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as text, so the third row gives "2".
        activity.form.face = "" + position;
        TextView textView = (TextView) activity.findViewById(R.id.face1);
        if (textView != null) {
            textView.setText(AppUtil.getDirectionOr(activity.form.face, activity.form.face));
        }
        activity.dismissDialogs();
    }
}

/*
 * Splits a visit-time string at spaces into start and end times, shows them in two labels and
 * stores them in estateForm joined by a hyphen.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class VisitTimeListener implements ResultCallback {
    final MyInfoActivity3_1 activity;

    VisitTimeListener(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Object t) {
        String times = (String) t;
        String sections[] = null;
        if (times != null) {
            // For "09:00 18:00", stime is "09:00", etime "18:00" and visitTime "09:00-18:00"; null
            // input leaves both empty, giving "-".
            sections = times.split(" ");
        }
        String stime = "";
        String etime = "";
        if (sections != null) {
            stime = sections[0];
        }
        if (sections != null) {
            etime = sections[1];
        }
        TextView visittime1 = (TextView) activity.findViewById(R.id.visittime1);
        if (visittime1 != null) {
            visittime1.setText(stime);
        }
        TextView visittime2 = (TextView) activity.findViewById(R.id.visittime2);
        if (visittime2 != null) {
            visittime2.setText(etime);
        }
        activity.estateForm.visitTime = stime + "-" + etime;
    }
}

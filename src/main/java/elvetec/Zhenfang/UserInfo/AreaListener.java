/*
 * Takes an area value entered as a string, shows it with a unit suffix in the area label and
 * stores it as a float in the activity's shared estateForm; null or empty input changes nothing.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class AreaListener implements ResultCallback {
    final MyInfoActivity3_1 activity;

    AreaListener(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Object t) {
        String area = (String) t;
        if (area != null && !area.equals("")) {
            TextView areaText = (TextView) activity.findViewById(R.id.area1);
            if(areaText != null){
                areaText.setText(area+"平米");
            }
            activity.estateForm.area = Float.valueOf(area);
        }
    }
}

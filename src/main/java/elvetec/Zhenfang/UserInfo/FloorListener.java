/*
 * Handles a floor entry of the form "current/total": it stores it in estateForm, splits it at the
 * slash and shows it with a floor suffix, or, when either side is empty, shows a toast, blanks the
 * label and clears the stored floor.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class FloorListener implements ResultCallback {
    final MyInfoActivity3_1 activity;

    FloorListener(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Object t) {
        String floor = (String) t;
        if (floor != null && !floor.equals("")) {
            activity.estateForm.floor = floor;
            // For "5/18", dotPos is 1, firstFloor "5" and totalFloor "18"; for "/18", firstFloor
            // is empty and the entry is rejected below.
            int dotPos = floor.indexOf("/");
            String firstFloor = floor.substring(0, dotPos);
            String totalFloor = floor.substring(dotPos+1, floor.length());
            TextView floorText = (TextView) activity.findViewById(R.id.floor1);
            if(floorText != null){
                if(firstFloor==null||firstFloor.equals("")||totalFloor==null||totalFloor.equals("")){
                    AppUtil.showToast(activity.activity, "请填写正确的楼层");
                    floorText.setText("");
                    activity.estateForm.floor = "";
                }else{
                    floorText.setText(floor+" 楼");
                }
            }
        }
    }
}

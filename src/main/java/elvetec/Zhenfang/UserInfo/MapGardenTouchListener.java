/*
 * Touch handler that, when a finger lifts, opens MapGardenActivity for the owning activity's
 * gardenId with the CloseYourPosition extra set to true.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.Map.MapGardenActivity;

class MapGardenTouchListener implements View.OnTouchListener {

    final UserInfoActivity2 activity;

    MapGardenTouchListener(UserInfoActivity2 owner) {
        this.activity = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                Intent gardenMapIntent = new Intent(activity.activity,
                        MapGardenActivity.class);
                gardenMapIntent.putExtra("gid", activity.gardenId);
                gardenMapIntent.putExtra("CloseYourPosition", true);
                activity.startActivity(gardenMapIntent);
                break;
        }
        // Returning true for every action, down included, consumes the whole gesture, so the
        // view's own click and scroll handling never receives it.
        return true;
    }
}

/*
 * Completes a profile save. On success it copies each changed field from the activity's
 * pendingInfo into the cached user detail, persists it, opens the next screen for the user's role
 * and closes the activity. On failure it shows an error toast and closes. In pendingInfo, a
 * numeric id or area at -2 or below, or a null string, leaves the stored value untouched. On every
 * path the edit-mode flag is then flipped and applied.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.Setting.MyListingsActivity;

class InfoSaveCallback implements ResultCallback {
    final MyInfoActivity activity;

    InfoSaveCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // z holds the new edit-mode value: it starts true and becomes false when the activity was
        // already in edit mode, so the end of this method inverts editMode.
        boolean z = true;
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        // The result is unboxed directly, so the caller must deliver a non-null Boolean.
        if (((Boolean) result).booleanValue()) {
            // If either the detail or pendingInfo is null, nothing is copied or saved, the
            // activity stays open, and only the edit-mode toggle below runs.
            if (this.activity.userInfo.getDetail() != null && this.activity.pendingInfo != null) {
                // values of -2 or below mean "not changed"
                if (this.activity.pendingInfo.cityId > -2) {
                    // The id and its name move together, and the name is copied only when its id
                    // passes the test. Example: cityId -1 passes (-1 > -2) and is stored, while
                    // cityId -2 keeps the old city and name.
                    this.activity.userInfo.getDetail().setCid(this.activity.pendingInfo.cityId);
                    this.activity.userInfo.getDetail().setCname(this.activity.pendingInfo.cityName);
                }
                if (this.activity.pendingInfo.districtId > -2) {
                    this.activity.userInfo.getDetail().setDid(this.activity.pendingInfo.districtId);
                    this.activity.userInfo.getDetail().setDname(this.activity.pendingInfo.districtName);
                }
                if (this.activity.pendingInfo.regionId > -2) {
                    this.activity.userInfo.getDetail().setAid(this.activity.pendingInfo.regionId);
                    this.activity.userInfo.getDetail().setAname(this.activity.pendingInfo.regionName);
                }
                if (this.activity.pendingInfo.gardenId > -2) {
                    this.activity.userInfo.getDetail().setGid(this.activity.pendingInfo.gardenId);
                    this.activity.userInfo.getDetail().setGname(this.activity.pendingInfo.gardenName);
                }
                // The second set of city, district, region and garden fields follows the same -2
                // rule, independently of the first set.
                if (this.activity.pendingInfo.cityId2 > -2) {
                    this.activity.userInfo.getDetail().setCid2(this.activity.pendingInfo.cityId2);
                    this.activity.userInfo.getDetail().setCname2(this.activity.pendingInfo.cityName2);
                }
                if (this.activity.pendingInfo.districtId2 > -2) {
                    this.activity.userInfo.getDetail().setDid2(this.activity.pendingInfo.districtId2);
                    this.activity.userInfo.getDetail().setDname2(this.activity.pendingInfo.districtName2);
                }
                if (this.activity.pendingInfo.regionId2 > -2) {
                    this.activity.userInfo.getDetail().setAid2(this.activity.pendingInfo.regionId2);
                    this.activity.userInfo.getDetail().setAname2(this.activity.pendingInfo.regionName2);
                }
                if (this.activity.pendingInfo.gardenId2 > -2) {
                    this.activity.userInfo.getDetail().setGid2(this.activity.pendingInfo.gardenId2);
                    this.activity.userInfo.getDetail().setGname2(this.activity.pendingInfo.gardenName2);
                }
                // unitId is copied without a name; UnitItemClickListener has already written the
                // unit name to the screen.
                if (this.activity.pendingInfo.unitId > -2) {
                    this.activity.userInfo.getDetail().setUnitid(this.activity.pendingInfo.unitId);
                }
                // floor, face and desc use null, not -2, to mean unchanged, so an empty string is
                // stored as a real value.
                if (this.activity.pendingInfo.floor != null) {
                    this.activity.userInfo.getDetail().setFloor(this.activity.pendingInfo.floor);
                }
                // area is a float compared against -2.0f, so any value above -2, including 0,
                // replaces the stored area.
                if (this.activity.pendingInfo.area > -2.0f) {
                    this.activity.userInfo.getDetail().setArea(this.activity.pendingInfo.area);
                }
                if (this.activity.pendingInfo.face != null) {
                    this.activity.userInfo.getDetail().setFace(this.activity.pendingInfo.face);
                }
                if (this.activity.pendingInfo.desc != null) {
                    this.activity.userInfo.getDetail().setDesc(this.activity.pendingInfo.desc);
                }
                // The merged detail is persisted before the screen is left.
                this.activity.userInfo.save();
                // Roles 1 and 2 open MyListingsActivity and roles 0 and 3 open MyIntention; any
                // other role opens nothing new, but the activity still finishes.
                if (this.activity.userRole == 2 || this.activity.userRole == 1) {
                    this.activity.startActivity(new Intent(this.activity, MyListingsActivity.class));
                } else if (this.activity.userRole == 3 || this.activity.userRole == 0) {
                    this.activity.startActivity(new Intent(this.activity, MyIntention.class));
                }
                this.activity.finish();
            }
        } else {
            // On failure the activity finishes without copying anything from pendingInfo, so the
            // pending edits are not applied.
            AppUtils.showToastText(this.activity.activity, "更新异常，请稍候再试。");
            this.activity.finish();
        }
        MyInfoActivity myInfoActivity = this.activity;
        if (this.activity.editMode) {
            z = false;
        }
        myInfoActivity.editMode = z;
        // The flipped flag is passed to applyEditState on every path, including after finish() has
        // been requested.
        this.activity.applyEditState(this.activity.editMode);
    }
}

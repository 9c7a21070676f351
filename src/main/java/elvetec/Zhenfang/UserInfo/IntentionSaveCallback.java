/*
 * Completes a save of the purchase intention being edited. The Boolean result decides whether the
 * activity's edited purpose values are merged into purposeInfo and persisted, after which the
 * activity opens MyIntention and closes; on failure the activity just closes. In both cases the
 * publish and submit views get their click listener back and edit mode is toggled. Purpose IDs and
 * area at -2 or below, and null text fields, count as unset and are skipped, so only the values
 * the user chose overwrite stored ones.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo.UserDetail;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.ResultCallback;

import java.util.ArrayList;

class IntentionSaveCallback implements ResultCallback {
    /**
     * Editing activity whose purposeInfo, purpose, selectedIndex, views and editMode this callback
     * reads and changes.
     */
    final BusinessIntentionEditActivity activity;

    IntentionSaveCallback(BusinessIntentionEditActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onResult(Object object) {
        // object must be a non-null Boolean; null or any other type throws before any view is
        // touched.
        boolean isSaved = ((Boolean) object).booleanValue();

        // Click handling goes back to the activity on both views before the result is checked, so
        // it is restored after success and failure alike.
        if (activity.publishView != null) {
            activity.publishView.setOnClickListener(this.activity);
        }

        if (activity.submitView != null) {
            activity.submitView.setOnClickListener(this.activity);
        }

        if (isSaved) {
            // The update path is taken only when a detail list exists, is non-empty, has an entry
            // at selectedIndex and purpose is set; otherwise a new entry is built. Example: three
            // details and selectedIndex 2 edit the third entry, while selectedIndex 3 falls
            // through to the append path.
            if (activity.purposeInfo != null && activity.purposeInfo.getDetail() != null && activity.purposeInfo.getDetail().size() > 0 && activity.selectedIndex < activity.purposeInfo.getDetail().size()
                    && activity.purpose != null) {
                // 更新已有的意向详情
                if (activity.purpose.cid > -2) {
                    // -2 marks an unset ID. cid 5 writes 5 and cityName into the entry, while cid
                    // -2 leaves both the stored city ID and its name unchanged, because each ID is
                    // copied together with its name.
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setCid(activity.purpose.cid);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setCname(activity.purpose.cityName);
                }

                if (activity.purpose.did > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setDid(activity.purpose.did);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setDname(activity.purpose.distName);
                }

                if (activity.purpose.aid > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setAid(activity.purpose.aid);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setAname(activity.purpose.areaName);
                }

                if (activity.purpose.gid > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setGid(activity.purpose.gid);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setGname(activity.purpose.gardenName);
                }

                // The second set of location fields, cid2 through gid2, follows the same -2 rule,
                // independently of the first set.
                if (activity.purpose.cid2 > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setCid2(activity.purpose.cid2);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setCname2(activity.purpose.cityName2);
                }

                if (activity.purpose.did2 > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setDid2(activity.purpose.did2);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setDname2(activity.purpose.distName2);
                }

                if (activity.purpose.aid2 > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setAid2(activity.purpose.aid2);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setAname2(activity.purpose.areaName2);
                }

                if (activity.purpose.gid2 > -2) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setGid2(activity.purpose.gid2);
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setGname2(activity.purpose.gardenName2);
                }

                if (activity.purpose.unitid > -2) {
                    // unitid has no paired name and is copied alone under the same rule.
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setUnitid(activity.purpose.unitid);
                }

                // floor, face and desc are objects, so null rather than -2 means "leave
                // unchanged".
                if (activity.purpose.floor != null) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setFloor(activity.purpose.floor);
                }

                // area uses the same sentinel as a float, so 0.0 and any positive area are
                // written.
                if (activity.purpose.area > -2.0F) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setArea(activity.purpose.area);
                }

                if (activity.purpose.face != null) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setFace(activity.purpose.face);
                }

                if (activity.purpose.desc != null) {
                    activity.purposeInfo.getDetail().get(activity.selectedIndex).setDesc(activity.purpose.desc);
                }

                // save() persists the whole purposeInfo once every field of the selected entry has
                // been merged.
                activity.purposeInfo.save();
            } else {
                // 新建意向详情
                UserDetail userDetail = new UserDetail();
                // The new-entry path applies the same rules to a fresh UserDetail, so unset values
                // keep whatever defaults UserDetail starts with.
                if (activity.purpose.cid > -2) {
                    userDetail.setCid(activity.purpose.cid);
                    userDetail.setCname(activity.purpose.cityName);
                }

                if (activity.purpose.did > -2) {
                    userDetail.setDid(activity.purpose.did);
                    userDetail.setDname(activity.purpose.distName);
                }

                if (activity.purpose.aid > -2) {
                    userDetail.setAid(activity.purpose.aid);
                    userDetail.setAname(activity.purpose.areaName);
                }

                if (activity.purpose.gid > -2) {
                    userDetail.setGid(activity.purpose.gid);
                    userDetail.setGname(activity.purpose.gardenName);
                }

                if (activity.purpose.cid2 > -2) {
                    userDetail.setCid2(activity.purpose.cid2);
                    userDetail.setCname2(activity.purpose.cityName2);
                }

                if (activity.purpose.did2 > -2) {
                    userDetail.setDid2(activity.purpose.did2);
                    userDetail.setDname2(activity.purpose.distName2);
                }

                if (activity.purpose.aid2 > -2) {
                    userDetail.setAid2(activity.purpose.aid2);
                    userDetail.setAname2(activity.purpose.areaName2);
                }

                if (activity.purpose.gid2 > -2) {
                    userDetail.setGid2(activity.purpose.gid2);
                    userDetail.setGname2(activity.purpose.gardenName2);
                }

                if (activity.purpose.unitid > -2) {
                    userDetail.setUnitid(activity.purpose.unitid);
                }

                if (activity.purpose.floor != null) {
                    userDetail.setFloor(activity.purpose.floor);
                }

                if (activity.purpose.area > -2.0F) {
                    userDetail.setArea(activity.purpose.area);
                }

                if (activity.purpose.face != null) {
                    userDetail.setFace(activity.purpose.face);
                }

                if (activity.purpose.desc != null) {
                    userDetail.setDesc(activity.purpose.desc);
                }

                // The entry is appended to the detail list, which is created first if missing.
                ArrayList<UserDetail> objects = new ArrayList<>();
                if (activity.purposeInfo.getDetail() == null) {
                    activity.purposeInfo.setDetail(objects);
                }
                // The new entry goes to the end of the list, so its index equals the list size
                // before the add.
                activity.purposeInfo.getDetail().add(userDetail);
                activity.purposeInfo.save();
            }

            // On success MyIntention is started and the static MainService flag is set before this
            // screen closes.
            Intent intent = new Intent(activity, MyIntention.class);
            activity.startActivity(intent);
            MainService.setIslistingsIntent(true);
            activity.finish();
        } else {
            // A failed save closes the screen without writing anything to purposeInfo.
            activity.finish();
        }

        // finish() does not end this method, so on both paths editMode is flipped and
        // onEditModeChanged runs after the close has been requested.
        activity.editMode = !activity.editMode;
        activity.onEditModeChanged(activity.editMode);
    }
}

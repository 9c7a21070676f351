/*
 * Handles a click on UserInfoActivity2's action button, choosing by viewMode. Modes 0 and 1 finish
 * the activity unless the current detail entry has a positive estate id (mode 0) or purpose id
 * (mode 1) and the screen was not opened from another activity; in that case purpose data is
 * reloaded for the role. Mode 2 finishes unless opened from another activity, where it shows
 * topBar, reloads the role's list from cache and shows the seller or buyer view. Afterwards,
 * finishOnBack or forbidden finish the activity in every mode.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class UserInfoActionClickListener implements View.OnClickListener {

    final UserInfoActivity2 activity;

    UserInfoActionClickListener(UserInfoActivity2 owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {

        switch (activity.viewMode) {
            case 0:
                // A missing list or a null entry at detailIndex finishes the screen at once.
                if (activity.purposeInfo == null
                        || activity.purposeInfo.getDetail() == null
                        || activity.purposeInfo.getDetail().get(
                        activity.detailIndex) == null) {
                    activity.finish();
                } else {
                    // 检查用户是否已经有确定了意向的房源
                    if (activity.purposeInfo.getDetail()
                            .get(activity.detailIndex).getEstateId() > 0) {
                        // When the screen came from another activity, it closes instead of
                        // reloading, even though an estate is set.
                        if (activity.fromOtherActivity) {
                            activity.finish();
                        } else {
                            activity.loadPurposeData(activity.role);
                        }

                    } else {
                        activity.finish();
                    }
                }

                break;
            case 1:
                if (activity.purposeInfo == null
                        || activity.purposeInfo.getDetail() == null
                        || activity.purposeInfo.getDetail().get(
                        activity.detailIndex) == null) {
                    activity.finish();
                } else {
                    // 检查用户是否已经有确定了意向的客户
                    if (activity.purposeInfo.getDetail()
                            .get(activity.detailIndex).getPurposeId() > 0) {
                        if (activity.fromOtherActivity) {
                            activity.finish();
                        } else {
                            activity.loadPurposeData(activity.role);
                        }
                    } else {
                        activity.finish();
                    }
                }
                break;
            case 2:
                // Role 1 reads the estate list and shows the seller view, and any other role reads
                // the purpose list and shows the buyer view.
                if (activity.role == 1) {
                    if (activity.fromOtherActivity) {
                        activity.topBar.setVisibility(View.VISIBLE);
                        activity.purposeInfo
                                .loadFromFile(UserPurposeInfoCache
                                        .getListPath(
                                                UserPurposeInfoCache.estatePathPrefix,
                                                activity.userId));
                        activity.showSellerView();
                    } else {
                        activity.finish();
                    }
                } else {

                    if (activity.fromOtherActivity) {
                        activity.topBar.setVisibility(View.VISIBLE);
                        activity.purposeInfo
                                .loadFromFile(UserPurposeInfoCache
                                        .getListPath(
                                                UserPurposeInfoCache.purposePathPrefix,
                                                activity.userId));
                        activity.showBuyerView();
                    } else {
                        activity.finish();
                    }
                }

                break;
            default:
                break;
        }
        // These checks run after the switch, even when a case already finished the activity or
        // started a reload. finishOnBack is cleared so it applies to one click only.
        if (activity.finishOnBack) {
            activity.finish();
            activity.finishOnBack = false;
        }
        // forbidden is not cleared here, so every click made while it is set finishes the
        // activity.
        if(activity.forbidden){
            activity.finish();
        }
    }
}

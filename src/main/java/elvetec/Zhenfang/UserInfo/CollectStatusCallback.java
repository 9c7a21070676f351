/*
 * Reads the favorites list returned for the activity, stores it on the activity as visitInterface,
 * and sets the collect icon by whether the current detail entry appears in that list. Each entry's
 * tskid is matched against the estate id when role is 1, and against the purpose id otherwise.
 * When a list of exactly 20 entries holds no match, loadFavList is called again. A non-zero status
 * value other than 203 is shown as a toast.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;

// activity.loadFavList()
class CollectStatusCallback implements VikIntfCallback {
    final UserInfoActivity2 activity;
    CollectStatusCallback(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int total, int progress, Object result) {
    }

    @Override
    public void finish(int status, Object response, Object result) {
        if (status==0) {
            activity.visitInterface = (Who_Visit_Interface)response;
            if (activity.visitInterface!=null&&activity.visitInterface.getStatus()!=null) {
                if (activity.visitInterface.getStatus().getV()==0) {
                    // Each list entry is compared with the id of the detail at detailIndex, so
                    // that detail must exist; if it does not, neither the icon nor secondPage
                    // changes.
                    if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                        if (activity.role==1) {
                            for (int i=0; i<activity.visitInterface.getList().size(); i++) {
                                if(activity.visitInterface.getList().get(i).getTskid() == activity.purposeInfo.getDetail().get(activity.detailIndex).getEstateId()){
                                    activity.collectIcon.setImageResource(R.drawable.collect_1);
                                    activity.secondPage = false;
                                    break;
                                } else {
                                    // Each non-match sets secondPage and turns collect_1 into
                                    // collect_2, but a later match overrides both. With a match at
                                    // index 3, indexes 0 to 2 set collect_2, and the match then
                                    // restores collect_1 and clears secondPage. An empty list
                                    // leaves the icon and secondPage as they were.
                                    activity.secondPage = true;
                                    // Drawables are compared by constant state because getDrawable
                                    // returns a new object, which would never be equal by
                                    // reference.
                                    if (activity.collectIcon.getDrawable().getConstantState().equals(activity.getResources().getDrawable(R.drawable.collect_1).getConstantState())) {
                                        activity.collectIcon.setImageResource(R.drawable.collect_2);
                                    }
                                }
                            }

                            // secondPage is still true only when no entry matched, since a match
                            // clears it and breaks out of the loop.
                            if(activity.visitInterface.getList().size()==20 && activity.secondPage){
                                activity.loadFavList();
                            }
                        }
                        else {
                            // Same scan as the role 1 branch, but each tskid is compared with the
                            // detail's purpose id.
                            for (int i=0; i<activity.visitInterface.getList().size(); i++) {
                                if(activity.visitInterface.getList().get(i).getTskid() == (activity.purposeInfo.getDetail().get(activity.detailIndex).getPurposeId())){
                                    activity.collectIcon.setImageResource(R.drawable.collect_1);
                                    activity.secondPage = false;
                                    break;
                                } else {
                                    activity.secondPage = true;
                                    if (activity.collectIcon.getDrawable().getConstantState().equals(activity.getResources().getDrawable(R.drawable.collect_1).getConstantState())) {
                                        activity.collectIcon.setImageResource(R.drawable.collect_2);
                                    }
                                }
                            }

                            if(activity.visitInterface.getList().size()==20 && activity.secondPage){
                                activity.loadFavList();
                            }
                        }
                    }
                } else {
                    // A 203 value is dropped silently; any other non-zero value shows the server's
                    // status text.
                    if (activity.visitInterface.getStatus().getV()!=203) {
                        AppUtils.showToastText(activity.activity, activity.visitInterface.getStatus().getS());
                    }
                }
            }
        }
    }
};

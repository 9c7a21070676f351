/*
 * Applies the reply to a relation change, identified by type and action, to the user page. On
 * success it moves the activity's relation value along a fixed transition for its current value,
 * updates the attention text, and moves the user between FriendsManager groups. It then writes the
 * new relation into the cached user info file and, if showToast is set, shows a result toast. A
 * failed request is retried through RelationRetryRunnable, 222 ms later, while the activity's
 * shared relationRetryCount stays below 4.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.cache.FriendsManager;
import elvetec.Zhenfang.cache.UserInfoCache;

// activity.requestRelation(type, action, showToast)
class RelationChangeCallback implements VikIntfCallback {
    final UserInfoActivity2 activity;
    /**
     * showToast also decides whether the activity's dialogs are dismissed, so a silent request
     * never closes them.
     */
    private final boolean showToast;
    private final int type, action;
    RelationChangeCallback(UserInfoActivity2 activity, boolean showToast, int type, int action) {
        this.activity = activity;
        this.showToast = showToast;
        this.type = type;
        this.action = action;
    }

    @Override
    public void doing(int total, int progress, Object result) {
    }

    @Override
    public void finish(int retcode, final Object response, Object result) {
        if (retcode==0) {
            if (showToast) {
                // The dialogs close as soon as any successful reply arrives, before its contents
                // are checked.
                activity.dismissDialogs();
            }
            UserRelationMgr infor = (UserRelationMgr) response;
            if (infor != null&&infor.getStatus()!=null) {
                if (infor.getStatus().getV()==0) {
                // Every case first resets the text to add_attention; only moves that end at
                // relation 0 or 2 switch it to add_attention_no. A type and action pair that a
                // case does not list leaves relation unchanged, with the add_attention text. For
                // example, relation 0 with type 1 and action 0 calls moveFriend(0, 1, uid), sets
                // relation to 1 and keeps add_attention.
                switch(activity.relation) {
                    case -1:
                    	activity.attentionText.setText(R.string.add_attention);
                        if (type==0 && action==0) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                // moveFriend needs the uid of the detail at detailIndex; without
                                // that detail the group move is skipped, but relation still
                                // changes.
                                FriendsManager.moveFriend(activity.activity, -1, 0, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 0;
                            activity.attentionText.setText(R.string.add_attention_no);
                        } else if (type==1 && action==0)
                            activity.relation = 1;
                        break;
                    case 1:
                    	activity.attentionText.setText(R.string.add_attention);
                        if (type==0 && action==0) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 1, 0, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 0;
                            activity.attentionText.setText(R.string.add_attention_no);
                        } else if (type==1 && action==2)
                            activity.relation = -1;
                        break;
                    case 0:
                    	activity.attentionText.setText(R.string.add_attention);
                        if (type==0 && action==2) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 0, -1, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = -1;
                        } else if (type==1 && action==0) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 0, 1, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 1;
                        }
                        break;
                    case 3:
                    	activity.attentionText.setText(R.string.add_attention);
                        if (type==0 && action==0) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 3, 2, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 2;
                            activity.attentionText.setText(R.string.add_attention_no);
                        } else if (type==1 && action==0) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 3, 1, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 1;
                        }
                        break;
                    case 2:
                    	activity.attentionText.setText(R.string.add_attention);
                        if (type==0 && action==2) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 2, 3, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 3;
                        } else if (type==1 && action==0) {
                            if (activity.purposeInfo!=null&&activity.purposeInfo.getDetail()!=null&&activity.purposeInfo.getDetail().size()>activity.detailIndex) {
                                FriendsManager.moveFriend(activity.activity, 2, 1, activity.purposeInfo.getDetail().get(activity.detailIndex).getUid());
                            }
                            activity.relation = 1;
                        }
                        break;
                }
                
                //重设缓存
                if (activity.userInfo!=null&&activity.userInfo.getDetail()!=null) {
                    // Rewriting the cache file at UserInfoCache.getListPath(userId) means a later
                    // loadFromFile, such as the one in UserPageRefreshCallback, reads the new
                    // relation.
                    activity.userInfo.getDetail().setRelation(activity.relation);
                    activity.userInfo.saveToFile(UserInfoCache.getListPath(activity.userId));
                }
                
                // The toast depends only on type and action, not on whether the switch changed
                // relation.
                if (type==0&&action==0) {
                    if (showToast)
                        AppUtils.showToastResDuration(activity.activity, R.string.friend_success, 1);
                }
                else if (type==0&&action==2) {
                    if (showToast)
                        AppUtils.showToastRes(activity.activity, R.string.friend_not_success);
                }
                else if (type==1&&action==0) {
                    if (showToast)
                        AppUtils.showToastRes(activity.activity, R.string.black_list_success);
                }
                else if (type==1&&action==2) {
                    if (showToast)
                        AppUtils.showToastRes(activity.activity, R.string.release_black_list_success);
                }
                } else {
                    // A status value of 203 suppresses the toast; any other non-zero value shows
                    // the server's message as a string.
                    if (showToast&&infor.getStatus().getV()!=203)
                        AppUtils.showToastText(activity.activity, ""+infor.getStatus().getS());
                }
            } else {
                // A null reply or a reply without a status shows the generic error_info toast.
                if (showToast)
                    AppUtils.showToastRes(activity.activity, R.string.error_info);
            }
        } else {
            // The counter lives on the activity and is not reset here. Failures 1, 2 and 3 each
            // schedule a retry; the fourth stops and closes the dialogs when showToast is set.
            activity.relationRetryCount++;
            if (activity.relationRetryCount<4) {
                // new Handler() binds to the calling thread's Looper, so this branch needs the
                // callback to arrive on a thread that has one.
                Handler handler=new Handler();
                handler.postDelayed(new RelationRetryRunnable(this, type, action, showToast), 222);
            } else {
                //取消提示
                if (showToast)
                    activity.dismissDialogs();
            }
        }
    }
};

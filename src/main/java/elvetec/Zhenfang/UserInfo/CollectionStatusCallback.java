/*
 * Handles the reply to a favourites-list request for the intention details screen. On success it
 * searches the returned list for the shown intention's purpose ID, sets the collect icon and the
 * isLoadingMore flag, and may request the list again. On a transport error it schedules delayed
 * retries through CollectionRetryTask.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;

/**
 * 收藏状态回调类
 * 用于处理获取收藏列表接口的异步回调
 */
class CollectionStatusCallback implements VikIntfCallback {
    /**
     * Activity whose visitInterface, userDetail, collectButton, isLoadingMore and
     * collectRetryCount fields this callback reads and writes.
     */
    final IntentionDetailsActivtiy activity;  // 意向详情活动引用

    /**
     * 构造函数
     *
     * @param activity 意向详情活动引用
     */
    CollectionStatusCallback(IntentionDetailsActivtiy activity) {
        this.activity = activity;
    }

    /**
     * 任务进行中回调方法
     * 不做处理
     *
     * @param progress 当前进度
     * @param total 总进度
     * @param object 进度相关数据
     */
    @Override
    public void doing(int progress, int total, Object object) {
    }

    /**
     * 任务完成回调方法
     * 处理获取收藏列表完成后的逻辑，包括检查收藏状态和更新UI
     *
     * @param errorCode 错误码，0表示成功
     * @param result 返回的收藏列表数据对象
     * @param extra 额外参数
     */
    @Override
    public void finish(int errorCode, Object result, Object extra) {
        // Any non-zero errorCode is treated as a network failure and goes to the retry branch;
        // zero means a reply arrived and is inspected.
        if(errorCode == 0) {
            // 将结果对象转换为收藏接口类型
            this.activity.visitInterface = (Who_Visit_Interface) result;
            // The reply replaces the activity's previous visitInterface even when it is null; a
            // null reply or a missing status then ends the callback without any message.
            if(this.activity.visitInterface != null && this.activity.visitInterface.getStatus() != null) {
                // 检查获取收藏列表是否成功
                if(this.activity.visitInterface.getStatus().getV() == 0) {
                    // 检查当前意向是否被收藏
                    if(this.activity.userDetail != null) {
                        // 遍历收藏列表，检查当前意向是否在其中
                        for(int i = 0; i < this.activity.visitInterface.getList().size(); ++i) {
                            // Each entry's tskid is compared with the purpose ID by ==. Example:
                            // tskids [7, 9] and purpose ID 9: entry 7 sets the uncollected icon
                            // and isLoadingMore true, then entry 9 sets the collected icon and
                            // false and stops. With an empty list the loop does nothing, leaving
                            // the icon and the flag as they were.
                            if(this.activity.visitInterface.getList().get(i).getTskid() == this.activity.userDetail.getPurposeId()) {
                                // 当前意向已被收藏，更新收藏按钮图标为已收藏状态
                                this.activity.collectButton.setImageResource(R.drawable.collect_1);
                                // Setting false here stops the follow-up request below from firing
                                // once the intention is found.
                                this.activity.isLoadingMore = false;
                                break;
                            } else {
                                // 当前意向未被收藏，更新收藏按钮图标为未收藏状态
                                this.activity.isLoadingMore = true;
                                // Every non-matching entry rewrites the same state, so the last
                                // entry checked decides the outcome when nothing matches.
                                this.activity.collectButton.setImageResource(R.drawable.collect_2);
                            }
                        }

                        // 列表满20条且未找到当前意向时，再次加载收藏列表
                        if(this.activity.visitInterface.getList().size() == 20 && this.activity.isLoadingMore) {
                            // Exactly 20 entries with no match trigger another load; a shorter
                            // list ends the search with the uncollected icon showing.
                            this.activity.loadFavoriteList();
                        }
                    }
                } else if(this.activity.visitInterface.getStatus().getV() != 203) {
                    // 获取失败且状态码不是203，显示错误信息
                    AppUtils.showToastText(this.activity.activity, this.activity.visitInterface.getStatus().getS());
                }
            }
        } else {
            // 网络错误，尝试重试
            ++this.activity.collectRetryCount;
            // collectRetryCount counts failures. Starting from 0, failures 1 to 3 retry and the fourth
            // shows the toast.
            if(this.activity.collectRetryCount < 4) {
                // 延迟222ms后重试加载收藏列表
                (new Handler()).postDelayed(new CollectionRetryTask(this), 222L);
            } else {
                // 重试次数超过限制，显示错误提示
                AppUtils.showToastText(this.activity.activity, "网络出现故障");
            }
        }

    }
}

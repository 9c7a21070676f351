package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.Intf.User.UserInfo;

/**
 * 用户关系加载回调类
 * 用于处理加载用户与当前用户的关系信息的异步回调
 */
class RelationLoadCallback implements VikIntfCallback {
    /**
     * Updates the activity's userRole with the relation between the viewed user and the current
     * user.
     */
    final IntentionDetailsActivtiy activity;

    /**
     * 构造函数
     *
     * @param activity 意向详情活动对象
     */
    RelationLoadCallback(IntentionDetailsActivtiy activity) {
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
     * 处理获取用户信息完成后的逻辑，更新用户关系信息
     *
     * @param errorCode 错误码，0表示成功
     * @param object 返回的数据对象
     * @param extra 额外参数
     */
    @Override
    public void finish(int errorCode, Object object, Object extra) {
        // The response object is ignored. The relation is read back from UserInfoCache for
        // activity.uid.
        if(errorCode == 0) {
            // 从缓存中加载用户信息
            UserInfo userInfo = UserInfoCache.loadUserInfo(activity.uid, null);
            // On failure, or when the cache has no detail, userRole keeps its previous value.
            if(userInfo != null && userInfo.getDetail() != null) {
                // 更新用户与当前用户的关系
                activity.userRole = userInfo.getDetail().getRelation();
            }
        }

    }
}

package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.cache.UserInfoCache;

/**
 * 从文件加载回调类
 * 用于在请求完成后从缓存文件加载用户信息
 */
class LoadFromFileCallback implements VikIntfCallback {
    /**
     * Reloads the user info from its cache file whenever the request ends.
     */
    final IntentionDetailsActivtiy activity;  // 意向详情活动引用

    /**
     * 构造函数
     *
     * @param parent 意向详情活动引用
     */
    LoadFromFileCallback(IntentionDetailsActivtiy parent) {
        // errorCode is ignored, so the reload also runs after a failed request. userInfo and
        // userDetail must both be non-null.
        this.activity = parent;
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
     * 无论结果如何，都从缓存文件重新加载用户信息
     *
     * @param errorCode 错误码，0表示成功
     * @param result 返回的数据对象
     * @param extra 额外参数
     */
    @Override
    public void finish(int errorCode, Object result, Object extra) {
        // 从缓存文件中加载用户信息
        this.activity.userInfo.loadFromFile(UserInfoCache.getListPath(this.activity.userDetail.getUid()));
    }
}

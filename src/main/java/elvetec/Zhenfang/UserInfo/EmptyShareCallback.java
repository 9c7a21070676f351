package elvetec.Zhenfang.UserInfo;

import android.os.Bundle;

import elvetec.Zhenfang.Share.ShareAuthCallback;

/**
 * 空分享认证回调类
 * 用于处理分享认证过程中的空回调
 */
class EmptyShareCallback implements ShareAuthCallback {
    /**
     * Auth result is ignored. The activity reference is kept but never used.
     */
    final IntentionDetailsActivtiy activity;

    /**
     * 构造函数
     *
     * @param activity 意向详情活动对象
     */
    EmptyShareCallback(IntentionDetailsActivtiy activity) {
        this.activity = activity;
    }

    /**
     * 认证结果回调方法
     * 空实现，不处理任何逻辑
     *
     * @param result 认证结果数据
     * @param success 认证是否成功
     */
    @Override
    public void onAuthResult(Bundle result, boolean success) {
    }
}

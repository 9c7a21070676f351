package elvetec.Zhenfang.UserInfo;


import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;

/**
 * 取消收藏回调类
 * 用于处理取消收藏接口的异步回调
 */
class CancelCollectCallback implements VikIntfCallback {
    /**
     * Handles the remove-from-favorites result and resets the icon on success.
     */
    final IntentionDetailsActivtiy activity;

    /**
     * 构造函数
     *
     * @param activity 意向详情活动对象
     */
    CancelCollectCallback(IntentionDetailsActivtiy activity) {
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
     * 处理取消收藏完成后的逻辑，包括更新UI和显示提示
     *
     * @param errorCode 错误码，0表示成功
     * @param result 返回的取消收藏结果数据对象
     * @param extra 额外参数
     */
    @Override
    public void finish(int errorCode, Object result, Object extra) {
        // A non-zero errorCode gets the generic network toast.
        if(errorCode == 0) {
            // 解析返回结果
            activity.visitInterface = (Who_Visit_Interface) result;
            // A null result or status produces no toast and no icon change.
            if(activity.visitInterface != null && activity.visitInterface.getStatus() != null) {
                // 检查取消收藏操作是否成功
                if(activity.visitInterface.getStatus().getV() == 0) {
                    // 取消收藏成功，显示提示
                    AppUtils.showToastText(this.activity.activity, "取消收藏");
                    // 更新收藏按钮图标为未收藏状态
                    activity.collectButton.setImageResource(R.drawable.collect_2);
                } else {
                    // 取消收藏失败，显示错误信息
                    AppUtils.showToastText(this.activity.activity, activity.visitInterface.getStatus().getS());
                }
            }
        } else {
            // 网络错误，显示错误提示
            AppUtils.showToastText(this.activity.activity, "网络出现故障");
        }

    }
}

package elvetec.Zhenfang.UserInfo;


import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;

/**
 * 收藏结果回调类
 * 用于处理添加收藏接口的异步回调
 */
class CollectResultCallback implements VikIntfCallback {
    /**
     * Handles the add-to-favorites result and shows a toast for every outcome except an empty
     * response.
     */
    final IntentionDetailsActivtiy activity;  // 意向详情活动引用

    /**
     * 构造函数
     *
     * @param activity 意向详情活动引用
     */
    CollectResultCallback(IntentionDetailsActivtiy activity) {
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
     * 处理添加收藏完成后的逻辑，包括更新UI和显示提示
     *
     * @param errorCode 错误码，0表示成功
     * @param result 返回的收藏结果数据对象
     * @param extra 额外参数
     */
    @Override
    public void finish(int errorCode, Object result, Object extra) {
        // A non-zero errorCode is a transport failure and gets the generic network toast.
        if(errorCode == 0) {
            // 将结果对象转换为收藏接口类型
            Who_Visit_Interface visitInterface = (Who_Visit_Interface) result;
            // result must be a Who_Visit_Interface. A null result or status shows nothing and
            // leaves the icon as it is.
            if(visitInterface != null && visitInterface.getStatus() != null) {
                // 检查收藏操作是否成功
                if(visitInterface.getStatus().getV() == 0) {
                    // 收藏成功，显示提示
                    AppUtils.showToastText(this.activity.activity, "收藏成功");
                    // 更新收藏按钮图标为已收藏状态
                    activity.collectButton.setImageResource(R.drawable.collect_1);
                } else {
                    // 收藏失败，显示错误信息
                    AppUtils.showToastText(this.activity.activity, visitInterface.getStatus().getS());
                }
            }
        } else {
            // 网络错误，显示错误提示
            AppUtils.showToastText(this.activity.activity, "网络出现故障");
        }

    }
}

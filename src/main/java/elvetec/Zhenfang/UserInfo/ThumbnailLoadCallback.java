package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

/**
 * 缩略图加载回调类
 * 用于处理网络图片加载完成回调
 */
class ThumbnailLoadCallback implements VikIntfCallback {
    final IntentionDetailsActivtiy activity;  // 意向详情活动引用
    /**
     * width and height are passed unchanged to imageLoader.loadImage as the target size.
     */
    private final int width;  // 图片宽度
    private final int height; // 图片高度

    /**
     * 构造函数
     * 
     * @param activity 意向详情活动引用
     * @param width 图片宽度
     * @param height 图片高度
     */
    ThumbnailLoadCallback(IntentionDetailsActivtiy activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    /**
     * 图片加载过程回调
     * 
     * @param progress 当前进度
     * @param max 最大进度
     * @param obj 附加数据
     */
    @Override
    public void doing(int progress, int max, Object obj) {
    }

    /**
     * 图片加载完成回调
     * 更新图片视图的显示状态
     * 
     * @param errorCode 错误码（0表示成功）
     * @param result 结果数据（图片路径）
     * @param extra 额外数据（ImageView对象）
     */
    @Override
    public void finish(int errorCode, Object result, Object extra) {
        // extra must be the target ImageView, since it is cast for loadImage below.
        String imagePath = String.valueOf(result);
        // 如果加载失败或图片无效，直接返回
        if(errorCode != 0 || imagePath == null || imagePath.equals("")) {
            // On error or an empty path the image view is left untouched.
            return;
        }

        // 验证图片有效性
        if(this.activity.isImageValid(imagePath, this.activity.buyIcon, this.activity.buyIconText)) {
            // 使用图片加载器加载图片
            this.activity.imageLoader.display(imagePath, this.width, this.height, true, (ImageView)extra);
        }

    }
}

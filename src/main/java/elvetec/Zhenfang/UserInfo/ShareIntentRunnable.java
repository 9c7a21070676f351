/*
 * Builds and launches an ACTION_SEND intent for the intention details screen, carrying the share
 * text and, when the viewed user has a thumbnail, that image as a file URI. A remote thumbnail URL
 * is first mapped to a local path under StoragePaths.picDir, and the activity's shareThread
 * reference is cleared before the launch.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.StoragePaths;

/**
 * 分享意图运行类
 * 用于创建和启动分享意图
 */
class ShareIntentRunnable implements Runnable {
    final IntentionDetailsActivtiy activity;              // 意向详情页Activity
    /**
     * Only the first element is used as the target package, so the array must hold at least one
     * entry.
     */
    private final String[] packages;           // 要分享到的应用包名数组
    private final String shareText;            // 要分享的文本内容

    /**
     * 构造函数
     *
     * @param activity 意向详情页Activity实例
     * @param tmpShareText 要分享的文本内容
     * @param tmpPackages 要分享到的应用包名数组
     */
    ShareIntentRunnable(IntentionDetailsActivtiy activity, String tmpShareText, String[] tmpPackages) {
        this.activity  = activity;
        this.shareText = tmpShareText;
        this.packages  = tmpPackages;
    }

    /**
     * 运行分享意图
     * 创建分享意图并启动目标应用
     */
    @Override
    public void run() {
        String imgPath = null;
        String shareText = this.shareText;

        // 获取意向图片路径
        if(activity.userInfo != null && activity.userInfo.getDetail() != null) {
            if(activity.userInfo.getDetail().getImgthumb() != null && !activity.userInfo.getDetail().getImgthumb().equals("")) {
                imgPath = activity.userInfo.getDetail().getImgthumb();
            }
        }

        // 处理图片路径，确保是有效的本地路径
        if(AppUtils.isNotEmpty(imgPath) && AppUtils.isHttpUrl(imgPath)) {
            // HTTP thumbnails are replaced by the local path AppUtils.getImagePath gives for
            // picDir; other paths are used as they are.
            imgPath = AppUtils.getImagePath(imgPath, StoragePaths.picDir);
        }

        // 重置分享线程对象
        activity.shareThread = null;

        // 创建分享意图
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", shareText);

        // 如果有图片，添加图片到分享内容
        if(imgPath != null) {
            Uri imageUri = Uri.parse("file://" + imgPath);
            intent.putExtra("android.intent.extra.STREAM", imageUri);
        }

        // 设置目标应用包名
        intent.setPackage(this.packages[0]);

        // 启动分享
        activity.startActivity(intent);
    }
}

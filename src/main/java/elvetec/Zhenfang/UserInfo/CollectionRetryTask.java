/*
 * Runnable posted after a failed favourites request; it calls loadFavoriteList on the activity
 * reached through the parent callback.
 */
package elvetec.Zhenfang.UserInfo;

/**
 * 收藏重试任务类
 * 用于在网络错误时重新尝试获取收藏列表
 */
class CollectionRetryTask implements Runnable {
    final CollectionStatusCallback parent;

    /**
     * 构造函数
     *
     * @param parent 父回调对象
     */
    CollectionRetryTask(CollectionStatusCallback parent) {
        this.parent = parent;
    }

    /**
     * 执行重试任务
     * 重新调用加载收藏列表方法
     */
    @Override
    public void run() {
        parent.activity.loadFavoriteList();
    }
}

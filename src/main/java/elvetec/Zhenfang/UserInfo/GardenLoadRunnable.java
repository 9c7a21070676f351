/*
 * Runnable that starts loadMapData on its owning activity only when gardenId is positive, so a
 * zero or negative id skips the load.
 */
package elvetec.Zhenfang.UserInfo;

class GardenLoadRunnable implements Runnable{
    final UserInfoActivity2 activity;

    GardenLoadRunnable(UserInfoActivity2 owner){
        this.activity = owner;
    }

    @Override
    public void run() {
        // 加载楼盘地图数据
        if (activity.gardenId > 0) {
            activity.loadMapData();
        }
    }
}

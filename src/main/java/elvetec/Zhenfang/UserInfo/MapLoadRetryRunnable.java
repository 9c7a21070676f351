/*
 * Delayed retry that calls loadMapData again on the activity of the callback that scheduled it.
 */
package elvetec.Zhenfang.UserInfo;

class MapLoadRetryRunnable implements Runnable{

    final MapLoadCallback owner;

    MapLoadRetryRunnable(MapLoadCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.loadMapData();
    }
}

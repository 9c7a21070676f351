/*
 * Checks whether the activity's current tskId appears in one page of favorites and sets the
 * collect icon to match, asking the activity to load another page while the entry is still not
 * found.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class CollectStatusCallback implements VikIntfCallback {

    final WebViewActivity activity;

    CollectStatusCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(int retcode, Object data, Object arg) {
        if(retcode == 0) {
            activity.favoriteApi = (Who_Visit_Interface)data;
            if(activity.favoriteApi!=null && activity.favoriteApi.getStatus()!=null) {
                if(activity.favoriteApi.getStatus().getV() == 0) {
                    // 是否收藏
                    int currentTskId = -1;
                    // A null or empty tskId ends the check here; a non-numeric one makes parseInt
                    // throw.
                    if(activity.tskId == null || activity.tskId.equals(""))
                        currentTskId = -1;
                    else
                        currentTskId = Integer.parseInt(activity.tskId);
                    if(currentTskId == -1)
                        return;
                    // 检查是否已经收藏了
                    for(int i = 0; i < activity.favoriteApi.getList().size(); i++) {
                        if (activity.favoriteApi.getList().get(i).getTskid() == currentTskId) {
                            activity.collectButton.setImageResource(R.drawable.collect_1);
                            activity.hasMore = false;
                            break;
                        } else {
                            activity.hasMore = true;
                            activity.collectButton.setImageResource(R.drawable.collect_2);
                        }
                    }
                    // 本页已满且未找到时继续加载
                    if (activity.favoriteApi.getList().size() == 20 && activity.hasMore) {
                        activity.loadFavorites();
                    }
                }
                else if(activity.favoriteApi.getStatus().getV() != 203)
                    AppUtils.showToastText(activity.activity, activity.favoriteApi.getStatus().getS());
            }
        }
    }

    @Override
    public void doing(int retcode, int progress, Object later) {

    }
}

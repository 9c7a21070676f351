/*
 * Lists the user's favorites in a CustomListView with pull-to-refresh and load-more. onCreate
 * shows the list cached in the "Favorites" file at once through buildItems, then calls
 * loadFavorites(false) for page 1. onRefresh does the same and posts a runnable 1 s later, while
 * onLoadMore asks for the next page. Requests go through Who_Visit_Interface.Do with act fav_list
 * or fav_del and are answered by FavoritesListCallback or DeleteFavoriteCallback.
 */
package elvetec.Zhenfang.Chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.cache.VisitItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class My_Favorites_Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomListViewListener {

    private ImageView titleIcon;

    CustomListView listView;

    MyListingsAdapter adapter;

    Who_Visit_Interface visitData;

    Map<String, ?> extras;

    Who_Visit_Interface.Collection collection;

    View progressLayout;

    private UserPurposeInfo purposeInfo;

    int offset = 0;

    private int pageNumber = 1;

    int position = 0;

    /**
     * 是否是 我的 收藏还是访客
     */
    private boolean isFavorite = true;

    /**
     * The backing list handed to the adapter. buildItems appends to it and never clears it.
     */
    private List<Map<String, Object>> favoriteItems = new ArrayList<Map<String, Object>>();

    int loadRetryCount = 0;
    int visitCount = 0;

    /**
     * tskId carries the uid of the favorite to delete. position is passed unchanged to
     * DeleteFavoriteCallback together with this activity.
     */
    void removeFavorite(int uid, int position) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
        params.add(new BasicNameValuePair("act", "fav_del"));
        params.add(new BasicNameValuePair("tskId", "" + uid));

        Who_Visit_Interface.Do(activity, params, new DeleteFavoriteCallback(this, position));
    }

    /**
     * When isRefresh is true (load more), the page comes from the rows already shown at 20 per
     * page: 40 rows give 40/20+1 = 3, and 45 rows also give 3. When false, page 1 is requested.
     * Before an adapter exists, no page parameter is sent at all.
     */
    void loadFavorites(final boolean isRefresh) {

        List params = new ArrayList();

        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
        params.add(new BasicNameValuePair("act", "fav_list"));

        if (adapter != null) {

            if (isRefresh) {

                pageNumber = adapter.getCount() / 20 + 1;
                params.add(new BasicNameValuePair("page", "" + pageNumber));
            } else {

                pageNumber = 1;
                params.add(new BasicNameValuePair("page", "1"));
            }
        }

        Who_Visit_Interface.Do(activity, params, new FavoritesListCallback(this, isRefresh));
    }

    /**
     * Requires collection to be non-null. Its uid is fetched with a second argument of 0, and the
     * answer goes to FavoritesRequestCallback.
     */
    final void loadPurposeInfo() {

        UserPurposeInfoCache.fetch(collection.getUid(), 0, new FavoritesRequestCallback(this));
    }

    /**
     * Wraps each cached entry in a map under key "Object" and appends it to favoriteItems. A page
     * of exactly 20 entries turns load more on and shows the footer. From onCreate the adapter is
     * not yet assigned, so the count checks are skipped there. Once an adapter exists, 20 or more
     * rows keep load more on, fewer turn it off, and a count that is an exact multiple of 20 shows
     * the footer.
     */
    final List<Map<String, Object>> buildItems() {
        if (visitData != null && visitData.getList() != null) {

            for (int index = 0; index < visitData.getList().size(); ++index) {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("Object", visitData.getList().get(index));

                favoriteItems.add(map);
            }
        }

        if (visitData.getList().size() == 20) {

            listView.setPullLoadEnable(true);

            listView.setFooterViewVisibility(View.VISIBLE);
        }

        if (adapter != null) {

            if (adapter.getCount() >= 20) {

                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }

            if (adapter.getCount() > 0) {
                if (adapter.getCount() % 20 == 0) {
                    listView.setFooterViewVisibility(View.VISIBLE);
                }
            }
        }

        return favoriteItems;
    }

    @Override
    public void onRefresh(LoadCallback callback) {

        // Reloads from page 1. The runnable goes to a Handler on the calling thread's looper and
        // runs 1000 ms later.
        loadFavorites(false);

        new Handler().postDelayed(new RefreshFavoritesRunnable(this), 1000);
    }

    @Override
    public void onLoadMore(LoadCallback callback) {

        loadFavorites(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // 打开用户信息页，官方账号打开官方信息页
    public void openUserInfo(Context context, int uid, String uname, int role, int relation, String iconImgthumb,
                             int pidOreid) {
        // Non-positive uids and uids 1002 and 1003 open nothing. Uids 1000 and 1001 open
        // OfficialInfoActivity3 with no extras. Any other uid opens UserInfoActivity2 with the
        // extras below.
        if (context == null || uid <= 0 || uid == 1002
                        || uid == 1003)
            return;
        if (uid == 1000 || uid == 1001) {
            Intent i = new Intent(context, OfficialInfoActivity3.class);
            context.startActivity(i);
            return;
        }

        // 这个是打开userInfo界面
        Intent i = new Intent(context, UserInfoActivity2.class);
        i.putExtra("uid", uid);
        i.putExtra("uname", uname);
        i.putExtra("urole", role);
        i.putExtra("pidOreid", pidOreid);
        i.putExtra("relation", relation);
        i.putExtra("whichActivity", isFavorite);// 传递是我的收藏还是访客
        i.putExtra("iconImgthumb", iconImgthumb);// 传递头像
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title icon is handled, and it closes the screen; other views fall through.
        switch (id) {
            case R.id.title_icon:
                finish();
                break;
            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_favorites);
        progressLayout = findViewById(R.id.progress_lay);
        progressLayout.setVisibility(View.VISIBLE);
        listView = (CustomListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setCustomListViewListener(this);
        listView.setFooterViewVisibility(View.INVISIBLE);

        visitData = new Who_Visit_Interface();

        listView.setOnScrollListener(new FavoritesScrollListener(this));

        purposeInfo = new UserPurposeInfo();

        // The cached list is read synchronously before any network request, so rows appear at
        // once. If getList() returns null, no adapter is set here.
        visitData.loadFromFile(Who_Visit_Interface.fileName("Favorites"));

        if (visitData != null) {

            if (visitData.getList() != null) {
                adapter = new MyListingsAdapter(this, buildItems(), R.layout.visit_list_view,
                                VisitItemHolder.class);

                listView.setAdapter(adapter);
            }
        }

        // The empty view is attached to the list, which shows it whenever the adapter has no rows.
        TextView emptyView = (TextView) activity.findViewById(R.id.listview_empty);
        emptyView.setText(Html.fromHtml(activity.getString(R.string.not_new_data)));
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new FavoritesClickListener(this));
        listView.setOnItemClickListener(new FavoritesItemClickListener(this));
        listView.setEmptyView(emptyView);

        listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));

        titleIcon = (ImageView) findViewById(R.id.title_icon);
        titleIcon.setOnClickListener(this);

        // The network load starts only after the cached rows and the listeners are in place.
        loadFavorites(false);

        listView.setOnItemLongClickListener(new FavoritesItemLongClickListener(this));
    }

}

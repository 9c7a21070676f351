/*
 * Lists the user's access history in a CustomListView with pull-to-refresh and load-more. onCreate
 * first shows rows cached in the "History" file through buildItems, then requests page 1.
 * onRefresh reloads page 1 and posts a runnable after 1 s, and onLoadMore asks for the page after
 * the rows already shown. Calls go through Who_Visit_Interface.Do with act his_list or his_del and
 * are answered by TransactionHistoryCallback or TransactionDeleteCallback.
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
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.VisitItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class Transaction_History_Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomListViewListener {

    private ImageView titleIcon;

    CustomListView listView;

    MyListingsAdapter adapter;

    Who_Visit_Interface visitData;

    Map<String, ?> extras;

    Who_Visit_Interface.Collection collection;

    View progressLayout;

    int offset = 0;

    private int pageNumber = 1;

    int position = 0;

    // check to see if it is my favorites or access history.
    private boolean flag = true;

    int loadRetryCount = 0;

    /**
     * The backing list given to the adapter in onCreate. buildItems only appends to it.
     */
    private List<Map<String, Object>> historyItems = new ArrayList<Map<String, Object>>();

    /**
     * tskId is the uid of the history entry to remove. position is passed as is to
     * TransactionDeleteCallback.
     */
    void removeHistory(int uid, int position) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
        params.add(new BasicNameValuePair("act", "his_del"));
        params.add(new BasicNameValuePair("tskId", "" + uid));

        Who_Visit_Interface.Do(activity, params, new TransactionDeleteCallback(this, position));
    }

    /**
     * For load more, the page is derived from the row count at 20 per page: 20 rows ask for page
     * 2, and 39 rows also ask for page 2. Otherwise page 1 is requested. With no adapter yet, the
     * request carries no page parameter.
     */
    void loadHistory(boolean loadmore) {

        List params = new ArrayList();

        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
        params.add(new BasicNameValuePair("act", "his_list"));

        if (adapter != null) {

            if (loadmore) {

                pageNumber = adapter.getCount() / 20 + 1;
                params.add(new BasicNameValuePair("page", "" + pageNumber));
            } else {

                pageNumber = 1;
                params.add(new BasicNameValuePair("page", "1"));
            }
        }

        Who_Visit_Interface.Do(activity, params, new TransactionHistoryCallback(this, loadmore));
    }

    /**
     * Each cached entry is stored under key "Object" and appended. Exactly 20 cached entries
     * enable load more and show the footer. Called from onCreate, the adapter is still null, so
     * the count checks are skipped. With an adapter, 20 or more rows keep load more on, and a
     * multiple of 20 shows the footer.
     */
    final List<Map<String, Object>> buildItems() {
        if (visitData != null && visitData.getList() != null) {

            for (int index = 0; index < visitData.getList().size(); ++index) {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("Object", visitData.getList().get(index));

                historyItems.add(map);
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

        return historyItems;
    }

    @Override
    public void onRefresh(LoadCallback callback) {

        // Resets to page 1. The delayed runnable runs on a Handler for the calling thread's looper
        // 1000 ms later.
        loadHistory(false);

        new Handler().postDelayed(new TransactionRefreshRunnable(this), 1000);
    }

    @Override
    public void onLoadMore(LoadCallback callback) {

        loadHistory(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Does nothing for a null context, non-positive uids or uids 1002 and 1003. Uids 1000 and 1001
     * go to OfficialInfoActivity3 without extras. Others go to UserInfoActivity2 with uid, name,
     * role and relation.
     */
    public void openUserInfo(Context context, int uid, String uname, int role, int relation) {

        if (context == null || uid <= 0 || uid == 1002
                        || uid == 1003)
            return;
        if (uid == 1000 || uid == 1001) {
            Intent i = new Intent(context, OfficialInfoActivity3.class);
            context.startActivity(i);
            return;
        }

        Intent i = new Intent(context, UserInfoActivity2.class);
        i.putExtra("uid", uid);
        i.putExtra("uname", uname);
        i.putExtra("urole", role);
        i.putExtra("relation", relation);

        // Always false here; the private flag field is not consulted.
        i.putExtra("whichActivity", false); // check to see if it is my
                                            // favorites or access
                                            // history.

        context.startActivity(i);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title icon reacts, closing this screen.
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
        setContentView(R.layout.access_history);
        progressLayout = findViewById(R.id.progress_lay);
        progressLayout.setVisibility(View.VISIBLE);
        listView = (CustomListView) findViewById(R.id.listview);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setCustomListViewListener(this);
        listView.setFooterViewVisibility(View.INVISIBLE);

        visitData = new Who_Visit_Interface();

        // Cached history is read before the network request so the screen has rows immediately. A
        // null list leaves the adapter unset.
        visitData.loadFromFile(Who_Visit_Interface.fileName("History"));

        if (visitData != null) {

            if (visitData.getList() != null) {
                adapter = new MyListingsAdapter(this, buildItems(), R.layout.visit_list_view,
                                VisitItemHolder.class);

                listView.setAdapter(adapter);
            }
        }

        listView.setOnScrollListener(new TransactionHistoryScrollListener(this));

        // Registered as the list's empty view, so it appears only while the adapter has no rows.
        TextView emptyView = (TextView) activity.findViewById(R.id.listview_empty);
        emptyView.setText(Html.fromHtml(activity.getString(R.string.not_new_data)));
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new TransactionHistoryClickListener(this));
        listView.setOnItemClickListener(new TransactionHistoryItemClickListener(this));
        listView.setEmptyView(emptyView);

        // Label shows the current time as month-day hour:minute.
        listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));

        titleIcon = (ImageView) findViewById(R.id.title_icon);
        titleIcon.setOnClickListener(this);

        // Requests page 1 from the server once the cached rows and the listeners are set.
        loadHistory(false);

        listView.setOnItemLongClickListener(new TransactionHistoryItemLongClickListener(this));

    }

}

/*
 * Shows the user's relation lists in three tabs (friends, concern and followme). Each tab has its
 * own cached list of EstateUser, and all three feed one shared item list and adapter. loadData
 * requests a 20-row page for a relation. UserFriendsCallback then shows the reply through
 * applyUsers or appendUsers, or caches it when its tab is hidden, and switchTab reuses a cache
 * before fetching. Relation counts are read from preferences and refreshed by refreshStats, which
 * the Handler runs shortly after onResume. Swipes reach TabSwipeListener through a
 * GestureDetector, and tab clicks arrive through onClick.
 */
package elvetec.Zhenfang.UserRelation;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.EstateUserCard;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.SwipeController;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserRelationStat;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity3;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.FriendsManager;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserRelationActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CustomListViewListener
{
    CustomListView listView;
    private TextView friendTab;
    private TextView concernTab;
    private TextView followmeTab;
    RelativeLayout topBar;
    View friendTabLayout;
    View concernTabLayout;
    View followmeTabLayout;
    View friendUnderline;
    View concernUnderline;
    View followmeUnderline;
    RelativeLayout progressLayout;
    /**
     * Holds the list of the tab on screen. applyUsers points it at a tab's cached list and
     * appendUsers adds to it, so a cache field and users can be the same object.
     */
    private ArrayList<EstateUser> users;
    /**
     * Time of the last successful stat reply. refreshStats sends no request within 3000 ms of it.
     */
    long lastStatTime = 0;
    /**
     * Identifies the visible tab by its TextView id. currentRelation and currentUsers map this id
     * to a relation code and to a cache.
     */
    private int currentTabId = R.id.textview_friend;
    /**
     * Retry counters shared with the callbacks. Each is reset on success or after the fourth
     * failure.
     */
    int friendsRetryCount = 0;
    int statRetryCount = 0;
    /**
     * Rows shown by the adapter. Each map holds a user under the key object and 1 under the key
     * thatTab.
     */
    ArrayList<Map<String, Object>> items;
    MyListingsAdapter adapter;
    private GestureDetector gestureDetector;

    TextView friendAmount;
    TextView concernAmount;
    TextView followmeAmount;
    private View concernButton;
    private View followmeButton;

    /**
     * Per-tab caches. Null means the tab has not been loaded yet, which makes switchTab fetch it.
     */
    ArrayList<EstateUser> friendUsers;
    ArrayList<EstateUser> concernUsers;
    ArrayList<EstateUser> followmeUsers;

    private ConnectionChangeReceiver connectionReceiver;

    void loadData(int relation, final LoadCallback callback, boolean bAppend)
    {
        // Nothing is requested unless the user setting is enabled, and in that case a callback
        // passed in is never notified.
        if (UserState.isSettingEnabled())
        {
            List<NameValuePair> nv = new ArrayList<NameValuePair>();
            nv.add(new BasicNameValuePair("lgid",
                    "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
            int rowPerPages = 20;
            nv.add(new BasicNameValuePair("rows", rowPerPages + ""));
            nv.add(new BasicNameValuePair("relation", relation + ""));
            int pageNO = 1;
            // The page number follows the size of users, the visible tab's list, using integer
            // division: with 40 users it is 40 / 20 + 1 = 3, and with 45 users it is also 3.
            if (bAppend && users != null)
            {
                pageNO = users.size() / rowPerPages + 1;
            }
            nv.add(new BasicNameValuePair("page", pageNO + ""));
            Logger.logInfo(".UserRelationActivity", "loadData...UserFriendsData... relation="
                    + relation + ",next=" + bAppend);
            FriendsManager.fetchFriends(relation, nv, new UserFriendsCallback(this, callback, relation, bAppend));
        }
    }

    /**
     * Stores a fetched first page in its relation's cache. Only when that relation belongs to the
     * visible tab does it also become the shown list and rebuild items.
     */
    void applyUsers(int relation, ArrayList<EstateUser> newUsers)
    {
        if (relation == UserRelationMgr.friend_person)
        {
            friendUsers = newUsers;
        }
        else if (relation == UserRelationMgr.attention_person)
        {
            concernUsers = newUsers;
        }
        else if (relation == UserRelationMgr.fans_person)
        {
            followmeUsers = newUsers;
        }
        // Each clause fails only when the relation belongs to a tab that is not on screen. A
        // relation code that matches none of the three constants passes all three clauses and is
        // shown.
        if ((relation != UserRelationMgr.friend_person || currentTabId == R.id.textview_friend)
                && (relation != UserRelationMgr.attention_person || currentTabId == R.id.textview_concern)
                && (relation != UserRelationMgr.fans_person || currentTabId == R.id.textview_followme))
        {
            users = newUsers;
        }
        else
        {
            return;
        }
        items.clear();

        // Two passes place users with uid 1000 ahead of all the others, keeping each group in the
        // order it arrived.
        for (int i = 0; i < users.size(); i++)
        {
            if (users.get(i).getUid() == 1000)
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("object", users.get(i));
                map.put("thatTab", 1);
                items.add(map);
            }
        }

        for (int i = 0; i < users.size(); i++)
        {
            if (users.get(i).getUid() != 1000)
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("object", users.get(i));
                map.put("thatTab", 1);
                items.add(map);
            }
        }

        // A full last page suggests there are more rows: 20 or 40 users show the load-more footer,
        // while 0 or 35 users hide it.
        if (users != null && users.size() > 0 && users.size() % 20 == 0)
        {
            listView.setFooterViewVisibility(View.VISIBLE);
        }
        else
        {
            listView.setFooterViewVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();

        listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
    }

    /**
     * Acts only when the tab actually changes. A cached list is shown at once; without a cache,
     * the first page is fetched and shown when the reply arrives.
     */
    private void switchTab(final int tabId)
    {
        int[] tabArray = new int[] { R.id.textview_friend, R.id.textview_concern, R.id.textview_followme, };
        for (int i = 0; i < tabArray.length; i++)
        {
            TextView tv = (TextView) findViewById(tabArray[i]);
        }
        if (currentTabId != tabId)
        {
            currentTabId = tabId;
            if (currentUsers() != null)
            {
                applyUsers(currentRelation(), currentUsers());
            }
            else
            {
                loadData(currentRelation(), null, false);
            }
        }
    }

    /**
     * Adds a further page to the visible tab's list, skipping users whose uid is already present.
     * Matching rows are appended to items without rebuilding the rows already shown.
     */
    final void appendUsers(int relation, ArrayList<EstateUser> newUsers)
    {
        if (newUsers != null)
        {
            Logger.logInfo(".UserRelationActivity",
                    "UserRelationActivity.showMoreContent...mlistUsers.size=" + newUsers.size());
        }
        if ((relation != UserRelationMgr.friend_person || currentTabId == R.id.textview_friend)
                && (relation != UserRelationMgr.attention_person || currentTabId == R.id.textview_concern)
                && (relation != UserRelationMgr.fans_person || currentTabId == R.id.textview_followme))
        {
            // Collects the uids of incoming users that are already in users. Both the merge into
            // users and the new item rows skip them.
            ArrayList<Integer> duplicateUids = new ArrayList<Integer>();
            if (users != null)
            {
                for (EstateUser ru : newUsers)
                {
                    for (EstateUser ou : users)
                    {
                        if (ou.getUid() == ru.getUid())
                        {
                            duplicateUids.add(ru.getUid());
                            break;
                        }
                    }
                }
                for (int i = 0; i < newUsers.size(); i++)
                {
                    if (!duplicateUids.contains(newUsers.get(i).getUid()))
                    {
                        users.add(newUsers.get(i));
                    }
                }
            }
            // The cache is pointed at the merged list, so switching away and back keeps the
            // appended rows.
            if (relation == UserRelationMgr.friend_person)
            {
                friendUsers = users;
            }
            else if (relation == UserRelationMgr.attention_person)
            {
                concernUsers = users;
            }
            else if (relation == UserRelationMgr.fans_person)
            {
                followmeUsers = users;
            }

            // As in applyUsers, new uid 1000 users come first, but only among this page's rows,
            // which follow the rows already shown.
            for (int i = 0; i < newUsers.size(); i++)
            {
                if (newUsers.get(i).getUid() == 1000 && !duplicateUids.contains(newUsers.get(i).getUid()))
                {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("object", newUsers.get(i));
                    map.put("thatTab", 1);
                    items.add(map);
                }
            }

            for (EstateUser ru : newUsers)
            {
                if (!duplicateUids.contains(ru.getUid()) && ru.getUid() != 1000)
                {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("object", ru);
                    map.put("thatTab", 1);
                    items.add(map);
                }
            }
            if (users != null && users.size() > 0 && users.size() % 20 == 0)
            {
                listView.setFooterViewVisibility(View.VISIBLE);
            }
            else
            {
                listView.setFooterViewVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();

            listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
        }
    }

    /**
     * Maps the visible tab to the relation code sent to the server: concern is 0, followme is 3,
     * and friend or any other id is 2.
     */
    final int currentRelation()
    {
        int relation = 2;
        switch (currentTabId)
        {
        case R.id.textview_concern:
            relation = 0;
            break;
        case R.id.textview_followme:
            relation = 3;
            break;
        }
        return relation;
    }

    /**
     * Returns the cache for the visible tab, falling back to friends for an unknown id. A null
     * result means the tab is not loaded yet.
     */
    private ArrayList<EstateUser> currentUsers()
    {
        ArrayList<EstateUser> usersValue;
        switch (currentTabId)
        {
        case R.id.textview_friend:
            usersValue = friendUsers;
            break;
        case R.id.textview_concern:
            usersValue = concernUsers;
            break;
        case R.id.textview_followme:
            usersValue = followmeUsers;
            break;
        default:
            usersValue = friendUsers;
            break;
        }
        return usersValue;
    }

    /**
     * Shows the three counts stored in preferences at once. It then asks the server for fresh
     * counts unless a stat reply succeeded in the last 3000 ms, and RelationStatCallback writes
     * the results back.
     */
    final void refreshStats()
    {
        int uid = AppUtil.getIntPrefOrNone(activity, AppUtil.uidKey);

        int friendCount = AppUtil.getIntPrefOrNone(this, AppUtil.friendCountKey + uid);
        // Any negative stored count is shown as 0.
        if (friendCount < 0)
        {
            friendCount = 0;
        }

        int concernCount = AppUtil.getIntPrefOrNone(this, AppUtil.flowmeCountKey + uid);
        if (concernCount < 0)
        {
            concernCount = 0;
        }

        int followmeCount = AppUtil.getIntPrefOrNone(this, AppUtil.friendOnlyCountKey + uid);
        if (followmeCount < 0)
        {
            followmeCount = 0;
        }

        friendAmount.setText(friendCount + "");
        concernAmount.setText(concernCount + "");
        followmeAmount.setText(followmeCount + "");
        // Example: a success at time T blocks new requests until T + 3000 ms. Because lastStatTime
        // starts at 0, the first call always sends a request.
        if (System.currentTimeMillis() - lastStatTime > 3000)
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("lgid",
                    "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));

            UserRelationStat.Do(activity, nameValuePairs, new RelationStatCallback(this));
        }
    }

    /**
     * Pull-to-refresh reloads page 1 of the visible tab, and the callback is told when the reply
     * arrives.
     */
    @Override
    public void onRefresh(LoadCallback callback)
    {
        loadData(currentRelation(), callback, false);

    }

    /**
     * Load-more asks for the page after the rows already held, and the reply is merged through
     * appendUsers.
     */
    @Override
    public void onLoadMore(LoadCallback callback)
    {
        loadData(currentRelation(), callback, true);
    }

    /**
     * Looks up the views, wires the tab layouts and buttons to onClick, and builds the adapter
     * over items. It must run before any load, because the callbacks and applyUsers use listView,
     * items, adapter and progressLayout.
     */
    public void initViews()
    {
        progressLayout = (RelativeLayout) activity.findViewById(R.id.progress_lay);

        friendUnderline = findViewById(R.id.friendxiass);
        // The friend tab starts selected to match the initial currentTabId. TabSwipeListener reads
        // these underlines to find the current tab.
        friendUnderline.setVisibility(View.VISIBLE);
        concernUnderline = findViewById(R.id.concernxia);
        followmeUnderline = findViewById(R.id.followmexia);

        TextView mTAddInfoTv = (TextView) activity.findViewById(R.id.empty_textview);
        mTAddInfoTv.setText(Html.fromHtml(activity.getString(R.string.not_new_data)));
        // The empty view starts hidden, and a tap on it reloads the current tab.
        mTAddInfoTv.setVisibility(View.INVISIBLE);
        mTAddInfoTv.setOnClickListener(new EmptyViewClickListener(this));

        friendTab = (TextView) findViewById(R.id.textview_friend);
        friendAmount = (TextView) findViewById(R.id.textview_friend_amount);
        friendTabLayout = findViewById(R.id.textview_friend_relative);
        friendTabLayout.setOnClickListener(this);

        concernTab = (TextView) findViewById(R.id.textview_concern);
        concernTabLayout = findViewById(R.id.textview_concern_relative);
        concernAmount = (TextView) findViewById(R.id.textview_concern_amount);
        concernButton = findViewById(R.id.concern_btn_tag);
        concernTabLayout.setOnClickListener(this);
        concernButton.setOnClickListener(this);

        followmeTab = (TextView) findViewById(R.id.textview_followme);
        followmeTabLayout = findViewById(R.id.textview_followme_relative);
        followmeAmount = (TextView) findViewById(R.id.textview_followme_amount);
        followmeButton = findViewById(R.id.followme_btn_tag);
        followmeTabLayout.setOnClickListener(this);
        followmeButton.setOnClickListener(this);

        listView = (CustomListView) findViewById(R.id.listView);
        items = new ArrayList<Map<String, Object>>();
        adapter = new MyListingsAdapter(this, items, R.layout.activity_common_item, EstateUserCard.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Enables both pull directions, which the list reports to onRefresh and onLoadMore through
        // setCustomListViewListener.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setCustomListViewListener(this);
        listView.setFooterViewVisibility(View.INVISIBLE);

        findViewById(R.id.btn_add).setOnClickListener(this);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);

        listView.setSelector(R.color.transparent);
    }

    /**
     * Feeds every touch to a GestureDetector built on first use over swipeController. A gesture
     * the detector consumes is not dispatched to the views, so the list does not handle it as
     * well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (gestureDetector == null)
        {
            gestureDetector = new GestureDetector(this, swipeController);
        }
        if (gestureDetector.onTouchEvent(ev))
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }

    /**
     * Each tab case sets its underline before calling switchTab, because TabSwipeListener chooses
     * the next tab from whichever underline is visible.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_add:
            Intent intent = new Intent(activity, UserSearchFriendActivity.class);
            startActivity(intent);
            break;
        case R.id.textview_friend_relative:
            friendUnderline.setVisibility(View.VISIBLE);
            concernUnderline.setVisibility(View.INVISIBLE);
            followmeUnderline.setVisibility(View.INVISIBLE);
            switchTab(R.id.textview_friend);
            break;
        case R.id.textview_concern_relative:
        case R.id.concern_btn_tag:
            friendUnderline.setVisibility(View.INVISIBLE);
            concernUnderline.setVisibility(View.VISIBLE);
            followmeUnderline.setVisibility(View.INVISIBLE);
            switchTab(R.id.textview_concern);
            break;
        case R.id.textview_followme_relative:
        case R.id.followme_btn_tag:
            friendUnderline.setVisibility(View.INVISIBLE);
            concernUnderline.setVisibility(View.INVISIBLE);
            followmeUnderline.setVisibility(View.VISIBLE);
            switchTab(R.id.textview_followme);
            break;
        case R.id.btn_register:
            Intent regIntent = new Intent(this, RegisterActivity3.class);
            startActivity(regIntent);
            break;
        case R.id.btn_login:
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation2);
        initViews();
        // Prefetches the relations of the tabs that are not on screen, so their caches are filled
        // before the user switches; the visible tab is loaded in onResume. With the default friend
        // tab, relations 0 and 3 are fetched here.
        if (currentRelation() != 2)
        {
            loadData(2, null, false);
        }
        if (currentRelation() != 0)
        {
            loadData(0, null, false);
        }
        if (currentRelation() != 3)
        {
            loadData(3, null, false);
        }
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the activity.
        connectionReceiver = new ConnectionChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
        filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
        registerReceiver(connectionReceiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(connectionReceiver);
    }

    /**
     * Rows are the maps that applyUsers and appendUsers build, so the user sits under the key
     * object. A null item is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> itemObj = (HashMap<String, Object>) listView.getItemAtPosition(position);
        if (itemObj != null)
        {
            EstateUser user = (EstateUser) itemObj.get("object");
            Utility.startUserInfoView(activity, user.getUid(), user.getUname(), user.getTarget(), user.getRelation(),
                    user);
        }
    }

    /**
     * Back leaves the screen only when checkDoubleBackExit reports an exit. Otherwise the key is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            boolean hasExit = AppUtils.checkDoubleBackExit(this);
            if (!hasExit)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removing the pending refresh message keeps refreshStats from running while the activity is
     * paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPause(this);
        this.handler.removeMessages(refreshMessageId);
    }

    /**
     * Schedules refreshStats 50 ms later through handler and reloads page 1 of the visible tab, so
     * returning to the screen refreshes both the counts and the list.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        StatService.onResume(this);
        this.handler.sendEmptyMessageDelayed(refreshMessageId, 50);
        loadData(currentRelation(), null, false);
    }

    /**
     * 0x55c equals 1372, the id that RefreshCallback removes when it handles the message.
     */
    private final int refreshMessageId = 0x55c;

    /**
     * Created during construction, this Handler uses that thread's Looper and passes each message
     * to RefreshCallback.
     */
    Handler handler = new Handler(new RefreshCallback(this));

    /**
     * dispatchTouchEvent wraps this controller in a GestureDetector, and the swipes it detects
     * reach TabSwipeListener.
     */
    public SwipeController swipeController = new SwipeController(new TabSwipeListener(this));
}

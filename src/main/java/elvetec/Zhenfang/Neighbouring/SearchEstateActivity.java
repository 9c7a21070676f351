/*
 * Searches estate listings or buyer intentions by keyword, with a five-entry search history and
 * three drop-down filters whose selections go out with each query. Tapping a history entry or
 * changing a filter runs search, which updates the stored history, builds the request parameters
 * and hands the reply to SearchResultCallback; loadSellUsers and loadRentUsers issue the other two
 * list requests. loadMode records which of the three requests ran last, so onLoadMore asks that
 * same request for its next page. Results live in listData, the list shared with
 * EstateUserAdapter: showUsers replaces its contents, appendUsers adds a deduplicated page, and
 * onItemClick opens the profile behind a row.
 */
package elvetec.Zhenfang.Neighbouring;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.ActivityTransition;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.EstateItemView;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.request.RentUsersRequest;
import elvetec.Zhenfang.request.SellUsersRequest;
import elvetec.Zhenfang.adapter.EstateUserAdapter;
import elvetec.Zhenfang.thirdParty.DropDownMenu;
import elvetec.Zhenfang.thirdParty.DropDownMenuListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click, list-item, pull-to-load and drop-down listener; the helper callback
 * objects created in this class all receive this activity.
 */
public class SearchEstateActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, CustomListViewListener,
        DropDownMenuListener {

    private final String logTag = ".SearchEstateActivity";

    private DropDownMenu dropDownMenu;
    /**
     * Selections from the three drop-down menus, stored by onSelected and read by search: menu 0
     * sets priceIndex, menu 1 sets typeIndex, and menu 2 sets updateTimeIndex.
     */
    private int priceIndex;
    private int typeIndex;
    private int updateTimeIndex;


    /**
     * Sent as the whichActivity extra when openUserInfo opens UserInfoActivity2.
     */
    private boolean isFromSearch = true;
    private int whichActivity;
    private int areaindex;


    int selectedType;
    boolean userClicked;
    int lastSearchSource = -1;
    int searchSource;

    private boolean hasMore = true;
    private View searchContent;

    View clean_history;

    int windowFlags;

    AutoCompleteTextView searchEdit;
    CustomListView listView;
    private EstateUserAdapter listAdapter;
    /**
     * Entries of drop-down menu 0, the price bands; search sends the selected index minus one as
     * priceid2.
     */
    final String[] wOptionsItems = {"不限", "0~50万", "50～80万", "80～120万",
            "120～170万", "170～230万", "230～300万", "300～400万", "400万以上"};
    /**
     * Entries of menu 1, the room counts; the selected index is sent unchanged as unitid2, so the
     * first entry sends 0.
     */
    final String[] mOptionsItems = {"不限", "一室", "二室", "三室", "四室", "五室以上"};
    /**
     * Entries of menu 2, the sort orders; the selected index is sent as uptimeid.
     */
    final String[] tOptionsItems = {"默认排序", "最新发布", "价格由高到低", "价格由低到高",
            "面积由大到小", "面积由小到大"};

    /**
     * Index into userTypes: 0 selects buyer intentions keyed by purposeId, 1 selects listings
     * keyed by estateId. search sends it plus one as type. Starts at 1.
     */
    int searchType = 1;

    /**
     * Carries the delayed scroll-to-top posted by showUsers.
     */
    private Handler loadHandler = new Handler(new LoadMessageCallback(this));
    Runnable refreshRunnable = new RefreshRunnable(this);
    Handler searchHandler = new Handler(new SearchMessageCallback(this));

    View history1View;
    View history2View;
    View history3View;
    View history4View;
    View history5View;

    private TextView history1Text;
    private TextView history2Text;
    private TextView history3Text;
    private TextView history4Text;
    private TextView history5Text;

    private LinearLayout historyLayout;
    private ViewFlipper flipper;

    /**
     * Rows shown by listAdapter. A result row maps "object" to its EstateUser and "thatTab" to 0;
     * the header row added by showUsers maps "object" to null and carries "type" and "hasup"
     * instead.
     */
    private List<Map<String, Object>> listData;
    TextView userTypeView;

    /**
     * Starts at 140, which is above -1, so search uses it as it is and falls back to the CityID
     * preference only when the value is -1 or lower.
     */
    int cityId = 140;
    /**
     * Results currently held; search derives the next page number from its size, and appendUsers
     * checks new entries against it.
     */
    ArrayList<EstateUser> userList;
    /**
     * Past queries, newest first, persisted under the "history" preference; search keeps at most
     * five, one for each history view.
     */
    ArrayList<String> historyList;
    RelativeLayout progressLayout;

    int areaIndex;
    int resultIndex;
    int scrollState;
    int firstVisibleItem;
    int visibleItemCount;
    String keyword;

    /**
     * Which request onLoadMore repeats: 0 for loadSellUsers, 1 for loadRentUsers, and any other
     * value for search, which sets 2.
     */
    private int loadMode = 0;
    private int isCurrentCity = 0;

    boolean isLoading = false;
    ArrayList<String> userTypes;

    /**
     * Last page requested. loadSellUsers and loadRentUsers step it by one when appending, while
     * search recomputes it from the size of userList.
     */
    private int page = 1;
    /**
     * Passed to openUserInfo as the contact role from both branches of onItemClick.
     */
    private int userRole = 1;

    private void reloadData(LoadCallback refresh, boolean isAppend) {

    }

    /**
     * Adds a further page of results below the current ones. The batch is dropped whole when it is
     * null or empty, or when its first entry is null or has a zero id for the current searchType:
     * purposeId for 0, estateId otherwise. Later entries are not checked this way.
     */
    private void appendUsers(ArrayList<EstateUser> appendUserList) {

        if (searchType == 0) {
            if (appendUserList == null || appendUserList.size() <= 0
                    || appendUserList.get(0) == null
                    || appendUserList.get(0).getPurposeId() == 0)
                return;
        } else {
            if (appendUserList == null || appendUserList.size() <= 0
                    || appendUserList.get(0) == null
                    || appendUserList.get(0).getEstateId() == 0)
                return;
        }

        // 过滤重复的用户
        ArrayList<Integer> filterUIdList = new ArrayList<Integer>();
        // filterUIdList collects the batch ids that already appear in userList. Example: userList
        // ids 3 and 5 with batch ids 5 and 7 give the filter [5], so only 7 is added. When
        // userList is null nothing is filtered, and the batch goes into listData only.
        if (null != userList) {
            for (final EstateUser appendUser : appendUserList) {
                for (final EstateUser user : userList) {

                    if (searchType == 0) {
                        if (user.getPurposeId() == appendUser.getPurposeId()) {
                            filterUIdList.add(appendUser.getPurposeId());
                            break;
                        }
                    } else {
                        if (user.getEstateId() == appendUser.getEstateId()) {
                            filterUIdList.add(appendUser.getEstateId());
                            break;
                        }
                    }

                }
            }

            // 添加到列表中
            for (int i = 0; i < appendUserList.size(); i++) {
                if (searchType == 0) {
                    if (!filterUIdList
                            .contains((appendUserList.get(i).getPurposeId()))) {
                        userList.add(appendUserList.get(i));
                    }
                } else {
                    if (!filterUIdList
                            .contains((appendUserList.get(i).getEstateId()))) {
                        userList.add(appendUserList.get(i));
                    }
                }
            }
        }

        // 添加到listData
        for (final EstateUser user : appendUserList) {

            // Builds listData rows from the same filter, so the screen gets the same entries that
            // userList received, each in the result-row format.
            if (searchType == 0) {
                if (!filterUIdList.contains((user.getPurposeId()))) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("object", user);
                    item.put("thatTab", 0);
                    listData.add(item);
                }
            } else {
                if (!filterUIdList.contains((user.getEstateId()))) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("object", user);
                    item.put("thatTab", 0);
                    listData.add(item);
                }
            }

        }

        // A batch of 20 or more is a full page and keeps the footer. A shorter batch also disables
        // pull-to-load, which stays off until showUsers turns it on again.
        if (appendUserList != null && appendUserList.size() >= 20) {
            listView.setFooterViewVisibility(View.VISIBLE);
        } else {
            listView.setPullLoadEnable(false);
            listView.setFooterViewVisibility(View.INVISIBLE);
        }

        // 通知UI
        listAdapter.notifyDataSetChanged();
        listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));
    }

    /**
     * Replaces the whole list with a fresh result. moreUsers holds the main results, and userExt
     * holds extra results that are shown below a header row.
     */
    private void showUsers(ArrayList<EstateUser> moreUsers,
                           ArrayList<EstateUser> userExt) {
        Logger.logInfo(logTag, "showContent...");

        // The same first-entry check as appendUsers. A rejected result keeps the previous list on
        // screen, unless extra results came with it: then they are shown alone under their header.
        if (searchType == 0) {
            if (moreUsers == null || moreUsers.size() <= 0
                    || moreUsers.get(0) == null
                    || moreUsers.get(0).getPurposeId() == 0) {
                if (null == userExt || userExt.size() <= 0)
                    return;
                moreUsers = new ArrayList<EstateUser>();
            }
        } else {
            if (moreUsers == null || moreUsers.size() <= 0
                    || moreUsers.get(0) == null
                    || moreUsers.get(0).getEstateId() == 0) {
                if (null == userExt || userExt.size() <= 0)
                    return;
                moreUsers = new ArrayList<EstateUser>();
            }
        }

        // userList now refers to moreUsers itself, so later appendUsers calls add to that same
        // list.
        userList = moreUsers;
        listData.clear();

        for (final EstateUser user : moreUsers) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("object", user);
            item.put("thatTab", 0);
            listData.add(item);
        }

        // Records whether main results precede the header; the header row passes this on as
        // "hasup".
        boolean upsearch_header = false;
        if (null != moreUsers && moreUsers.size() > 0) {

            upsearch_header = true;

        }

        if (null != userExt && userExt.size() > 0) {

            // header row without a user, followed by the extra results
            Map<String, Object> item_head = new HashMap<String, Object>();
            // A null object makes onItemClick ignore taps on this header row.
            item_head.put("object", null);
            item_head.put("type", searchType);
            item_head.put("hasup", upsearch_header);
            listData.add(item_head);

            for (final EstateUser user : userExt) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("object", user);
                item.put("thatTab", 0);
                listData.add(item);
            }
        }

        // Only the main results decide paging: 20 or more, one full page, enables pull-to-load.
        // The extra results are not counted.
        if (moreUsers != null && moreUsers.size() >= 20) {
            listView.setPullLoadEnable(true);
            listView.setFooterViewVisibility(View.VISIBLE);
        } else {
            listView.setPullLoadEnable(false);
            listView.setFooterViewVisibility(View.INVISIBLE);
        }

        // 通知UI
        listAdapter.notifyDataSetChanged();

        // Posts ScrollToTopRunnable to run 100 ms later on loadHandler, after this method has
        // returned.
        loadHandler.postDelayed(new ScrollToTopRunnable(this), 100);
    }

    /**
     * Shows the history view for one position and fills its text from historyList. Positions 0 to
     * 4 match the five views and any other position is ignored, so a stored list longer than five
     * shows only its first five entries.
     */
    private void showHistoryItem(int position) {

        switch (position) {
            case 0:
                history1View.setVisibility(View.VISIBLE);
                if (null != historyList)
                    history1Text.setText(historyList.get(0));
                break;
            case 1:
                history2View.setVisibility(View.VISIBLE);
                if (null != historyList)
                    history2Text.setText(historyList.get(1));
                break;
            case 2:
                history3View.setVisibility(View.VISIBLE);
                if (null != historyList)
                    history3Text.setText(historyList.get(2));
                break;
            case 3:
                history4View.setVisibility(View.VISIBLE);
                if (null != historyList)
                    history4Text.setText(historyList.get(3));
                break;
            case 4:
                history5View.setVisibility(View.VISIBLE);
                if (null != historyList)
                    history5Text.setText(historyList.get(4));
                break;
            default:
                break;
        }

    }

    /**
     * Runs a keyword search with the current filter selections. An empty search box only shows a
     * toast. With isAppend set, it requests the page after those held in userList; otherwise it
     * fetches page 1. handle is passed through to SearchResultCallback.
     */
    final void search(final LoadCallback handle, final boolean isAppend) {
        if (!AppUtils.isNotEmpty(searchEdit
                .getText().toString())) {
            AppUtils.showToastText(activity, "搜索内容不能为空！");
            return;
        }

        // move the query to the front of the history, keeping at most five entries
        if (historyList.size() < 5) {

            // Below five entries nothing is dropped: a repeated query moves to the front, and a
            // new query is inserted there.
            boolean added = false;
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(
                        searchEdit.getText().toString())) {

                    historyList.remove(i);
                    historyList.add(0, searchEdit.getText()
                            .toString());
                    added = true;
                    break;
                }
            }
            if (!added)
                historyList.add(0, searchEdit.getText()
                        .toString());

        } else {
            // At five entries, a new query drops the oldest: [a,b,c,d,e] plus x becomes
            // [x,a,b,c,d]. A repeat only moves to the front: c turns the list into [c,a,b,d,e].
            boolean added = false;
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(
                        searchEdit.getText().toString())) {

                    historyList.remove(i);
                    historyList.add(0, searchEdit.getText()
                            .toString());
                    added = true;
                    break;
                }
            }
            if (!added) {
                historyList.remove(4);
                historyList.add(0, searchEdit.getText()
                        .toString());
            }
        }
        // Saved before the city check, so the history keeps the query even when that check stops
        // the search.
        AppUtil.saveStringList(activity, "history",
                historyList);

        // Makes search the request that onLoadMore repeats.
        loadMode = 2;

        // A negative city id falls back to the CityID preference, default 0. Only a value still
        // negative after that ends the search with a prompt to choose a location.
        if (cityId <= -1)
            cityId = AppUtil.getIntPref(activity,
                    "CityID", 0);

        if (cityId <= -1) {
            end();
            AppUtils.showToastText(activity, "请选择位置");
            return;
        }

        // Stores the city used, since loadSellUsers and loadRentUsers both read their city from
        // this preference.
        AppUtil.putIntPref(activity, "CityID",
                cityId);
        AppUtil.putBooleanPref(activity,
                "Neighborhoodis", false);
        showLayoutDialog(R.string.loading_please_wait);
        historyLayout.setVisibility(View.GONE);

        isCurrentCity = 0;
        if (cityId == UserState.getFirstCid()) {
            isCurrentCity = 1;
        }

        final List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(
                MainService.getAppContext(), AppUtil.loginIdKey)));
        // searchType 0 sends type 1, and searchType 1 sends type 2.
        params.add(new BasicNameValuePair("type", "" + (searchType + 1)));
        params.add(new BasicNameValuePair("cid", "" + cityId));
        params.add(new BasicNameValuePair("unitid2", "" + typeIndex));


        // The first price entry, 不限, sends -1; the next, 0~50万, sends 0.
        params.add(new BasicNameValuePair("priceid2", "" + (priceIndex - 1)));


        Logger.logInfo(logTag, "[20130614]search_edit="
                + (searchEdit.getText().toString()));
        if (AppUtils.isNotEmpty(searchEdit
                .getText().toString())) {
            params.add(new BasicNameValuePair("q", ""
                    + searchEdit.getText().toString()));

        }

        params.add(new BasicNameValuePair("uptimeid", ""
                + updateTimeIndex));


        // The next page follows from the results held, at 20 per page: 40 held gives page 3, and
        // 45 held also gives 45/20+1 = 3. A fresh search, or one with no results held, sends page
        // 1.
        if (isAppend && null != userList) {
            page = userList.size() / 20 + 1;
            params.add(new BasicNameValuePair("page", "" + page));
        } else {
            page = 1;
            params.add(new BasicNameValuePair("page", "" + 1));
        }

        Logger.logInfo(logTag, "....[20131219]search.Do..page=" + page + "type="
                + (searchType + 1) + ",currUpdateTimeId=" + updateTimeIndex + ",unitid2="
                + typeIndex + ",priceid2=" + (priceIndex - 1));

        // The reply goes to SearchResultCallback together with this activity, handle and isAppend.
        Search.Do(activity, params, new SearchResultCallback(
                this, handle, isAppend));
    }

    /**
     * Finds and wires the search screen's views, sets up the three filter menus and loads the
     * stored history. onCreate calls it before initListView; this is the step that inflates the
     * list layout into the flipper.
     */
    private void initViews() {
        dropDownMenu = (DropDownMenu) this
                .findViewById(R.id.dropDownMenu);

        // Three menus, in the same order as the option arrays added below and as the mapping in
        // onSelected: price, rooms, sort.
        dropDownMenu.setMenuCount(3);
        dropDownMenu.setShowCount(6);
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setMenuTitleTextSize(16);
        dropDownMenu.setMenuTitleTextColor(Color.BLACK);
        dropDownMenu.setMenuListTextSize(16);
        dropDownMenu.setMenuListTextColor(Color.BLACK);
        dropDownMenu.setCheckIcon(R.drawable.ico_make);
        dropDownMenu.setUpArrow(R.drawable.arrow_up);
        dropDownMenu.setDownArrow(R.drawable.arrow_down);

        historyLayout = (LinearLayout) findViewById(R.id.history_line);
        history1View = findViewById(R.id.history_1_view);
        history1View.setOnClickListener(this);
        history2View = findViewById(R.id.history_2_view);
        history2View.setOnClickListener(this);
        history3View = findViewById(R.id.history_3_view);
        history3View.setOnClickListener(this);
        history4View = findViewById(R.id.history_4_view);
        history4View.setOnClickListener(this);
        history5View = findViewById(R.id.history_5_view);
        history5View.setOnClickListener(this);

        clean_history = findViewById(R.id.clean_history);
        clean_history.setOnClickListener(this);
        clean_history.setVisibility(View.VISIBLE);

        history1Text = (TextView) findViewById(R.id.history_1_text);
        history2Text = (TextView) findViewById(R.id.history_2_text);
        history3Text = (TextView) findViewById(R.id.history_3_text);
        history4Text = (TextView) findViewById(R.id.history_4_text);
        history5Text = (TextView) findViewById(R.id.history_5_text);

        // A null list skips this block and leaves clean_history visible; an empty list hides it.
        historyList = AppUtil.getStringListPref(activity, "history");
        if (historyList != null) {

            if (historyList.size() == 0) {
                clean_history.setVisibility(View.GONE);
            } else {
                clean_history.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < historyList.size(); i++)
                showHistoryItem(i);
        }

        List<String[]> menuItems = new ArrayList<String[]>();
        menuItems.add(wOptionsItems);
        menuItems.add(mOptionsItems);
        menuItems.add(tOptionsItems);
        dropDownMenu.setMenuItems(menuItems);
        dropDownMenu.setMenuSelectedListener(this);

        userTypeView = (TextView) findViewById(R.id.usertype);
        userTypeView.setOnClickListener(this);

        flipper = (ViewFlipper) findViewById(R.id.neighbouring_flipper);
        getLayoutInflater().inflate(
                R.layout.activity_neighbouring_view_list, flipper, true);

        searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        // FLAG_ALT_FOCUSABLE_IM keeps the focusable window from interacting with the input method
        // until onClick clears the flag when the search box is tapped.
        windowFlags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        getWindow().addFlags(windowFlags);

        int scr_w = getWindowManager().getDefaultDisplay().getWidth();
        // Suggestions drop down across the full screen width and appear once two characters are
        // typed.
        searchEdit.setDropDownWidth(scr_w);

        searchEdit.setThreshold(2);
        searchEdit.setOnClickListener(this);

        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnItemClickListener(new SearchSuggestionClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchContent = findViewById(R.id.search_content);
    }

    /**
     * Offers the two userTypes with the current searchType checked; UserTypeSelectCallback handles
     * the choice.
     */
    private void showUserTypeDialog(int i) {
        showChoiceDialog("用户类型", userTypes,
                searchType, new UserTypeSelectCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(final LoadCallback handler) {
    }

    /**
     * Fetches the next page of whichever request last set loadMode. loadMode starts at 0, so
     * before any search this loads sell users.
     */
    @Override
    public void onLoadMore(final LoadCallback handler) {
        Logger.logInfo(logTag, "....[20131219]onLoadMore..start.next...");
        if (loadMode == 0) {
            loadSellUsers(handler, true);
        } else if (loadMode == 1) {
            loadRentUsers(handler, true);
        } else {
            search(handler, true);
        }

    }

    @Override
    public void onClick(View v) {
        userClicked = true;
        switch (v.getId()) {

            // Each history view puts its entry in the search box and runs a fresh search, which
            // also moves that entry to the front of the history.
            case R.id.history_1_view:
                if (null != historyList) {
                    searchEdit.setText(historyList.get(0));
                    search(null, false);

                }
                break;
            case R.id.history_2_view:
                if (null != historyList) {
                    searchEdit.setText(historyList.get(1));
                    search(null, false);

                }
                break;
            case R.id.history_3_view:
                if (null != historyList) {
                    searchEdit.setText(historyList.get(2));
                    search(null, false);

                }
                break;
            case R.id.history_4_view:
                if (null != historyList) {
                    searchEdit.setText(historyList.get(3));
                    search(null, false);

                }
                break;
            case R.id.history_5_view:
                if (null != historyList) {
                    searchEdit.setText(historyList.get(4));
                    search(null, false);

                }
                break;
            // History is cleared only by ClearHistoryConfirmListener, after the user confirms.
            case R.id.clean_history:
                showConfirmDialog("确定清空历史记录？", "确定", "取消",
                        new ClearHistoryConfirmListener(this),
                        new ClearHistoryCancelListener(this));
                break;

            case R.id.search_edit:
                // Lets the window interact with the input method again once the search box is
                // tapped.
                getWindow().clearFlags(windowFlags);
                getWindow();
                break;

            case R.id.usertype:
                showUserTypeDialog(v.getId());
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_view);

        // initViews runs before initListView and initUserTypes, so the list layout is inflated
        // before the list views are looked up.
        initViews();

        initListView();
        initUserTypes();

        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the soft keyboard whenever this window gains
        // focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Requests type 2 users for the CityID preference city, which is 0 when unset, and makes this
     * the request that onLoadMore repeats. Appending steps page by one from its last value instead
     * of deriving it from userList as search does; a fresh load resets it to 1. SellUsersCallback
     * receives the reply along with the parameter list.
     */
    final void loadSellUsers(final LoadCallback handle, final boolean isAppend) {

        Logger.logInfo(logTag, "....getSellUsers.MyLocation.onceLocation...start...");
        loadMode = 0;
        isCurrentCity = 0;

        // Shows the progress layout that initListView hid.
        progressLayout.setVisibility(View.VISIBLE);

        AppUtil.putBooleanPref(activity,
                "Neighborhoodis", false);

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(
                MainService.getAppContext(), AppUtil.loginIdKey)));

        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("cid",
                ""
                        + AppUtil.getIntPref(activity,
                        "CityID", 0)));


        if (isAppend) {
            page += 1;
            params.add(new BasicNameValuePair("page", "" + page));
        } else {
            page = 1;
            params.add(new BasicNameValuePair("page", "" + 1));
        }


        Logger.logInfo(logTag,
                "....getSellUsers.NearbySellData.getData...start...");
        SellUsersRequest.getData(params,
                new SellUsersCallback(this, handle,
                        params, isAppend));
    }

    /**
     * Creates listData and binds it to EstateUserAdapter, so later changes to listData reach the
     * screen through notifyDataSetChanged. showUsers and appendUsers use listData, listView and
     * listAdapter, so this must run before either of them.
     */
    private void initListView() {
        listData = new ArrayList<Map<String, Object>>();

        listView = (CustomListView) activity
                .findViewById(R.id.listview);

        listView.setOnItemClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setCustomListViewListener(this);
        listView.setFooterViewVisibility(View.INVISIBLE);

        listView.setOnScrollListener(new ListScrollListener(this));

        TextView tv = (TextView) activity
                .findViewById(R.id.listview_empty);
        tv.setVisibility(View.INVISIBLE);
        tv.setOnClickListener(new EmptyViewClickListener(this));

        // The list shows this text whenever the adapter has no rows.
        listView.setEmptyView(tv);

        listView.setRefreshTime(AppUtils.formatCurrentTime("MM-dd HH:mm"));

        progressLayout = (RelativeLayout) activity
                .findViewById(R.id.progress_lay);
        progressLayout.setVisibility(View.INVISIBLE);

        listAdapter = new EstateUserAdapter(
                activity, listData, R.layout.activity_common_item,
                EstateItemView.class);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * Builds the same request as loadSellUsers but with type 1, and a CityID of 0 falls back to
     * UserState.getFirstCid(). Appending steps page by one, and RentUsersCallback receives the
     * reply and the parameters.
     */
    final void loadRentUsers(final LoadCallback handle,
                             final boolean isAppend) {

        progressLayout.setVisibility(View.VISIBLE);

        loadMode = 1;
        isCurrentCity = 0;

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(
                MainService.getAppContext(), AppUtil.loginIdKey)));

        params.add(new BasicNameValuePair("type", "1"));
        int l_cityId = AppUtil.getIntPref(activity,
                "CityID", 0);
        if (l_cityId == 0) {
            l_cityId = UserState.getFirstCid();
        }
        params.add(new BasicNameValuePair("cid", ""
                + l_cityId));


        if (isAppend) {
            page += 1;
            params.add(new BasicNameValuePair("page", "" + page));
        } else {
            page = 1;
            params.add(new BasicNameValuePair("page", "" + 1));
        }

        RentUsersRequest.getData(params,
                new RentUsersCallback(this, handle,
                        params, isAppend));
    }

    /**
     * Index 0 is buyers and index 1 is listings, matching searchType and the checked entry in
     * showUserTypeDialog.
     */
    private void initUserTypes() {

        userTypes = new ArrayList<String>();
        userTypes.add("买家");
        userTypes.add("房源");

    }

    /**
     * Opens a profile, choosing the screen by uid. A null context, a uid of 0 or less, or the ids
     * 1002 and 1003 open nothing; 1000 and 1001 open OfficialInfoActivity3 with no extras. A uid
     * equal to UserState.getCidSetting() only shows a toast saying that one's own listing or
     * intention cannot be opened. Any other uid opens UserInfoActivity2 with its details as
     * extras.
     */
    public void openUserInfo(final Context context, final int uid,
                             final String uname, final int currentContactRole, final int relationLevel,
                             final int pidOreid, final EstateUser user, final String iconImgThumb) {
        if (context != null && uid > 0 && uid != 1002
                && uid != 1003) {
            if (uid == 1000
                    || uid == 1001) {
                final Intent intent = new Intent(context,
                        OfficialInfoActivity3.class);

                context.startActivity(intent);
            } else if (uid == UserState.getCidSetting()) {
                AppUtils.showToastText(activity,
                        "不能访问自己的房源或者意向");
            } else {

                final Intent intent = new Intent(context,
                        UserInfoActivity2.class);
                intent.putExtra("uid", uid);
                intent.putExtra("uname", uname);

                intent.putExtra("urole", currentContactRole);

                intent.putExtra("relation", relationLevel);
                intent.putExtra("eudata", user);
                intent.putExtra("pidOreid", pidOreid);
                // The whichActivity extra carries the boolean isFromSearch, not the int field
                // whichActivity.
                intent.putExtra("whichActivity", isFromSearch);
                intent.putExtra("iconImgthumb", iconImgThumb);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Stores the chosen row index for the menu (0 for price, 1 for rooms, any other for sort),
     * then starts a fresh page-1 search. With an empty search box the search stops at its toast,
     * but the selection stays stored for the next search.
     */
    @Override
    public void onSelected(View tabView, int listItemIndex, int menuIndex) {
        Log.i("MainActivity", "select " + menuIndex + " column and "
                + listItemIndex + " row");
        if (menuIndex == 1) {

            this.typeIndex = listItemIndex;
        } else if(menuIndex == 0){
            priceIndex = listItemIndex;
        } else {
            this.updateTimeIndex = listItemIndex;

        }

        search(null, false);

    }

    /**
     * Opens the profile behind a tapped row. A null item, or a row whose "object" is null such as
     * the header from showUsers, does nothing. With searchType 0 it passes the purposeId and top
     * image thumbnail; otherwise it passes the estateId and plain thumbnail.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int pos, long arg3) {
        HashMap<String, Object> item = (HashMap<String, Object>) listView
                .getItemAtPosition(pos);

        if (item == null) {
            return;
        }

        final EstateUser user = (EstateUser) item.get("object");

        if (null != user) {

            // Sets the transition animations before openUserInfo starts the next activity.
            ActivityTransition.setAnimations(R.anim.activity_in,
                    R.anim.activity_out);

            if (searchType == 0)
                openUserInfo(activity, user.getUid(),
                        user.getUname(), userRole,
                        user.getRelation(), user.getPurposeId(), user,
                        user.getTopImgThumb());
            else {
                openUserInfo(activity, user.getUid(),
                        user.getUname(), userRole,
                        user.getRelation(), user.getEstateId(), user,
                        user.getImgthumb());
            }

        }

    }
}

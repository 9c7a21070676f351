/*
 * Shows a user's profile and recent posts from one of two microblog services, chosen by the type
 * extra: 2 or 3. onCreate binds the header views and calls loadShareData, which starts async
 * requests. Their callbacks fill the shared profile and shareItems fields and then post numbered
 * messages to messageHandler, and ShareViewHandler updates the header and list from them on the
 * main thread. pendingCount counts the two final replies, and every message, success or failure,
 * counts it down, so the loading dialog closes after the second one. Tapping the header button or
 * pulling up the list opens the user's page in a browser.
 */
package elvetec.Zhenfang.Share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a_2;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.custom.CustomListView;
import elvetec.Zhenfang.UI.custom.CustomListViewListener;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.adapter.MyListingsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareViewActivity extends BaseActivity implements View.OnClickListener, CustomListViewListener {
    /**
     * Taken from the tokenStr extra. The handler also reads it to build the type 3 timeline
     * request.
     */
    String token;
    /**
     * -1 when the extra is absent. Only the type 2 credential uses it.
     */
    private long expiresTime;
    /**
     * Set by SinaProfileCallback before it posts message 1. While it is null, showProfileInfo does
     * nothing.
     */
    ShareProfile profile;
    /**
     * Computed by AppUtils.dpToPx from 80 in onCreate and used as both width and height when
     * avatars are displayed.
     */
    int avatarSize;
    /**
     * Created in onCreate only when a type is given. Both image callbacks display through it.
     */
    ImageDisplayer imageLoader;

    private TextView nameView, followersView, friendsView, statusesView, locationView, descriptionView;
    private ImageView avatarView;

    /**
     * Not null after onCreate, because a missing extra becomes an empty string. The type 2 path
     * then fails in Long.parseLong.
     */
    private String shareUid;
    private int shareType;
    private String userName;
    /**
     * Replies still awaited before the dialog closes. Each type's requests end in two messages:
     * profile then timeline for type 3, and profile and timeline in either order for type 2.
     */
    private int pendingCount = 2;
    /**
     * Shared by both timeline callbacks to turn a Date into year-month-day and 24-hour time text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Filled by the timeline callbacks before they post 2 or 7. Nothing here clears it, so a
     * second load appends to the earlier items.
     */
    ArrayList<ShareItem> shareItems = new ArrayList();

    /**
     * ShareViewHandler and the callbacks use these numbers as literals, so changing a value here
     * alone has no effect. Callbacks send 10 on any failure; 10 has no case in the handler and
     * only counts down pendingCount. The type 3 profile callback sends 6 with no data instead, as
     * the timeline request is sent only on 6.
     */
    private final int MSG_PROFILE = 1;
    private final int MSG_SINA_STATUSES = 2;
    private final int MSG_UNUSED = 3;
    private final int MSG_FRIENDS_COUNT = 4;
    private final int MSG_FOOTER = 5;
    private final int MSG_TENCENT_INFO = 0x6;
    private final int MSG_TENCENT_TIMELINE = 7;
    private final int MSG_ERROR = 0x0a;


    /**
     * Built during construction on the main thread, so its callback runs there and may touch
     * views, while the callbacks post to it from wherever the SDKs call them.
     */
    Handler messageHandler = new Handler(new ShareViewHandler(this));

    /**
     * Fills the header from a type 3 profile's data object. A null argument, which
     * TencentProfileCallback sends when its reply was unusable, leaves the header and go_weibo as
     * they were.
     */
    public void showProfile(JSONObject rawdata) {
        if (rawdata == null)
            return;
        View view = findViewById(R.id.go_weibo);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);

        // Each field is set only when hasField finds it present, so a missing count keeps the
        // layout's text. For example, a fansnum of 120 shows as 120 with its label on the next
        // line.
        try {
            if (hasField(rawdata, "nick"))
                nameView.setText(rawdata.get("nick") + "");

            if (hasField(rawdata, "location"))
                locationView.setText(rawdata.get("location") + "");
            if (hasField(rawdata, "fansnum"))
                followersView.setText(rawdata.get("fansnum") + "\n听众");
            if (hasField(rawdata, "idolnum"))
                friendsView.setText(rawdata.get("idolnum") + "\n收听");
            if (hasField(rawdata, "tweetnum"))
                statusesView.setText(rawdata.get("tweetnum") + "\n微博");
            if (hasField(rawdata, "introduction"))
                descriptionView.setText(rawdata.getString("introduction") + "");
            if (hasField(rawdata, "name"))
                userName = rawdata.getString("name");

            // Appends /100 to the head URL as given. The image then reaches avatarView through
            // AvatarImageCallback.
            if (hasField(rawdata, "head"))
                ImageLoader2.loadImage(rawdata.getString("head") + "/100", StoragePaths.picDir,
                        new AvatarImageCallback(this), avatarView);
        } catch (JSONException ex) {
            // A JSON error stops at the failing field, and fields set before it stay shown.
            ex.printStackTrace();
        }
    }

    /**
     * Returns false for an empty name, an absent key or a JSONException. Otherwise the result
     * depends on testing the value's toString against the text null.
     */
    public boolean hasField(JSONObject jobj, String fieldName) {
        boolean res = false;
        try {
            if (AppUtils.isNotEmpty(fieldName) && jobj.has(fieldName)) {
                if (jobj.get(fieldName).toString() == "null")
                    res = false;
                else
                    res = true;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Opens the loading dialog and then starts the requests for the given type, which reply
     * through messageHandler. Other types start nothing.
     */
    public void loadShareData(int type) {
        showLayoutDialog(R.string.is_doing);
        switch (type) {
            case 2:
                // Builds the type 2 credential from the token and expiry taken from the intent.
                a_2 credential = WeiboAuthPrefs.createCredential(
                        token, expiresTime);
                try {
                    // The reply goes to SinaProfileCallback, which posts 1 or 10.
                    com.a.a.a.a.b statusesApi = new com.a.a.a.a.b(credential);
                    // shareUid must be numeric. If parseLong throws, no reply message is sent and
                    // the catch closes the dialog.
                    statusesApi.a(Long.parseLong(shareUid),
                            new SinaProfileCallback(this));
                    // A second request for the same uid. Its reply goes to SinaStatusCallback,
                    // which posts 2 or 10.
                    com.a.a.a.a.a timelineApi = new com.a.a.a.a.a(credential);
                    timelineApi.a(Long.parseLong(shareUid), 0L, 0L, 5, 1,
                            false, com.a.a.a.a.d.ALL, false, new SinaStatusCallback(this));
                } catch (Exception e) {
                    dismissDialogs();
                }
                break;
            case 3:
                // Type 3 sends only the profile request here. TencentProfileCallback's message 6
                // makes the handler send the timeline request, so the two run one after the other.
                com.tencent.weibo.sdk.android.b.a tencentAuth = new com.tencent.weibo.sdk.android.b.a(token);
                com.tencent.weibo.sdk.android.a.d tencentApi = new com.tencent.weibo.sdk.android.a.d(tencentAuth);
                tencentApi.a(this.activity, "json", null, this.shareUid,
                        new TencentProfileCallback(this), null, 4);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh(LoadCallback callback) {
        if (callback != null)
            callback.onLoaded(null);
    }

    @Override
    public void onLoadMore(LoadCallback callback) {
        if (callback != null)
            callback.onLoaded(null);

        openProfilePage();
    }

    /**
     * The handler calls this before looking at any message, so failure code 10 also counts. The
     * dialog closes only when the count reaches exactly zero: starting from 2, the first reply
     * leaves 1 and the second leaves 0.
     */
    public void onPendingTaskDone() {
        pendingCount--;
        if (pendingCount == 0)
            dismissDialogs();
    }

    /**
     * Fills the header from the type 2 profile, with each count's label on a second line.
     * Appending an empty string turns a null name, location or description into the text null.
     */
    public void showProfileInfo() {
        if (profile != null) {
            View view = findViewById(R.id.go_weibo);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
            ImageLoader2.loadImage(profile.profileImageUrl, StoragePaths.picDir, new ProfileImageCallback(this), avatarView);

            nameView.setText(profile.name + "");
            followersView.setText(profile.followersCount + "\n" + "粉丝");
            friendsView.setText(profile.friendsCount + "\n关注");
            statusesView.setText(profile.statusesCount + "\n微博");
            locationView.setText(profile.location + "");
            descriptionView.setText(profile.description + "");
        }
    }

    /**
     * Builds the list only when posts arrived. Each row's map holds its ShareItem under the key
     * object, and the adapter binds it into activity_share_item rows with ShareItemViewHolder.
     */
    public void showSinaItems() {
        if (this.shareItems.size() > 0) {
            CustomListView listView = (CustomListView) activity.findViewById(R.id.listview_share);
            // Pull-up stays on so onLoadMore can open the profile page, while pull-down refresh is
            // off.
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(false);
            listView.setCustomListViewListener(this);

            ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            for (ShareItem item : this.shareItems) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("object", item);
                listData.add(map);
            }
            MyListingsAdapter adapter = new MyListingsAdapter(activity, listData,
                    R.layout.activity_share_item, ShareItemViewHolder.class);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Same list setup as showSinaItems. The handler runs it for message 7.
     */
    public void showTencentItems() {
        if (this.shareItems.size() > 0) {
            CustomListView listView = (CustomListView) activity.findViewById(R.id.listview_share);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(false);
            listView.setCustomListViewListener(this);

            ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            for (ShareItem item : this.shareItems) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("object", item);
                listData.add(map);
            }
            MyListingsAdapter adapter = new MyListingsAdapter(activity, listData,
                    R.layout.activity_share_item,
                    ShareItemViewHolder.class);
            listView.setAdapter(adapter);
        }
    }


    /**
     * Same as showSinaItems, but it also hides the footer. The handler runs it for message 5.
     */
    public void showItemsHideFooter() {
        if (this.shareItems.size() > 0) {
            CustomListView listView = (CustomListView) activity.findViewById(R.id.listview_share);
            listView.setPullLoadEnable(true);
            // INVISIBLE hides the footer but keeps its space, and pull-up stays enabled.
            listView.setFooterViewVisibility(View.INVISIBLE);
            listView.setPullRefreshEnable(false);
            listView.setCustomListViewListener(this);

            ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            for (ShareItem item : this.shareItems) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("object", item);
                listData.add(map);
            }
            MyListingsAdapter adapter = new MyListingsAdapter(activity, listData,
                    R.layout.activity_share_item, ShareItemViewHolder.class);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Opens the user's page in a browser app: type 2 by the numeric uid, type 3 by the name from
     * the profile reply. Other types do nothing.
     */
    public void openProfilePage() {
        switch (shareType) {
            case 2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://m.weibo.com/u/" + shareUid)));
                break;
            case 3:
                // userName is null until showProfile reads a name field, in which case the URL
                // ends in the text null.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://1.t.qq.com/" + this.userName)));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the go_weibo button registers this listener, in showProfile and showProfileInfo.
        switch (v.getId()) {
            case R.id.go_weibo:
                openProfilePage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_view);
        // -1 marks a missing type. The screen then binds no views and starts no dialog or request.
        shareType = getIntent().getIntExtra("type", -1);
        shareUid = getIntent().getStringExtra("share_uid");
        if (shareUid == null)
            shareUid = "";
        // Defaults to -1 when the extra is absent.
        expiresTime = (long) getIntent().getLongExtra("expiresTime", -1L);

        if (shareType != -1) {
            imageLoader = new ImageDisplayer();
            nameView = (TextView) findViewById(R.id.name);
            followersView = (TextView) findViewById(R.id.followers_count);
            friendsView = (TextView) findViewById(R.id.friends_count);
            statusesView = (TextView) findViewById(R.id.statuses_count);
            locationView = (TextView) findViewById(R.id.location);
            descriptionView = (TextView) findViewById(R.id.description);
            avatarView = (ImageView) findViewById(R.id.profile_image);
            // Set before loadShareData so the image callbacks have a size when they run.
            this.avatarSize = AppUtils.dpToPx(this.activity, 80.0F);

            TextView shareTitleView = (TextView) findViewById(R.id.weibo_title);

            switch (shareType) {
                case 2:
                    shareTitleView.setText(R.string.sina_weibo);
                    token = getIntent().getStringExtra("tokenStr");
                    // Reset to the two final replies this type produces before its requests start.
                    pendingCount = 2;
                    loadShareData(shareType);
                    break;
                case 3:
                    shareTitleView.setText(R.string.tencent_weibo);
                    token = getIntent().getStringExtra("tokenStr");
                    pendingCount = 2;
                    loadShareData(shareType);
                    break;
                default:
                    break;
            }
        }

    }
}

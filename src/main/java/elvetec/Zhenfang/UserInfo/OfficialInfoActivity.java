/*
 * Shows the profile of the service account with uid 1000. onCreate sizes a four-column photo grid
 * from the screen width, sets it up empty, starts loading that account's info through
 * UserInfoCache, and loads a bundled HTML page into the WebView. refreshPhotos rebuilds the grid
 * from the loaded userInfo. The click handler opens a chat with the same uid, places a phone call
 * or opens the trade-help screen.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.TradeHelp.TradeHelpActivity;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;
import elvetec.Zhenfang.cache.UserInfoCache;

import java.util.ArrayList;

public class OfficialInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private View talkView;
	private View phoneView;
	private View transHelpView;
	UserInfo userInfo;
	ProgressBar progressBar;
	private static String TAG = MyInfoActivity.class.getSimpleName();
	GridView photoGrid;
	private ListViewAdapterHelper photoAdapter;
	ArrayList<PhotoRecord> photoItems;
	/**
	 * Uid of the account whose info and photos are loaded. The chat intent uses the literal 1000
	 * rather than this field.
	 */
	final int serviceUid = 1000;
	ImageDisplayer imageLoader;
	boolean noPhotos = false;
	private WebView webView;
	int columnWidth = 0;

	/**
	 * photoItems and photoAdapter are created here, so this has to run before refreshPhotos;
	 * onCreate calls it before loadPhotoList for that reason.
	 */
	private void setupPhotoGrid() {
		PhotoItemViewBinder binder2 = new PhotoItemViewBinder(this);
		photoAdapter = new ListViewAdapterHelper(this.getLayoutInflater(),
				binder2);
		photoItems = new ArrayList<PhotoRecord>();
		photoAdapter.updateList(photoGrid, photoItems);
		photoGrid.getLayoutParams().height = columnWidth;
		photoGrid.setColumnWidth(columnWidth);
		photoGrid.setOnItemClickListener(new OfficialPhotoItemClickListener(
				this));
	}

	/**
	 * Does nothing while userInfo is null. Non-portrait photos are inserted at index 0, which
	 * reverses their order, and then the portrait goes in front. Example: A, P (portrait), B gives
	 * B, A after the loop and then P, B, A. If more than one image has portrait status 1, only the
	 * last of them is kept.
	 */
	final void refreshPhotos() {
		if (userInfo != null) {
			ArrayList<UserInfo.ImgData> infos = userInfo.getImgdatas();
			photoItems.clear();
			PhotoRecord portrait = null;
			if (infos != null) {
				for (int i = 0; i < infos.size(); i++) {
					PhotoRecord photo = new PhotoRecord();
					photo.smallImagePath = infos.get(i).getThumb();
					photo.imagePath = infos.get(i).getLarge();
					photo.flag = infos.get(i).getType();
					photo.status = infos.get(i).getPortrait();
					Logger.logInfo(TAG, "[20140116]ImgDataList " + i + ":"
							+ photo.smallImagePath + ",p=" + photo.status);
					if (photo.status == 1) {
						portrait = photo;
					} else {
						photoItems.add(0, photo);
					}
				}
			}
			// the portrait always goes first
			if (portrait != null) {
				photoItems.add(0, portrait);
			}
			// With no photos at all, one add-button entry is shown and noPhotos is set true.
			if (photoItems.size() == 0) {
				PhotoRecord first = new PhotoRecord();
				first.isAddButton = true;
				photoItems.add(first);
				noPhotos = true;
			} else {
				noPhotos = false;
			}
			Logger.logInfo(TAG,
					"[20140116]ImgDataList.size()=" + photoItems.size());
			// More than four items need a second row, so the grid is fixed at two column widths
			// plus a 5dp gap. Four or fewer wrap their content.
			if (photoItems.size() > 4) {
				photoGrid.getLayoutParams().height = columnWidth * 2
						+ AppUtils.dpToPx(this.activity, 5.0F);
			} else {
				photoGrid.getLayoutParams().height = GridView.LayoutParams.WRAP_CONTENT;
			}
			photoAdapter.notifyAdapter(photoGrid);
		}
	}

	private void loadPhotoList() {
		progressBar.setVisibility(View.VISIBLE);
		UserInfoCache.loadUserInfo(serviceUid, new OfficialInfoLoadCallback(
				this));
	}
	private String getOfficialUrl() {
		return "file:///android_asset/wap/offical.html";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.talk_to:
			// The chat opens only after userInfo has loaded. Any existing chat activity is
			// finished first, so a single chat screen exists after the tap.
			if (userInfo != null) {
				if (ChattingActivity.getActivity() != null) {
					ChattingActivity.getActivity().finish();
				}

				Intent intent = new Intent(activity, ChattingActivity.class);
				intent.putExtra("anotherUid", 1000);
				intent.putExtra("anotherRole", 1);
				intent.putExtra("anotherName", "样例客服");
				intent.putExtra("relation", -1);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			}
			break;
		case R.id.phonecall:
			Intent intent = new Intent();
			// ACTION_CALL dials at once instead of showing the dialer, which needs the CALL_PHONE
			// permission at runtime.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + "+862055501234"));
			startActivity(intent);
			break;
		case R.id.transhelp:
			startActivity(new Intent(this.getApplicationContext(),
					TradeHelpActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logInfo(TAG, "[lifecycle]onCreate...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_officeinfo);
		// Four columns share the screen width minus 35dp of spacing. Example: a 1080px screen at
		// density 3 gives (1080 - 105) / 4 = 243px, with integer division dropping the .75.
		columnWidth = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(
				this.activity, 35.0F)) / 4;
		imageLoader = new ImageDisplayer();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		backButton = (ImageView) findViewById(R.id.title_icon);
		backButton.setOnClickListener(this);
		talkView = findViewById(R.id.talk_to);
		talkView.setOnClickListener(this);
		phoneView = findViewById(R.id.phonecall);
		phoneView.setOnClickListener(this);
		transHelpView = findViewById(R.id.transhelp);
		transHelpView.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		photoGrid = (GridView) findViewById(R.id.photo_gridview);
		setupPhotoGrid();
		loadPhotoList();
		webView.loadUrl(getOfficialUrl());
	}

}

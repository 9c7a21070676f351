/*
 * Tests tab 0, the nearby list, against the test server, with the seller and 21 listings from
 * NearbySeed. open() saves city 139 and waits for the first page. The tests cover the first-start
 * city pick and paging, opening rows (including one's own listing), the region, room, price and
 * user-type filters, the keyword search with its history and suggestions, and the logged-out
 * panel, login dialog and connection broadcasts. Pickers are answered either through activity
 * results or by clicking rows of the latest dialog (clickDialogItem). Results are read from
 * currentUsers once the asynchronous loads settle.
 */
package elvetec.Zhenfang.Neighbouring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.ListActivity;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.location.LocationHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tab 0 against the replacement server.
 */
public class NeighbouringActivityTest extends AppTestBase {

	@Before
	public void seed() {
		// NearbySeed creates the seller and listings only once per server, but reloads the city
		// list for each test.
		NearbySeed.seed(server);
	}

	/** Opens tab 0 with 深圳 already chosen, once the listings have loaded. */
	private NeighbouringActivity open() {
		AppUtil.putIntPref(app, "FIRST", 3);
		AppUtil.putIntPref(app, "CityID", 139);
		NeighbouringActivity act = Robolectric.buildActivity(NeighbouringActivity.class).setup().get();
		// At least 20 rows means the first page of the seller's 21 listings has arrived.
		idleUntil(() -> act.currentUsers != null && act.currentUsers.size() >= 20);
		return act;
	}

	/**
	 * Clicks row `position` in the first ListView inside the latest dialog.
	 */
	private static void clickDialogItem(int position) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = NearbySeed.findList(d.getWindow().getDecorView());
		list.performItemClick(null, position, position);
	}

	/**
	 * True when every row is the seller's, and also for an empty list.
	 */
	private static boolean onlySeller(ArrayList<EstateUser> rows) {
		for (EstateUser u : rows)
			if (u.getUid() != NearbySeed.sellerUid)
				return false;
		return true;
	}

	@Test
	public void firstStartPicksCityThenListsPagesAndOpensRows() {
		// With no city saved, the first start asks for one: it opens ListActivity with type 1 for
		// a result.
		NeighbouringActivity act = Robolectric.buildActivity(NeighbouringActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(act);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(ListActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(1, pick.intent.getIntExtra("type", 0));
		// Returning id 139 sets the title to 深圳 and saves 139 as CityID.
		shadow.receiveResult(pick.intent, 1, new Intent().putExtra("id", 139));
		assertEquals("深圳", act.titleText.getText().toString());
		assertEquals(139, AppUtil.getIntPref(app, "CityID", 0));

		idleUntil(() -> act.currentUsers != null && act.currentUsers.size() == 20);
		// Gives any further loading a second to finish, so the check below sees the settled list.
		NearbySeed.pause(1000);
		assertTrue(onlySeller(act.currentUsers));
		// A page holds 20 rows, so loading more brings the 21st listing and a no-more-data toast.
		act.onLoadMore(new LoadCallback() {
			public void onLoaded(Object result) {
			}
		});
		idleUntil(() -> act.currentUsers.size() == 21);
		assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());

		ListView list = act.listView;
		// The first data row sits after the header views; clicking it opens the seller's profile.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent user = shadow.getNextStartedActivity();
		assertEquals(UserInfoActivity2.class.getName(), user.getComponent().getClassName());
		assertEquals(NearbySeed.sellerUid, user.getIntExtra("uid", 0));
		// pidOreid carries the clicked row's estate id.
		assertEquals(act.currentUsers.get(0).getEstateId(), user.getIntExtra("pidOreid", 0));

		// The arguments given here open OfficialInfoActivity3, not UserInfoActivity2.
		act.openUserProfile(act, 1000, "客服", 1, 0, 0, null, null);
		assertEquals(OfficialInfoActivity3.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// Clears the started-activity queue, so the null check below only sees what the next click
		// starts.
		shadow.clearNextStartedActivities();
		// Saved as the current user, the seller clicking their own listing starts nothing and gets
		// a toast instead.
		AppUtil.putIntPref(app, AppUtil.uidKey, NearbySeed.sellerUid);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertNull(shadow.getNextStartedActivity());
		assertEquals("不能访问自己的房源或者意向", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filtersSearchWithRegionPriceRoomsAndReportNoMatch() {
		System.setProperty("zhenfang.loc.lat", "22.5531"); // the phone at 景田花园
		System.setProperty("zhenfang.loc.lng", "114.0418");
		System.setProperty("zhenfang.loc.addr", "深圳市福田区景田路");
		NeighbouringActivity act = open();
		ShadowActivity shadow = shadowOf(act);

		act.findViewById(R.id.filter1).performClick();
		ShadowActivity.IntentForResult region = shadow.getNextStartedActivityForResult();
		assertEquals(DiyuSelectorActivity.class.getName(), region.intent.getComponent().getClassName());
		// Area 13911 holds only the listing in garden 11.
		shadow.receiveResult(region.intent, 10000, new Intent().putExtra("cid", 139).putExtra("did", 1391)
				.putExtra("aid", 13911).putExtra("CName", "深圳").putExtra("DName", "福田").putExtra("AName", "香蜜湖"));
		idleUntil(() -> act.currentUsers.size() == 1 && act.currentUsers.get(0).getGid() == 11);
		assertEquals("香蜜湖", ((TextView) act.findViewById(R.id.filter1_text)).getText().toString());

		// back to all of 深圳, then three rooms (row 3 of the picker): the same one listing
		shadow.receiveResult(region.intent, 10000, new Intent().putExtra("cid", 139).putExtra("did", -1)
				.putExtra("aid", -1).putExtra("CName", "深圳").putExtra("DName", "").putExtra("AName", ""));
		idleUntil(() -> act.currentUsers.size() == 20 && act.currentUsers.get(0).getGid() == 11); // newest first

		// 附近 (with a fresh fix): nearest first, the twenty at 景田花园 before the one at 香蜜湖一号
		idleUntil(() -> LocationHelper.queueLocation(app, null) != null);
		// With did -2, rows are sorted nearest first. The phone sits at garden 12, so the whole
		// first page is garden 12's 20 listings and garden 11's falls onto the next page.
		shadow.receiveResult(region.intent, 10000, new Intent().putExtra("cid", 139).putExtra("did", -2)
				.putExtra("aid", -1).putExtra("CName", "深圳").putExtra("DName", "附近").putExtra("AName", ""));
		idleUntil(() -> act.currentUsers.size() == 20 && act.currentUsers.get(0).getGid() == 12);
		assertEquals(12, act.currentUsers.get(19).getGid());
		shadow.receiveResult(region.intent, 10000, new Intent().putExtra("cid", 139).putExtra("did", -1)
				.putExtra("aid", -1).putExtra("CName", "深圳").putExtra("DName", "").putExtra("AName", ""));
		idleUntil(() -> act.currentUsers.size() == 20 && act.currentUsers.get(0).getGid() == 11);
		act.findViewById(R.id.filter3).performClick();
		// Row 3 of the room picker leaves only the listing with unitid 4.
		clickDialogItem(3);
		idleUntil(() -> act.currentUsers.size() == 1 && act.currentUsers.get(0).getUnitid() == 4);

		// any rooms, 170万~230万 (row 5 of the price picker): the twenty two-room listings
		act.findViewById(R.id.filter3).performClick();
		clickDialogItem(0);
		idleUntil(() -> act.currentUsers.size() == 20);
		act.findViewById(R.id.filter2).performClick();
		// Price row 5 keeps the listings priced at 200, not the one at 600, so all 20 rows are
		// garden 12's.
		clickDialogItem(5);
		idleUntil(() -> act.currentUsers.size() == 20 && act.currentUsers.get(0).getPriceid() == 200
				&& act.currentUsers.get(19).getPriceid() == 200);

		// no buyer at all in 深圳: the no-match dialog
		act.searchType = 0;
		act.findViewById(R.id.filter4).performClick();
		clickDialogItem(1);
		String none = act.getString(R.string.search_not_match_data_buyer);
		idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& NearbySeed.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), none) != null);
	}

	@Test
	public void searchKeepsHistorySuggestsGardensAndSwitchesUserType() {
		NeighbouringActivity act = open();
		// The mark button shows the search bar; its first tag reads 免个税.
		act.findViewById(R.id.mark).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.search_bar).getVisibility());
		TextView mark1 = (TextView) act.findViewById(R.id.mark1);
		assertEquals("免个税", mark1.getText().toString());

		// typing offers the matching gardens of the city
		act.searchEdit.setText("香蜜");
		// Suggestions load asynchronously, so the test waits for a non-empty adapter before
		// reading its first garden.
		idleUntil(() -> act.searchEdit.getAdapter() != null && act.searchEdit.getAdapter().getCount() > 0);
		assertEquals("香蜜湖一号", ((GardenAdapter) act.searchEdit.getAdapter()).getGarden(0).getName());

		// keyword and the 免个税 toggle: the one tagged listing
		mark1.performClick();
		act.findViewById(R.id.search_btn).performClick();
		// Keyword plus the 免个税 tag leaves only the listing with sellMark1 set.
		idleUntil(() -> act.currentUsers.size() == 1 && act.currentUsers.get(0).getSellMark1() == 1);

		// five entries at most, newest first, a repeat moves to the front
		for (String q : new String[] { "景田", "福田", "香蜜", "深圳", "花园", "南山" }) {
			act.searchEdit.setText(q);
			act.findViewById(R.id.go_search).performClick();
		}
		assertEquals(Arrays.asList("南山", "花园", "深圳", "香蜜", "福田"), AppUtil.getStringListPref(app, "history"));
		act.findViewById(R.id.clean_history).performClick();
		// Clearing the history asks for confirmation, and only 确定 empties it.
		NearbySeed.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		List<String> left = AppUtil.getStringListPref(app, "history");
		assertTrue(left == null || left.isEmpty());

		// in the search bar the title picks buyers or listings
		act.findViewById(R.id.mark).performClick();
		act.findViewById(R.id.shenfeng).performClick();
		// Row 0 of the title picker switches to buyers, and the first tag changes with it.
		clickDialogItem(0);
		assertEquals("买家", act.titleText.getText().toString());
		assertEquals("婚房", mark1.getText().toString());
	}

	@Test
	public void loggedOutShowsLoginPanelAndLoginDialog() {
		// No user is saved here, so the tab shows the login panel.
		NeighbouringActivity act = open();
		View panel = act.findViewById(R.id.regipanel);
		act.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// After four seconds of main-looper time the panel is hidden.
		assertEquals(View.GONE, panel.getVisibility());

		// This broadcast brings the login panel back.
		app.sendBroadcast(new Intent("elvetec.Zhenfang.BC.ACT_IS_LOGIN_TiTLE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());

		// This broadcast opens a dialog whose 登录/注册 button leads to LoginActivity.
		app.sendBroadcast(new Intent("elvetec.Zhenfang.BC.ACT_IS_LOGIN"));
		shadowOf(Looper.getMainLooper()).idle();
		NearbySeed.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录/注册").performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// the title bar warns while the server connection is lost and turns normal once it is back
		app.sendBroadcast(new Intent("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR"));
		shadowOf(Looper.getMainLooper()).idle();
		// The broadcasts switch the top bar's background resource between the warning bar and the
		// normal bar.
		assertEquals(R.drawable.bg_topbar_warn, shadowOf(act.topBar.getBackground()).getCreatedFromResId());
		app.sendBroadcast(new Intent("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bg_topbar, shadowOf(act.topBar.getBackground()).getCreatedFromResId());
	}
}

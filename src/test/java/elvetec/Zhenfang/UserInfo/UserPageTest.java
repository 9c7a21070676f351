/*
 * Opens another user's page and the screens reached from it, logged in or out, against accounts
 * made on the replacement server. seed registers a seller with a mobile number that can be called,
 * one listing in garden 1 whose description holds PHONE, and a buyer with no data. Most tests open
 * the seller's page on that listing through openListing, click a view, then check the next started
 * intent or the server's state read back through post. Lists inside dialogs are reached by
 * searching a dialog's views for the first AdapterView.
 */
package elvetec.Zhenfang.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.Chat.My_Favorites_Activity;
import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.SameDistrictActivitiy;
import elvetec.Zhenfang.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's page, intention details, the advisor and service-account pages and the web page
 * against the replacement server.
 */
public class UserPageTest extends UserPageBase {
	/**
	 * PHONE is put in the listing's description, so tests can check whether the page shows or
	 * hides it.
	 */
	static final String PHONE = "13900139000";
	String seller, buyer;
	int sellerUid;

	@Before
	public void seed() {
		seller = phoneAccount("卖家甲");
		sellerUid = uid(seller);
		addEstate(seller, "南北通透，电话" + PHONE, 1);
		buyer = account();
	}

	/**
	 * The uname extra is always 卖家甲, whatever uid is opened; role is passed as urole.
	 */
	private UserInfoActivity2 open(int uid, int role) {
		Intent i = new Intent(app, UserInfoActivity2.class).putExtra("uid", uid).putExtra("uname", "卖家甲").putExtra("urole", role);
		return Robolectric.buildActivity(UserInfoActivity2.class, i).setup().get();
	}

	/** The seller's page opened on the first listing's detail. */
	private UserInfoActivity2 openListing() {
		return openListing(sellerUid, "华景新城");
	}

	/**
	 * Waits for the garden name, then switches to listings and waits for viewMode 0 and 90平米, the
	 * area that addEstate posts.
	 */
	private UserInfoActivity2 openListing(int uid, String garden) {
		UserInfoActivity2 act = open(uid, 1);
		idleUntil(() -> garden.equals(shown(act, R.id.gardename1)));
		act.findViewById(R.id.mylistings).performClick();
		idleUntil(() -> act.viewMode == 0 && "90平米".equals(shown(act, R.id.area1)));
		return act;
	}

	/**
	 * Reads the relation from the buyer's session to the seller. The tests expect 0 after
	 * following and 1 after reporting.
	 */
	private int relation() {
		return post("user_info.php", "lgid", lgid(buyer), "uid", "" + sellerUid).getAsJsonObject("detail")
				.get("relation").getAsInt();
	}

	private JsonArray favourites(String lname) {
		return post("user_plus.php", "lgid", lgid(lname), "act", "fav_list").getAsJsonArray("list");
	}

	@Test
	public void pageShowsListingsAndDetailAndRecordsVisit() {
		login(buyer);
		UserInfoActivity2 act = openListing();
		// openListing waited for the bare garden name; once the listing detail shows, the same
		// view has a middle dot in front.
		assertEquals("\u00b7华景新城", shown(act, R.id.gardename1));
		assertTrue(shown(act, R.id.udesc), shown(act, R.id.udesc).contains(PHONE));
		// Opening the page records a visit, and the seller's first visitor entry is the buyer.
		JsonArray visits = post("user_plus.php", "lgid", lgid(seller), "act", "visit_me_list").getAsJsonArray("list");
		assertEquals(uid(buyer), visits.get(0).getAsJsonObject().get("uid").getAsInt());
	}

	@Test
	public void loggedOutPageHidesNumbersAndAsksToLogIn() {
		UserInfoActivity2 act = openListing();
		// Logged out, the description is shown without the number it contains.
		assertTrue(shown(act, R.id.udesc), !shown(act, R.id.udesc).contains(PHONE));
		act.findViewById(R.id.collect).performClick();
		assertEquals("用户未登录，请登录再尝试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText());
	}

	@Test
	public void followFavouriteAndBlacklist() {
		login(buyer);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.add_attention).performClick();
		confirm();
		// The follow is checked twice: once on the server and once on the button's label.
		idleUntil(() -> relation() == 0);
		idleUntil(() -> getString(R.string.add_attention_no).equals(shown(act, R.id.add_attention_text)));

		act.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(buyer).size() == 1);
		// Drawables are compared through their constant state, since two getDrawable calls give
		// different objects.
		idleUntil(() -> act.collectIcon.getDrawable().getConstantState()
				.equals(app.getResources().getDrawable(R.drawable.collect_1).getConstantState()));
		act.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(buyer).size() == 0);

		act.findViewById(R.id.add_report).performClick();
		// Reporting picks item 0 of the reason dialog and confirms, and the relation becomes 1.
		pickItem(0);
		confirm();
		idleUntil(() -> relation() == 1);
	}

	private String getString(int id) {
		return app.getString(id);
	}

	@Test
	public void callShowsTheNumberAndDials() {
		login(buyer);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.dial_phone).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog shows the seller's login name, which phoneAccount also registered as the
		// mobile number, so the call dials that name.
		assertEquals(seller, ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
		d.findViewById(R.id.sure_btn).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + seller, call.getData().toString());
	}

	@Test
	public void chatOpensTheConversation() {
		// The buyer has an intention both on the server and in the app's files before the page
		// opens; the chat then targets the seller's uid.
		addPurpose(buyer, "想买两房");
		login(buyer);
		fetchOwnItems(buyer, 0);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.talk_to).performClick();
		Intent chat = nextStarted();
		assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(sellerUid, chat.getIntExtra("anotherUid", 0));
	}

	@Test
	public void sameGardenListsOtherListingsAndOpensThem() {
		// Two more accounts list in garden 2. The owner's page is opened there, and the garden
		// list must show one row, the other account's.
		String owner = account(), other = account();
		addEstate(owner, "珠江边", 2);
		addEstate(other, "同小区", 2);
		login(buyer);
		UserInfoActivity2 act = openListing(uid(owner), "珠江帝景");
		act.findViewById(R.id.samedistrict).performClick();
		Intent same = nextStarted();
		assertEquals(SameDistrictActivitiy.class.getName(), same.getComponent().getClassName());
		SameDistrictActivitiy list = Robolectric.buildActivity(SameDistrictActivitiy.class, same).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.mylistingslistview);
		idleUntil(() -> rows.getAdapter() != null
				&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
		// Position is offset by the header count so the click hits the first data row.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent page = nextStarted();
		assertEquals(uid(other), page.getIntExtra("uid", 0));
	}

	@Test
	public void gardenPageOpensTheWebPage() {
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.gdedail).performClick();
		Intent web = nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The garden page's url names gid 1, the garden of the seller's listing.
		assertTrue(web.getStringExtra("url").contains("wap/gdetail.php?gid=1"));
	}

	@Test
	public void intentionDetailsShowAndCollect() {
		int pid = addPurpose(buyer, "想买两房");
		login(seller);
		UserInfoActivity2 act = open(uid(buyer), 0);
		act.findViewById(R.id.intentionbtn).performClick();
		idleUntil(() -> shown(act, R.id.udesc) != null && shown(act, R.id.udesc).contains("想买两房"));
		act.findViewById(R.id.intention1).performClick();
		Intent i = nextStarted();
		IntentionDetailsActivtiy details = Robolectric.buildActivity(IntentionDetailsActivtiy.class, i).setup().get();
		idleUntil(() -> shown(details, R.id.descripTion1) != null && shown(details, R.id.descripTion1).contains("想买两房"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.fiveyear).getVisibility()); // the wish's mark 2
		assertEquals("急购", shown(details, R.id.fiveyear));
		details.findViewById(R.id.collect).performClick();
		// Collecting the intention puts it in the seller's favourites, keyed by the id addPurpose
		// returned.
		idleUntil(() -> favourites(seller).size() == 1);
		assertEquals(pid, favourites(seller).get(0).getAsJsonObject().get("tskid").getAsInt());

		// opened from 我的收藏, the details show the owner's row, which opens the owner's page
		My_Favorites_Activity fav = Robolectric.buildActivity(My_Favorites_Activity.class).setup().get();
		// Opened from the favourites list, the details show the owner's row.
		// peekNextStartedActivity waits without taking the intent, which the next line then reads.
		ListView rows = (ListView) findItems(fav.getWindow().getDecorView());
		idleUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
		IntentionDetailsActivtiy again = Robolectric.buildActivity(IntentionDetailsActivtiy.class, nextStarted()).setup().get();
		View owner = again.findViewById(R.id.hehehe);
		assertEquals(View.VISIBLE, owner.getVisibility());
		owner.performClick();
		idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(uid(buyer), shadowOf(again).getNextStartedActivity().getIntExtra("uid", 0));
	}

	@Test
	public void advisorChatsWithServiceAndOpensServiceAccount() {
		login(buyer);
		OneAnswerActivity menu = Robolectric.buildActivity(OneAnswerActivity.class).setup().get();
		menu.findViewById(R.id.transfer).performClick();
		Intent chat = nextStarted();
		// The advisor's chat goes to uid 1000, and the service account page dials its number
		// without separators.
		assertEquals(1000, chat.getIntExtra("anotherUid", 0));
		menu.findViewById(R.id.jieshao).performClick();
		Intent account = nextStarted();
		OfficialInfoActivity3 page = Robolectric.buildActivity(OfficialInfoActivity3.class, account).setup().get();
		page.findViewById(R.id.phone1).performClick();
		assertEquals("tel:02055501234", nextStarted().getData().toString());
	}

	/**
	 * Clicks the given position in the latest dialog's list, passing the position as the item id
	 * too.
	 */
	static void pickItem(int position) {
		AdapterView<?> list = findItems(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		list.performItemClick(null, position, position);
	}

	/**
	 * Depth-first, in child order; the root itself counts. It returns the first AdapterView found,
	 * or null if there is none.
	 */
	static AdapterView<?> findItems(View root) {
		if (root instanceof AdapterView)
			return (AdapterView<?>) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				AdapterView<?> v = findItems(((ViewGroup) root).getChildAt(i));
				if (v != null)
					return v;
			}
		return null;
	}

	@Test
	public void shareSendsThePageToAWeChatFriend() {
		UserInfoActivity2 act = openListing();
		// Earlier requests are cleared so the count of one belongs to this share. The two picks
		// answer two dialogs in turn.
		WXAPIFactory.sentRequests.clear();
		act.findViewById(R.id.sharetx).performClick();
		pickItem(1);
		pickItem(0);
		idleUntil(() -> WXAPIFactory.sentRequests.size() == 1);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		// The request goes to a chat session, and its web page url carries the seller's uid.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(req.message.description.contains("我看上了这套房"));
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("uid=" + sellerUid));
	}

	@Test
	public void imageViewerDownloadsSavesAndSends() {
		// Both the full and the small image lists hold the same server image.
		ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.url() + "files/news501.png"));
		Intent i = new Intent(app, ImageViewerActivity.class).putExtra("index", 0).putStringArrayListExtra("image_path", urls)
				.putStringArrayListExtra("small_image_path", urls);
		ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, i).setup().get();
		// The download view turns invisible once the image is loaded.
		idleUntil(() -> viewer.findViewById(R.id.show_download_content).getVisibility() == View.INVISIBLE);
		viewer.findViewById(R.id.save_btn).performClick();
		pickItem(0);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存地址为："));
		// substring(6) drops the six-character prefix 保存地址为：, leaving the saved file's path.
		assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(6)).length() > 0);

		// putExtra changes the same intent, so the second viewer opens with type 1 added. Sending
		// finishes it with the copied file's path as its result.
		ImageViewerActivity send = Robolectric.buildActivity(ImageViewerActivity.class, i.putExtra("type", 1)).setup().get();
		idleUntil(() -> send.findViewById(R.id.show_download_content).getVisibility() == View.INVISIBLE);
		send.findViewById(R.id.send_copy_img).performClick();
		assertTrue(send.isFinishing());
		assertTrue(new File(shadowOf(send).getResultIntent().getStringExtra("path")).length() > 0);
	}

	@Test
	public void newsPageFavouriteToggles() {
		login(buyer);
		Intent i = new Intent(app, WebViewActivity.class).putExtra("url", server.url() + "wap/house_news.php?nid=501")
				.putExtra("title", "新闻").putExtra("News", true).putExtra("tskId", "501");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		assertEquals("新闻", shown(web, R.id.title_name));
		// The collect button appears only after loading, and one click adds the news page to the
		// buyer's favourites.
		idleUntil(() -> web.findViewById(R.id.collect).getVisibility() == android.view.View.VISIBLE);
		web.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(buyer).size() == 1);
		assertNotNull(favourites(buyer).get(0));
	}
}

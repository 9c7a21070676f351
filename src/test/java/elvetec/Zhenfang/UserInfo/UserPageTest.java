package elvetec.Zhenfang.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.SameDistrictActivitiy;
import elvetec.Zhenfang.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's page, intention details, the advisor and service-account pages and the web page
 * (issue 12) against the replacement server.
 */
public class UserPageTest extends UserPageBase {
	static final String PHONE = "13900139000";
	String seller, buyer, sellerPhone;
	int sellerUid;

	@Before
	public void seed() {
		start(app);
		sellerPhone = "1380013" + (8000 + next++);
		seller = registerPhone(server, sellerPhone, "卖家甲", 1);
		sellerUid = uid(server, seller);
		addEstate(server, seller, "南北通透，电话" + PHONE);
		buyer = register(server, "买家乙", 0);
	}

	private UserInfoActivity2 open(int uid, int role) {
		Intent i = new Intent(app, UserInfoActivity2.class).putExtra("uid", uid).putExtra("uname", "卖家甲").putExtra("urole", role);
		return Robolectric.buildActivity(UserInfoActivity2.class, i).setup().get();
	}

	/** The seller's page opened on the first listing's detail. */
	private UserInfoActivity2 openListing() {
		UserInfoActivity2 act = open(sellerUid, 1);
		idleUntil(() -> "华景新城".equals(text(act, R.id.gardename1)));
		act.findViewById(R.id.mylistings).performClick();
		idleUntil(() -> act.viewMode == 0 && "90平米".equals(text(act, R.id.area1)));
		return act;
	}

	static String text(android.app.Activity act, int id) {
		TextView t = (TextView) act.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.sure_btn).performClick();
	}

	private int relation() {
		return post(server, "user_info.php", "lgid", lgid(server, buyer), "uid", "" + sellerUid).getAsJsonObject("detail")
				.get("relation").getAsInt();
	}

	private JsonArray favourites(String lname) {
		return post(server, "user_plus.php", "lgid", lgid(server, lname), "act", "fav_list").getAsJsonArray("list");
	}

	private Intent nextStarted() {
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pageShowsListingsAndDetailAndRecordsVisit() {
		login(app, buyer);
		UserInfoActivity2 act = openListing();
		assertEquals("\u00b7华景新城", text(act, R.id.gardename1));
		assertTrue(text(act, R.id.udesc), text(act, R.id.udesc).contains(PHONE));
		JsonArray visits = post(server, "user_plus.php", "lgid", lgid(server, seller), "act", "visit_me_list").getAsJsonArray("list");
		assertEquals(uid(server, buyer), visits.get(0).getAsJsonObject().get("uid").getAsInt());
	}

	@Test
	public void loggedOutPageHidesNumbersAndAsksToLogIn() {
		UserInfoActivity2 act = openListing();
		assertTrue(text(act, R.id.udesc), !text(act, R.id.udesc).contains(PHONE));
		act.findViewById(R.id.collect).performClick();
		assertEquals("用户未登录，请登录再尝试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText());
	}

	@Test
	public void followFavouriteAndBlacklist() {
		login(app, buyer);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.add_attention).performClick();
		confirm();
		idleUntil(() -> relation() == 0);
		idleUntil(() -> getString(R.string.add_attention_no).equals(text(act, R.id.add_attention_text)));

		act.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(buyer).size() == 1);
		idleUntil(() -> act.collectIcon.getDrawable().getConstantState()
				.equals(app.getResources().getDrawable(R.drawable.collect_1).getConstantState()));
		act.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(buyer).size() == 0);

		act.findViewById(R.id.add_report).performClick();
		ListView menu = NearbySeed.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		menu.performItemClick(null, 0, 0);
		confirm();
		idleUntil(() -> relation() == 1);
	}

	private String getString(int id) {
		return app.getString(id);
	}

	@Test
	public void callShowsTheNumberAndDials() {
		login(app, buyer);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.dial_phone).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(sellerPhone, ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
		d.findViewById(R.id.sure_btn).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + sellerPhone, call.getData().toString());
	}

	@Test
	public void chatOpensTheConversation() {
		addPurpose(server, buyer, "想买两房");
		login(app, buyer);
		fetchOwnItems(buyer, 0);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.talk_to).performClick();
		Intent chat = nextStarted();
		assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(sellerUid, chat.getIntExtra("anotherUid", 0));
	}

	@Test
	public void sameGardenListsOtherListingsAndOpensThem() {
		String other = register(server, "卖家丁", 1);
		addEstate(server, other, "同小区");
		login(app, buyer);
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.samedistrict).performClick();
		Intent same = nextStarted();
		assertEquals(SameDistrictActivitiy.class.getName(), same.getComponent().getClassName());
		SameDistrictActivitiy list = Robolectric.buildActivity(SameDistrictActivitiy.class, same).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.mylistingslistview);
		try { idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() < 0); } catch (AssertionError e) { System.out.println("DBG " + rows.getAdapter() + " " + (rows.getAdapter()==null?-1:rows.getAdapter().getCount()) + " h=" + rows.getHeaderViewsCount() + " f=" + rows.getFooterViewsCount() + " extras=" + same.getExtras()); }
		idleUntil(() -> rows.getAdapter() != null
				&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent page = nextStarted();
		assertEquals(uid(server, other), page.getIntExtra("uid", 0));
	}

	@Test
	public void gardenPageOpensTheWebPage() {
		UserInfoActivity2 act = openListing();
		act.findViewById(R.id.gdedail).performClick();
		Intent web = nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("wap/gdetail.php?gid=1"));
	}

	@Test
	public void intentionDetailsShowAndCollect() {
		int pid = addPurpose(server, buyer, "想买两房");
		login(app, seller);
		UserInfoActivity2 act = open(uid(server, buyer), 0);
		act.findViewById(R.id.intentionbtn).performClick();
		idleUntil(() -> text(act, R.id.udesc) != null && text(act, R.id.udesc).contains("想买两房"));
		act.findViewById(R.id.intention1).performClick();
		Intent i = nextStarted();
		IntentionDetailsActivtiy details = Robolectric.buildActivity(IntentionDetailsActivtiy.class, i).setup().get();
		idleUntil(() -> text(details, R.id.descripTion1) != null && text(details, R.id.descripTion1).contains("想买两房"));
		details.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(seller).size() == 1);
		assertEquals(pid, favourites(seller).get(0).getAsJsonObject().get("tskid").getAsInt());
	}

	@Test
	public void advisorChatsWithServiceAndOpensServiceAccount() {
		login(app, buyer);
		OneAnswerActivity menu = Robolectric.buildActivity(OneAnswerActivity.class).setup().get();
		menu.findViewById(R.id.transfer).performClick();
		Intent chat = nextStarted();
		assertEquals(1000, chat.getIntExtra("anotherUid", 0));
		menu.findViewById(R.id.jieshao).performClick();
		Intent account = nextStarted();
		OfficialInfoActivity3 page = Robolectric.buildActivity(OfficialInfoActivity3.class, account).setup().get();
		page.findViewById(R.id.phone1).performClick();
		assertEquals("tel:02055501234", nextStarted().getData().toString());
	}

	@Test
	public void newsPageFavouriteToggles() {
		login(app, buyer);
		Intent i = new Intent(app, WebViewActivity.class).putExtra("url", server.url() + "wap/house_news.php?nid=501")
				.putExtra("title", "新闻").putExtra("News", true).putExtra("tskId", "501");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		assertEquals("新闻", text(web, R.id.title_name));
		idleUntil(() -> web.findViewById(R.id.collect).getVisibility() == android.view.View.VISIBLE);
		web.findViewById(R.id.collect).performClick();
		idleUntil(() -> favourites(buyer).size() == 1);
		assertNotNull(favourites(buyer).get(0));
	}
}

/*
 * Exercises the fourth tab and the screens that edit a user's own listings and intentions,
 * checking each action against what the replacement server returns afterwards. seed makes a fresh
 * account for every test, and most tests log it in through the app first. They drive views and
 * dialogs with the inherited helpers (pick, confirm, nextStarted) and read the account's data back
 * with post calls to the server's php endpoints. Picker activities started for a result are
 * answered by hand with receiveResult, because Robolectric does not return results between
 * activities on its own.
 */
package elvetec.Zhenfang.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.MyInfoActivity3;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.SearchListActivity;
import elvetec.Zhenfang.Setting.MyListingsActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.GardenListCache;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tab 4, my intentions and the listing and intention editors against the replacement server.
 */
public class MyInfoTest extends UserPageBase {
	/**
	 * me is the login name, a phone number from account(); myUid is the server's uid for it, taken
	 * from a fresh log-in session.
	 */
	String me;
	int myUid;

	@Before
	public void seed() {
		me = account();
		myUid = uid(me);
	}

	/**
	 * Each call to getNextStartedActivity removes one queued intent, which is why the loop body is
	 * empty. Draining the queue makes a later check see only what the following click starts.
	 */
	private void clearStarted() {
		while (shadowOf(app).getNextStartedActivity() != null)
			;
	}

	/**
	 * Posts the account's session and uid to the given endpoint and returns its detail array. Each
	 * call logs in again through lgid, so it always reads the server's current state.
	 */
	private JsonArray items(String php) {
		return post(php, "lgid", lgid(me), "uid", "" + myUid).getAsJsonArray("detail");
	}

	@Test
	public void tabFourShowsProfileAndOpensRows() {
		login(me);
		MyInfoActivity3 tab = Robolectric.buildActivity(MyInfoActivity3.class).setup().get();
		// The tab shows 用户 followed by the login name from its eighth character; for a number such
		// as 13800001234 that is 用户1234.
		idleUntil(() -> ("用户" + me.substring(7)).equals(shown(tab, R.id.name)));
		assertTrue(shown(tab, R.id.text_uid).endsWith("号: " + myUid));
		// The notice view turns visible only after loading, so the test waits for it instead of
		// asserting at once.
		idleUntil(() -> tab.findViewById(R.id.notice).getVisibility() == android.view.View.VISIBLE);
		tab.findViewById(R.id.my_intent).performClick();
		assertEquals(MyIntention.class.getName(), nextStarted().getComponent().getClassName());
		tab.findViewById(R.id.my_service).performClick();
		// confirm answers the dialog that my_service opens. The call's number is service_phone
		// with hyphens removed, so 020-1234 would be dialled as tel:0201234.
		confirm();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + app.getString(R.string.service_phone).replace("-", ""), call.getData().toString());
	}

	@Test
	public void loggedOutTabOffersLogInAndGatesRows() {
		MyInfoActivity3 tab = Robolectric.buildActivity(MyInfoActivity3.class).setup().get();
		// With no log-in, the denglv view is shown, and a gated row opens the not-logged-in dialog
		// but starts no activity.
		assertEquals(android.view.View.VISIBLE, tab.findViewById(R.id.denglv).getVisibility());
		tab.findViewById(R.id.my_favorites).performClick();
		assertEquals("用户未登录，请登录再尝试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void croppedAvatarIsUploadedAndShown() throws Exception {
		login(me);
		MyInfoActivity3 tab = Robolectric.buildActivity(MyInfoActivity3.class).setup().get();
		idleUntil(() -> ("用户" + me.substring(7)).equals(shown(tab, R.id.name)));
		// Two dialog choices follow in turn, item 1 and then item 0, before the photo path is set.
		tab.findViewById(R.id.touxiang).performClick();
		pick(1);
		pick(0);
		// photoPath is private and is read through reflection; a 40×40 JPEG written there takes
		// the place of the cropped image.
		Field f = MyInfoActivity3.class.getDeclaredField("photoPath");
		f.setAccessible(true);
		String path = (String) f.get(tab);
		AppUtils.saveAsJpeg(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), path);
		// the cropper (Chat/ClipActivity) returns with request 1004
		shadowOf(tab).callOnActivityResult(1004, Activity.RESULT_OK, null);
		// The upload is proved on the server: the user's detail gains a non-empty imgthumb.
		idleUntil(() -> post("user_info.php", "uid", "" + myUid).getAsJsonObject("detail").get("imgthumb")
				.getAsString().length() > 0);
	}

	@Test
	public void myIntentionsToggleDeleteAndOpen() {
		// Both intentions exist before the list opens. Waiting until udesc1 and udesc both hold
		// text means both rows are filled.
		addPurpose(me, "第一套");
		addPurpose(me, "第二套");
		login(me);
		MyIntention list = Robolectric.buildActivity(MyIntention.class).setup().get();
		idleUntil(() -> shown(list, R.id.udesc1) != null && shown(list, R.id.udesc1).length() > 0
				&& shown(list, R.id.udesc).length() > 0);
		// The first intention's buystate is read before theshelf is toggled. The wait only checks
		// that it changed, not what it changed to.
		int first = items("user_purpose_info.php").get(0).getAsJsonObject().get("buystate").getAsInt();
		list.findViewById(R.id.theshelf).performClick();
		confirm();
		idleUntil(() -> items("user_purpose_info.php").get(0).getAsJsonObject().get("buystate").getAsInt() != first);
		list.findViewById(R.id.intention1).performClick();
		assertEquals(IntentionDetailsActivtiy.class.getName(), nextStarted().getComponent().getClassName());
		// Deleting after confirm must leave exactly one of the two intentions on the server.
		list.findViewById(R.id.delete1).performClick();
		confirm();
		idleUntil(() -> items("user_purpose_info.php").size() == 1);
	}

	@Test
	public void listingEditorRefusesGapsThenSavesNewListing() {
		login(me);
		// The city list is refreshed and waited for before the editor is built.
		CityCache.refreshCityList(true);
		idleUntil(() -> !CityCache.isCityListInvalid());
		Intent i = new Intent(app, BusinessEstateEditActivity.class).putExtra("urole", 2);
		BusinessEstateEditActivity ed = Robolectric.buildActivity(BusinessEstateEditActivity.class, i).setup().get();
		ShadowActivity shadow = shadowOf(ed);
		// selladd pressed with nothing filled in must save nothing, so the account still has no
		// listings.
		ed.findViewById(R.id.selladd).performClick();
		assertTrue(items("user_estate_info.php").size() == 0);

		ed.findViewById(R.id.site1).performClick();
		// The site picker's answer is delivered by hand under request code 10000, with the 广州 天河
		// 石牌 ids also used by addEstate.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 10000, new Intent().putExtra("cid", 140)
				.putExtra("did", 1401).putExtra("aid", 14012).putExtra("CName", "广州").putExtra("DName", "天河").putExtra("AName", "石牌"));
		// the phone is in 深圳, whose gardens are held; the picker lists 广州·天河's
		UserState.setLocCid(139);
		// The editor is not touched until the gardens for cid 139 are cached.
		idleUntil(() -> GardenListCache.findGardens(139, 0, 0, null, null) != null);
		ed.findViewById(R.id.garden1).performClick();
		// The garden picker is built from the editor's for-result intent. Typing 华景 leaves two
		// rows, and row 1 is chosen. Its result code and intent are then handed back to the editor
		// as if returned.
		Intent ask = shadow.getNextStartedActivityForResult().intent;
		SearchListActivity picker = Robolectric.buildActivity(SearchListActivity.class, ask).setup().get();
		((TextView) picker.findViewById(R.id.search_edit)).setText("华景");
		ListView rows = (ListView) picker.findViewById(R.id.content_list);
		idleUntil(() -> rows.getAdapter().getCount() == 2); // 不限, then the garden typed
		assertEquals("华景新城", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("name"));
		rows.performItemClick(null, 1, 1);
		shadow.receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ed.findViewById(R.id.unit1).performClick();
		pick(1);
		ed.findViewById(R.id.face1).performClick();
		pick(2);
		// Floor, area and price are set by calling the editors' callbacks with the strings their
		// dialogs would pass.
		new FloorCallback2(ed).onResult("5/20");
		new AreaCallback2(ed).onResult("90");
		new PriceFallbackCallback(ed).onResult("300");
		ed.findViewById(R.id.only).performClick();
		((EditText) ed.findViewById(R.id.udescedit)).setText("南北通透");
		// Old intents are cleared so that nextStarted sees the screen opened by this save.
		clearStarted();
		ed.findViewById(R.id.selladd).performClick();
		assertEquals(MyListingsActivity.class.getName(), nextStarted().getComponent().getClassName());
		JsonObject saved = items("user_estate_info.php").get(0).getAsJsonObject();
		// gid 1 is the garden picked above; price 300 and floor 5/20 come from the callbacks;
		// sellMark1 is 1 after the only click.
		assertEquals(1, saved.get("gid").getAsInt());
		assertEquals(300, saved.get("price").getAsInt());
		assertEquals("5/20", saved.get("floor").getAsString());
		assertEquals("南北通透", saved.get("desc").getAsString());
		assertEquals(1, saved.get("sellMark1").getAsInt());
	}

	@Test
	public void listingEditorsFloorDialogOpensOnTheSavedFloor() {
		// addEstate stores floor 5/20. Each of the two editors must open on that floor, and
		// confirming the floor dialog without a change must keep 5/20 楼.
		int eid = addEstate(me, "南北通透", 1);
		login(me);
		for (Class<? extends Activity> cls : Arrays.asList(BusinessEstateEditActivity.class, MyInfoActivity3_1.class)) {
			Intent i = new Intent(app, cls).putExtra("urole", 1).putExtra("eid", eid);
			Activity ed = Robolectric.buildActivity(cls, i).setup().get();
			idleUntil(() -> "5/20 楼".equals(shown(ed, R.id.floor1)));
			ed.findViewById(R.id.floorLL).performClick();
			confirm();
			assertEquals("5/20 楼", shown(ed, R.id.floor1));
		}
	}

	@Test
	public void ownEditorsTitleComesBackWithTheNetwork() {
		login(me);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// The live NetworkInfo is kept so it can be put back after it is cut.
		NetworkInfo up = cm.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(cm);
		for (Class<? extends Activity> cls : Arrays.asList(BusinessEstateEditActivity.class, BusinessIntentionEditActivity.class,
				MyInfoActivity3_1.class)) {
			// BusinessEstateEditActivity opens with urole 2, the other two editors with urole 3.
			Intent i = new Intent(app, cls).putExtra("urole", cls == BusinessEstateEditActivity.class ? 2 : 3);
			Activity ed = Robolectric.buildActivity(cls, i).setup().get();
			net.setActiveNetworkInfo(null);
			// The connectivity broadcast and idle let the editors' receivers run before the title
			// is checked. The title shows netstate_netinvalid while offline and self_info_text
			// once the network returns; the class name labels which editor failed.
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(ed.getString(R.string.netstate_netinvalid), shown(ed, R.id.title_text));
			net.setActiveNetworkInfo(up);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(cls.getSimpleName(), ed.getString(R.string.self_info_text), shown(ed, R.id.title_text));
		}
	}

	@Test
	public void intentionEditorRefusesGapsThenSavesNewIntention() {
		login(me);
		Intent i = new Intent(app, BusinessIntentionEditActivity.class).putExtra("urole", 3);
		BusinessIntentionEditActivity ed = Robolectric.buildActivity(BusinessIntentionEditActivity.class, i).setup().get();
		ShadowActivity shadow = shadowOf(ed);
		ed.findViewById(R.id.site1LL).performClick();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 10000, new Intent().putExtra("cid", 140)
				.putExtra("did", 1401).putExtra("aid", 14012).putExtra("CName", "广州").putExtra("DName", "天河").putExtra("AName", "石牌"));
		ed.findViewById(R.id.unit1LL).performClick();
		pick(2);
		// buyadd without a price must save nothing, so the account still has no intentions.
		ed.findViewById(R.id.buyadd).performClick();
		assertTrue(items("user_purpose_info.php").size() == 0);
		ed.findViewById(R.id.buyprice1LL).performClick();
		// Item 3 of the price dialog is saved as priceid 2, as asserted below.
		pick(3);
		ed.findViewById(R.id.Marriageroom).performClick();
		((EditText) ed.findViewById(R.id.udesc)).setText("想买学区房 & 首付30%");
		clearStarted();
		ed.findViewById(R.id.buyadd).performClick();
		assertEquals(MyIntention.class.getName(), nextStarted().getComponent().getClassName());
		JsonObject saved = items("user_purpose_info.php").get(0).getAsJsonObject();
		assertEquals(1401, saved.get("did").getAsInt());
		assertEquals(2, saved.get("priceid").getAsInt());
		assertEquals("想买学区房 & 首付30%", saved.get("desc").getAsString());
		assertEquals(1, saved.get("buyMark1").getAsInt());
	}
}

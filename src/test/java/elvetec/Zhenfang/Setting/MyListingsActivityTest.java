/*
 * Gives a new logged-in account one listing with one uploaded photo, then exercises tab 4's list
 * of listings and a listing's details. It covers take-down and put-up, editing, photos, sharing
 * and deletion, and removes the listing afterwards so other tests do not see it.
 */
package elvetec.Zhenfang.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.MyInfoActivity3;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;
import elvetec.Zhenfang.UserInfo.BusinessEstateEditActivity;
import elvetec.Zhenfang.adapter.MyListingsAdapter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * My listings and a listing's details, from tab 4.
 */
public class MyListingsActivityTest extends AccountTestBase {
	/**
	 * The login id and the listing id are shared by the setup, the removal after each test and the
	 * tests.
	 */
	private String lgid;
	private int eid;

	@Before
	public void oneListingWithPhoto() throws Exception {
		String phone = newPhone();
		signUp(phone, "listpw");
		logIn(phone, "listpw");
		lgid = "" + AppUtil.getIntPref(app, AppUtil.loginIdKey, 0);
		// The server answers the new listing with its id as tskId; ids 139, 1391, 13912 and 12 are
		// shown later as 深圳·福田·景田 and 景田花园.
		eid = post("user_info_update.php", "lgid", lgid, "act", "addEstate", "cid", "139", "did", "1391", "aid", "13912", "gid",
				"12", "unitid", "2", "price", "200", "area", "80", "desc", "近地铁").get("tskId").getAsInt();
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "user_picture.php").openConnection();
		c.setDoOutput(true);
		// The boundary in the header must match the XyZ markers in the body.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		// The form fields name the login, the listing the photo belongs to and the file itself.
		String body = "--XyZ\r\nContent-Disposition: form-data; name=\"lgid\"\r\n\r\n" + lgid + "\r\n--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"tskId\"\r\n\r\n" + eid + "\r\n--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"portrait\"\r\n\r\n1\r\n--XyZ\r\n"
				+ "Content-Disposition: form-data; name=\"__file\"; filename=\"p.jpg\"\r\n\r\njpeg\r\n--XyZ--\r\n";
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}

	/** The listing would show in other tests' searches of 深圳. */
	@After
	public void takeListingAway() {
		post("user_info_update.php", "lgid", lgid, "act", "delEstate", "eid", "" + eid);
	}

	private MyListingsActivity fromTab4() {
		open(MyInfoActivity3.class, new Intent(app, MyInfoActivity3.class)).findViewById(R.id.my_sale_listings).performClick();
		MyListingsActivity list = follow(MyListingsActivity.class);
		// The list loads asynchronously, so it waits for an adapter with at least one row.
		idleUntil(() -> list.listAdapter != null && list.listAdapter.getCount() > 0);
		return list;
	}

	private int sellState() {
		// Reads the first listing's sell state back from the server.
		return post("user_estate_info.php", "lgid", lgid).getAsJsonArray("detail").get(0).getAsJsonObject().get("sellstate")
				.getAsInt();
	}

	@Test
	public void listTakesDownPutsUpAndEdits() {
		MyListingsActivity list = fromTab4();
		// The row is built straight from the adapter, and its buttons are clicked below.
		View row = list.listAdapter.getView(0, null, list.listView);
		assertEquals("景田花园", ((TextView) row.findViewById(R.id.name)).getText().toString());
		TextView shelf = (TextView) row.findViewById(R.id.theshelf);
		assertEquals("我要下架", shelf.getText().toString());
		shelf.performClick();
		// Running the main looper lets the confirm dialog show before confirm() takes it.
		shadowOf(Looper.getMainLooper()).idle();
		confirm();
		idleUntil(() -> "我要上架".equals(shelf.getText().toString()));
		// A take-down is stored as sellstate 1 and a put-up as 0.
		assertEquals(1, sellState());
		shelf.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		confirm();
		idleUntil(() -> "我要下架".equals(shelf.getText().toString()));
		assertEquals(0, sellState());

		row.findViewById(R.id.editing).performClick();
		Intent edit = nextStarted();
		assertEquals(BusinessEstateEditActivity.class.getName(), edit.getComponent().getClassName());
		// Editing an existing listing passes urole 1 and its eid.
		assertEquals(1, edit.getIntExtra("urole", 0));
		assertEquals(eid, edit.getIntExtra("eid", 0));
	}

	@Test
	public void detailsShowPhotosShareAndDeleteThenAddRowWorks() {
		MyListingsActivity list = fromTab4();
		list.listView.performItemClick(null, 0, 0);
		MyListingDetailsActivity details = follow(MyListingDetailsActivity.class);
		assertEquals("景田花园", text(details, R.id.garden1));
		// The area 80 shows as 80平.
		assertEquals("80平", text(details, R.id.area1));
		assertEquals("深圳·福田·景田", text(details, R.id.site1));
		assertEquals("近地铁", text(details, R.id.udescedit));
		assertEquals(1, details.photoGrid.getAdapter().getCount());
		details.photoGrid.performItemClick(null, 0, 0);
		Intent viewer = nextStarted();
		assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getStringArrayListExtra("image_path").size());
		details.findViewById(R.id.sharetx).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		MyListingsAdapter shown = list.listAdapter;
		// A one-element array lets the observer record the adapter's count at each change.
		int[] told = { -1 };
		shown.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = shown.getCount();
			}
		});
		details.findViewById(R.id.delete).performClick();
		assertTrue(details.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		confirm();
		waitToast("删除成功");
		// the deleted row leaves the list as the deletion is told
		assertEquals(0, told[0]);
		// The list then reloads with a single row that has no Object entry, the add row.
		idleUntil(() -> list.listAdapter != null && list.listAdapter.getCount() == 1
				&& !((Map<?, ?>) list.listAdapter.getItem(0)).containsKey("Object"));
		assertEquals(0, post("user_estate_info.php", "lgid", lgid).getAsJsonArray("detail").size());

		// with no listings the single row only adds one
		list.listView.performItemClick(null, 0, 0);
		// Clicking the add row itself starts nothing; only its add button does.
		assertNull(shadowOf(app).getNextStartedActivity());
		View add = list.listAdapter.getView(0, null, list.listView);
		add.findViewById(R.id.add_mylistings).performClick();
		Intent edit = nextStarted();
		assertEquals(BusinessEstateEditActivity.class.getName(), edit.getComponent().getClassName());
		// Adding a new listing passes urole 2.
		assertEquals(2, edit.getIntExtra("urole", 0));
	}
}

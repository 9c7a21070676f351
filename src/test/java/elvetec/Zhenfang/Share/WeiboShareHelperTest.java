/*
 * Shares a news page to Weibo twice from WebViewActivity's share menu. After each share it checks
 * the recorded post list, what WeiboAuthPrefs keeps, and the binding the server stores. The first
 * share signs in and binds before posting; the second posts with the token kept from the first.
 */
package elvetec.Zhenfang.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.a.a.a.a_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UserRelation.Accounts;
import elvetec.Zhenfang.WebViewActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Weibo from a news page's share menu: sign-in through the SDK stand-in, binding on the server
 * (user_binding.php), the token kept by WeiboAuthPrefs and used for the next post.
 */
public class WeiboShareHelperTest extends AppTestBase {

	/**
	 * Opens the share dialog and clicks the first item of its grid, which this test treats as the
	 * Weibo entry.
	 */
	private static void shareToWeibo(WebViewActivity act) {
		act.findViewById(R.id.sharetx).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
	}

	@Test
	public void signsInBindsKeepsTokenAndPostsWithIt() throws Exception {
		int[] me = Accounts.register(server, "分享者");
		Accounts.signIn(app, me);
		WebViewActivity act = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("News", true)
				.putExtra("title", "楼市").putExtra("url", server.url() + "news.html")).setup().get();
		// The post list is a static field and may already hold posts from earlier tests, so its
		// size is taken first and every check counts from it.
		List<JSONObject> posts = com.a.a.a.a.a.posts;
		int before = posts.size();

		shareToWeibo(act);
		idleUntil(() -> posts.size() == before + 1);
		// The post's text carries the page title as a hashtag.
		assertTrue(posts.get(before).getString("text").contains("#楼市"));
		a_2 kept = WeiboAuthPrefs.loadWeiboToken(app);
		assertTrue(kept.a());
		// The server now lists one binding for this account, of type 2, whose params hold the kept
		// b() value under "c".
		JsonArray bound = NearbySeed.post(server, "user_info.php", "lgid", "" + me[1]).getAsJsonArray("sondatas");
		assertEquals(1, bound.size());
		JsonObject b = bound.get(0).getAsJsonObject();
		assertEquals(2, b.get("type").getAsInt());
		assertTrue(b.get("params").getAsString().contains("\"c\":\"" + kept.b() + "\""));

		// the next share posts at once with the kept token
		shareToWeibo(act);
		idleUntil(() -> posts.size() == before + 2);
		// The second share leaves the kept value unchanged and ends with the share-ok toast.
		assertEquals(kept.b(), WeiboAuthPrefs.loadWeiboToken(app).b());
		assertEquals(act.getString(R.string.shareok), ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Blocks 21 fresh accounts on the server, then pages through them in the blacklist screen and uses
 * its row click and long-press menu. One more than a page forces a load-more; the report and
 * removal are checked against the server.
 */
package elvetec.Zhenfang.Setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;

import org.junit.Test;

/**
 * The blacklist, a page at a time, with its long-press menu.
 */
public class BlackListActivityTest extends AccountTestBase {

	@Test
	public void listsPagesOpensReportsAndRemoves() {
		String me = newPhone();
		signUp(me, "blackpw");
		logIn(me, "blackpw");
		String lgid = "" + AppUtil.getIntPref(app, AppUtil.loginIdKey, 0);
		// 21 is one more than the 20 the first page holds, so a second page must be loaded.
		int[] blocked = new int[21];
		for (int i = 0; i < blocked.length; i++) {
			blocked[i] = signUp(newPhone(), "otherpw");
			post("user_relation_mgr.php", "lgid", lgid, "uid", "" + blocked[i], "rtype", "1", "type", "0");
		}
		open(SettingActivity.class, new Intent(app, SettingActivity.class)).findViewById(R.id.setting_blacklistRL)
				.performClick();
		BlackListActivity act = follow(BlackListActivity.class);
		// The first page is complete with 20 entries.
		idleUntil(() -> act.blacklist != null && act.blacklist.size() == 20);
		// The load-more brings the 21st entry.
		act.onLoadMore(null);
		idleUntil(() -> act.dataList.size() == 21);

		// Header views come before the first data row, so row positions start after them.
		int first = act.listView.getHeaderViewsCount();
		act.listView.performItemClick(null, first, 0);
		Intent user = nextStarted();
		assertEquals(UserInfoActivity2.class.getName(), user.getComponent().getClassName());
		assertEquals(blocked[0], user.getIntExtra("uid", 0));

		act.onItemLongClick(act.listView, null, first, 0);
		// Menu row 1 opens the report dialog and its row 2 sends the report.
		pick(1);
		pick(2);
		waitToast(act.getString(R.string.report_success));

		act.onItemLongClick(act.listView, null, first, 0);
		// Menu row 2 removes the first entry from the blacklist.
		pick(2);
		waitToast(act.getString(R.string.release_black_list_success));
		assertEquals(20, act.dataList.size());
		assertEquals(blocked[1], act.blacklist.get(0).getUid());
		// With 20 left, all fit on the first page, so page 2 on the server is empty.
		assertEquals(0, post("user_blacklist.php", "lgid", lgid, "page", "2").getAsJsonArray("list").size());
	}
}

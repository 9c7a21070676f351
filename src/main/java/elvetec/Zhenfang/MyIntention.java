/*
 * Shows up to two of the signed-in user's purchase intentions in two fixed panels and lets the
 * user edit, toggle, delete or open them. onCreate binds the views, takes the user id from
 * UserState, shows the progress layout and posts LoadIntentionRunnable 100 ms later.
 * showDetail(position) fills panel 0 or 1 from the matching entry in purposeInfo's detail list,
 * and the click handlers read that same list. updatePurpose and deletePurpose post form pairs
 * through UserInfoUpdate.Do, and callback objects bound to this activity receive the results.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.UserInfo.BusinessIntentionEditActivity;
import elvetec.Zhenfang.UserInfo.IntentionDetailsActivtiy;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.BaseInfoCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyIntention extends BaseActivity implements View.OnClickListener {
	View refreshView;
	private UserInfo userInfo;
	UserPurposeInfo purposeInfo;
	/**
	 * Indexed by panel position: onClick passes entry 0 or 1 as the "state" extra, so it must hold
	 * an entry for every panel that can be tapped.
	 */
	int[] intentionStates;
	/**
	 * Starts at 0. onCreate fills it from UserState, and it is then forwarded to the details
	 * screen.
	 */
	int uid;
	private ImageView titleIcon;
	private TextView editingText, deleteText;
	TextView theshelfText;
	private TextView editing1Text, delete1Text;
	TextView theshelf1Text;
	RelativeLayout progressLayout;
	View intentionView;
	View intention1View, intention2View;
	private TextView city1Text, city2Text;
	private TextView price1Text, price2Text;
	private TextView desc1Text, desc2Text;
	private TextView unit1Text, unit2Text;

	private View addListingsView;
	int loadRetryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_buy3);

		purposeInfo = new UserPurposeInfo();
		userInfo = new UserInfo();
		city2Text = (TextView) findViewById(R.id.city02);
		price2Text = (TextView) findViewById(R.id.priceid2);
		desc2Text = (TextView) findViewById(R.id.udesc1);
		unit2Text = (TextView) findViewById(R.id.unit02);

		addListingsView = findViewById(R.id.add_mylistings);
		addListingsView.setOnClickListener(this);

		intention2View = findViewById(R.id.intention2);
		intention2View.setOnClickListener(this);

		city1Text = (TextView) findViewById(R.id.city01);
		price1Text = (TextView) findViewById(R.id.priceid1);
		desc1Text = (TextView) findViewById(R.id.udesc);
		unit1Text = (TextView) findViewById(R.id.unit01);

		intentionView = findViewById(R.id.intentionview);
		refreshView = findViewById(R.id.shuaxin);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		intention1View = findViewById(R.id.intention1);
		intention1View.setOnClickListener(this);
		editingText = (TextView) findViewById(R.id.editing);
		editingText.setOnClickListener(this);
		theshelfText = (TextView) findViewById(R.id.theshelf);
		theshelfText.setOnClickListener(this);
		deleteText = (TextView) findViewById(R.id.delete);
		deleteText.setOnClickListener(this);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_lay);
		editing1Text = (TextView) findViewById(R.id.editing1);
		editing1Text.setOnClickListener(this);
		theshelf1Text = (TextView) findViewById(R.id.theshelf1);
		theshelf1Text.setOnClickListener(this);

		delete1Text = (TextView) findViewById(R.id.delete1);
		delete1Text.setOnClickListener(this);

		// On a new instance uid is still 0, so this branch always takes the stored id.
		if (uid <= 0) {
			uid = UserState.getCidSetting();
		}

		// The progress layout is made visible before the delayed load is posted, so it covers the
		// wait.
		progressLayout.setVisibility(View.VISIBLE);
		scheduleRefresh();
		// When the detail list is absent or empty, both panels start hidden. showDetail makes them
		// visible again once entries exist.
		if (purposeInfo == null || purposeInfo.getDetail() == null
				|| (purposeInfo.getDetail() != null && purposeInfo.getDetail().size() == 0)) {
			intention1View.setVisibility(View.GONE);
			intention2View.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.title_icon:
			finish();
			break;
		// Edits the first intention with urole 0 and selectId 0. The first entry's purpose id is
		// added only when the list has entries, and this screen then finishes.
		case R.id.editing:
			Intent editIntent = new Intent(getApplicationContext(),
					BusinessIntentionEditActivity.class);
			editIntent.putExtra("urole", 0);

			editIntent.putExtra("selectId", 0);
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() != 0) {
				editIntent.putExtra("pid", purposeInfo.getDetail().get(0).getPurposeId());

			}

			startActivity(editIntent);
			finish();
			break;
		// Toggling needs at least one entry. Otherwise the click returns without showing the
		// dialog.
		case R.id.theshelf:
			if (purposeInfo == null || purposeInfo.getDetail() == null
					|| (purposeInfo.getDetail() != null && purposeInfo.getDetail().size() <= 0)) {
				return;
			}
			showTwoButtonDialog("是否修改状态", new FirstItemToggleListener(
					MyIntention.this), new MyIntentionRefreshListener(
					MyIntention.this));
			break;
		case R.id.delete:
			showTwoButtonDialog("是否删除该意向",
					new FirstDetailClickListener(MyIntention.this),
					new MyIntentionReloadListener(MyIntention.this));
			break;
		// A new intention is opened with urole 3 and no pid.
		case R.id.add_mylistings:
			Intent addIntent = new Intent(getApplicationContext(),
					BusinessIntentionEditActivity.class);
			addIntent.putExtra("urole", 3);
			startActivity(addIntent);
			finish();
			break;
		// Each panel needs an entry at its own index: intention1 needs one or more entries and
		// intention2 needs two or more. The entry is passed as Serializable under "userInfo",
		// together with uid and the matching intentionStates value.
		case R.id.intention1:
			if (purposeInfo == null || purposeInfo.getDetail() == null
					|| (purposeInfo.getDetail() != null && purposeInfo.getDetail().size() <= 0)) {
				return;
			}
			intent = new Intent(this, IntentionDetailsActivtiy.class);
			intent.putExtra("userInfo", (Serializable) purposeInfo.getDetail().get(0));
			intent.putExtra("selfCollect", true);
			intent.putExtra("uid", uid);
			intent.putExtra("state", intentionStates[0]);
			startActivity(intent);
			break;
		case R.id.intention2:
			if (purposeInfo == null || purposeInfo.getDetail() == null
					|| (purposeInfo.getDetail() != null && purposeInfo.getDetail().size() <= 1)) {
				return;
			}
			intent = new Intent(this, IntentionDetailsActivtiy.class);
			intent.putExtra("userInfo", (Serializable) purposeInfo.getDetail().get(1));
			intent.putExtra("selfCollect", true);
			intent.putExtra("uid", uid);
			intent.putExtra("state", intentionStates[1]);
			startActivity(intent);
			break;
		// Mirrors the first edit button but uses selectId 1 and the purpose id of entry 1.
		case R.id.editing1:
			Intent editIntent1 = new Intent(getApplicationContext(),
					BusinessIntentionEditActivity.class);
			editIntent1.putExtra("urole", 0);
			editIntent1.putExtra("selectId", 1);
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() != 0) {
				editIntent1.putExtra("pid", purposeInfo.getDetail().get(1).getPurposeId());

			}
			startActivity(editIntent1);
			finish();
			break;
		case R.id.theshelf1:
			if (purposeInfo == null || purposeInfo.getDetail() == null
					|| (purposeInfo.getDetail() != null && purposeInfo.getDetail().size() <= 0)) {
				return;
			}
			showTwoButtonDialog("是否修改状态", new SecondItemToggleListener(
					MyIntention.this), new MyIntentionUpdateListener(
					MyIntention.this));
			break;
		case R.id.delete1:
			showTwoButtonDialog("是否删除该意向",
					new SecondDetailClickListener(MyIntention.this),
					new MyIntentionRetryListener(MyIntention.this));
			break;
		}
	}

	

	/**
	 * Builds an editPurpose request from the stored login id, the purpose id, the new buystate and
	 * the description. It sends the pairs through UserInfoUpdate.Do, and ItemStatusUpdateCallback
	 * receives the state, the text id and the label.
	 */
	void updatePurpose(int pid, int state, String desc,
			TextView textView, int TextId) {
		final List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		param.add(new BasicNameValuePair("act", "editPurpose"));
		param.add(new BasicNameValuePair("pid", "" + pid));
		param.add(new BasicNameValuePair("buystate", "" + state));
		param.add(new BasicNameValuePair("desc", "" + desc));
		UserInfoUpdate.Do(activity, param, new ItemStatusUpdateCallback(
				MyIntention.this, state, TextId, textView));
	}

	/**
	 * Fills panel 0 or 1 from the detail entry at that index. The caller must make sure that entry
	 * exists. Any other position only queues the redraw at the end.
	 */
	final void showDetail(int position) {
		switch (position) {
		case 0:
			// Each of the six tag views is visible when its buyMark flag is nonzero and gone when
			// the flag is 0.
			TextView only = (TextView) findViewById(R.id.only);
			TextView fiveyear = (TextView) findViewById(R.id.fiveyear);
			TextView subway = (TextView) findViewById(R.id.subway);
			TextView science = (TextView) findViewById(R.id.science);
			TextView jishou = (TextView) findViewById(R.id.jishou);
			TextView elevator = (TextView) findViewById(R.id.elevator);

			if (purposeInfo.getDetail().get(position).getBuyMark1() == 0) {
				only.setVisibility(View.GONE);
			} else {
				only.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark2() == 0) {
				fiveyear.setVisibility(View.GONE);
			} else {
				fiveyear.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark3() == 0) {
				subway.setVisibility(View.GONE);
			} else {
				subway.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark4() == 0) {
				science.setVisibility(View.GONE);
			} else {
				science.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark5() == 0) {
				jishou.setVisibility(View.GONE);
			} else {
				jishou.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark6() == 0) {
				elevator.setVisibility(View.GONE);
			} else {
				elevator.setVisibility(View.VISIBLE);
			}

			// A buystate of 0 gives the toggle the take-down label. Any other value gives it the
			// put-up label.
			if (purposeInfo.getDetail().get(position).getBuystate() == 0) {
				theshelfText.setText("我要下架");
			} else {
				theshelfText.setText("我要上架");
			}

			// Position 0 shows the first panel and hides the second. Position 1 only reveals the
			// second, so filling 0 after 1 hides panel 2 again.
			intention1View.setVisibility(View.VISIBLE);
			this.intention2View.setVisibility(View.GONE);

			// The location starts from the city name, then adds the district if did > 0 and the
			// area if aid > 0, joined by a middle dot. For example, did 5 and aid 0 gives
			// "cname·dname".
			String city1 = (purposeInfo.getDetail().get(position).getCname());
			if (purposeInfo.getDetail().get(position).getDid() > 0) {
				city1 += "·"
						+ (purposeInfo.getDetail().get(position).getDname());
			}
			if (purposeInfo.getDetail().get(position).getAid() > 0) {
				city1 += "·"
						+ purposeInfo.getDetail().get(position).getAname();
			}

			if (city1Text != null) {
				city1Text.setText(city1);
			}

			// An id of -1 or above is formatted by getAreaRangeOr and a lower id by
			// getPriceRangeOr. Both return 不限 as the given fallback, so 3 goes the first way and
			// -5 the second.
			int priceid = purposeInfo.getDetail().get(position).getPriceid();
			if (price1Text != null) {
				if (priceid >= -1) {
					price1Text.setText(AppUtil.getAreaRangeOr(priceid, "不限"));
				} else {
					String price = AppUtil.getPriceRangeOr(purposeInfo
							.getDetail().get(position).getPriceid(), "不限");
					price1Text.setText(price);
				}
				price1Text.setOnClickListener(this);
			}

			// A null or empty description shows the placeholder text instead.
			String descintion = purposeInfo.getDetail().get(position).getDesc();
			if (desc1Text != null) {
				if (descintion == null
						|| (descintion != null && descintion.equals(""))) {
					desc1Text.setText("暂无描述");
				} else {
					desc1Text.setText(descintion);
				}

			}

			// The unit name is looked up in BaseInfoCache. An id the cache does not return keeps
			// 不限.
			int unitid = purposeInfo.getDetail().get(position).getUnitid();
			String unit = "不限";
			BaseInfo.Unit unitInfo = BaseInfoCache.getUnit(unitid);
			if (unitInfo != null) {
				unit = unitInfo.getName();
			}
			if (unit1Text != null) {
				unit1Text.setText(unit);
			}
			// The add button is visible after position 0 is filled and is hidden when position 1
			// is filled.
			addListingsView.setVisibility(View.VISIBLE);
			break;
		case 1:
			TextView only1 = (TextView) findViewById(R.id.only1);
			TextView fiveyear1 = (TextView) findViewById(R.id.fiveyear1);
			TextView subway1 = (TextView) findViewById(R.id.subway1);
			TextView science1 = (TextView) findViewById(R.id.science1);
			TextView jishou1 = (TextView) findViewById(R.id.jishou1);
			TextView elevator1 = (TextView) findViewById(R.id.elevator1);

			if (purposeInfo.getDetail().get(position).getBuyMark1() == 0) {
				only1.setVisibility(View.GONE);
			} else {
				only1.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark2() == 0) {
				fiveyear1.setVisibility(View.GONE);
			} else {
				fiveyear1.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark3() == 0) {
				subway1.setVisibility(View.GONE);
			} else {
				subway1.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark4() == 0) {
				science1.setVisibility(View.GONE);
			} else {
				science1.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark5() == 0) {
				jishou1.setVisibility(View.GONE);
			} else {
				jishou1.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuyMark6() == 0) {
				elevator1.setVisibility(View.GONE);
			} else {
				elevator1.setVisibility(View.VISIBLE);
			}

			if (purposeInfo.getDetail().get(position).getBuystate() == 0) {
				theshelf1Text.setText("我要下架");
			} else {
				theshelf1Text.setText("我要上架");
			}
			this.intention2View.setVisibility(View.VISIBLE);

			String city2 = purposeInfo.getDetail().get(position).getCname();
			if (purposeInfo.getDetail().get(position).getDid() > 0) {
				city2 += "·"
						+ (purposeInfo.getDetail().get(position).getDname());
			}
			if (purposeInfo.getDetail().get(position).getAid() > 0) {
				city2 += "·"
						+ purposeInfo.getDetail().get(position).getAname();
			}

			if (city1Text != null) {
				city2Text.setText(city2);
			}

			int priceid2 = purposeInfo.getDetail().get(position).getPriceid();
			if (price2Text != null) {
				if (priceid2 >= -1) {
					price2Text.setText(AppUtil.getAreaRangeOr(priceid2, "不限"));
				} else {
					String price2 = AppUtil.getPriceRangeOr(purposeInfo
							.getDetail().get(position).getPriceid(), "不限");
					price2Text.setText(price2);
				}
				price2Text.setOnClickListener(this);
			}

			String descintion1 = purposeInfo.getDetail().get(position).getDesc();
			if (desc2Text != null) {
				if (descintion1 == null
						|| (descintion1 != null && descintion1.equals(""))) {
					desc2Text.setText("暂无描述");
				} else {
					desc2Text.setText(descintion1);
				}

			}

			int unitid1 = purposeInfo.getDetail().get(position).getUnitid();
			String unit1 = "不限";
			BaseInfo.Unit unitInfo1 = BaseInfoCache.getUnit(unitid1);
			if (unitInfo1 != null) {
				unit1 = unitInfo1.getName();
			}

			if (unit2Text != null) {
				unit2Text.setText(unit1);
			}
			addListingsView.setVisibility(View.GONE);
			break;
		}
		// Queues a redraw of refreshView after either panel changes.
		refreshView.postInvalidate();
	}

	/**
	 * Both schedulers post their runnable 100 ms later on a Handler tied to the calling thread's
	 * looper, so they must be called from a looper thread such as the UI thread.
	 */
	final void scheduleRefresh() {
		new Handler().postDelayed(new LoadIntentionRunnable(MyIntention.this),
				100);
	}

	final void scheduleReload() {
		new Handler().postDelayed(new RefreshItemsRunnable(MyIntention.this),
				100);
	}

	/**
	 * Sends a delPurpose request with the stored login id and the purpose id, and
	 * ItemDeleteCallback handles the reply.
	 */
	protected void deletePurpose(int pid) {
		final List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		param.add(new BasicNameValuePair("act", "delPurpose"));
		param.add(new BasicNameValuePair("pid", "" + pid));

		UserInfoUpdate.Do(activity, param, new ItemDeleteCallback(
				MyIntention.this));
	}
}

/*
 * Shows a three-page about screen in a ViewFlipper, switched by three top tab buttons whose text
 * colour and marker view selectTab keeps in step with the visible page. initViews wires every
 * click target, shows the version name, starts loading the user agreement into an embedded WebView
 * and starts a scale animation on the splash image. onClick routes each button to a flipper page,
 * a WebViewActivity page, a phone call, the app market or a version check. The animation is
 * cleared on pause and destroy and restarted on resume. onCreate must set the layout before
 * initViews, since every lookup there depends on it.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.util.Utility;

/**
 * 关于真房详情页查看
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = ".AboutActivity";
	private ViewFlipper flipper;
	private WebView treatyWebView;
	/**
	 * Kept as a field so the lifecycle methods can stop and restart its animation.
	 */
	private ImageView startBgView;// 开机画面

	/*
	 * 导航按钮选择
	 */
	private void selectTab(int n) {
		// The two arrays are parallel: index i pairs a tab button with its marker, so they must
		// keep the same length and order. For n = R.id.about_zhenfang_btn only index 1 gets the
		// highlight colour and a visible marker; the other two are dimmed and their markers
		// hidden, and INVISIBLE keeps their space in the layout. An id that matches no button
		// leaves all three dimmed.
		int[] idTag = { R.id.user_help_btn_tag, R.id.about_zhenfang_btn_tag,
				R.id.user_treaty_btn_tag };
		int[] idBtn = { R.id.user_help_btn, R.id.about_zhenfang_btn,
				R.id.user_treaty_btn };
		for (int i = 0; i < idBtn.length; i++) {
			TextView btnView = (TextView) findViewById(idBtn[i]);
			View tagView = findViewById(idTag[i]);
			if (idBtn[i] == n) {
				btnView.setTextColor(getResources().getColor(
						R.color.top_tab_tag));
				tagView.setVisibility(View.VISIBLE);
			} else {
				btnView.setTextColor(getResources().getColor(
						R.color.top_tab_normal));
				tagView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void initViews() {
		findViewById(R.id.user_help_btn).setOnClickListener(this);
		findViewById(R.id.about_zhenfang_btn).setOnClickListener(this);
		findViewById(R.id.user_treaty_btn).setOnClickListener(this);
		findViewById(R.id.app_give_rating).setOnClickListener(this);
		findViewById(R.id.check_ver).setOnClickListener(this);
		TextView versionView = (TextView) findViewById(R.id.app_ver);
		versionView.setText("版本: " + Utility.getAppVersionName(activity));

		flipper = (ViewFlipper) findViewById(R.id.about_flipper);
		treatyWebView = (WebView) findViewById(R.id.user_treaty);
		// Inline HTML with a loading message is shown first so the WebView is not blank while the
		// remote agreement page loads.
		treatyWebView
				.loadDataWithBaseURL(null, getString(R.string.is_loading),
						"text/html", "utf-8", null);
		// The random query value makes each URL unique, so a cached copy of the page is not
		// reused.
		treatyWebView.loadUrl(IntfHost.getAvailableHostUrl()
				+ "wap_agreement.html?r=" + Math.random());

		// The first tab is highlighted to match the flipper's first child at start-up, so tab and
		// page agree.
		selectTab(R.id.user_help_btn);
		View one_btn = findViewById(R.id.one_btn);
		View two_btn = findViewById(R.id.two_btn);
		View three_btn = findViewById(R.id.three_btn);
		View contact_btn = findViewById(R.id.contact_btn);
		one_btn.setOnClickListener(this);
		two_btn.setOnClickListener(this);
		three_btn.setOnClickListener(this);
		contact_btn.setOnClickListener(this);

		// 初始化开机画面
		startBgView = (ImageView) findViewById(R.id.start_bg);
		startBgView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.scale_bg));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one_btn: {
			// Each of the three guide buttons opens the same WebViewActivity with a title and a
			// URL built from the current host, each with a random r value to avoid caching.
			Intent i = new Intent(activity, WebViewActivity.class);
			i.putExtra("title", "二手房买卖流程");
			i.putExtra("url", "" + IntfHost.getAvailableHostUrl()
					+ "wap_2rdh_trading_process.html?r=" + Math.random());

			startActivity(i);
			break;
		}
		case R.id.two_btn: {
			Intent i = new Intent(activity, WebViewActivity.class);
			i.putExtra("title", "交易资料清单");
			i.putExtra("url", "" + IntfHost.getAvailableHostUrl()
					+ "wap_2rdh_trading_information.html?r=" + Math.random());
			startActivity(i);
			break;
		}
		case R.id.three_btn: {
			Intent i = new Intent(activity, WebViewActivity.class);
			i.putExtra("title", "二手房交易税费表");
			i.putExtra("url", "" + IntfHost.getAvailableHostUrl()
					+ "wap_2rdh_trading_tax_loan.html?r=" + Math.random());
			startActivity(i);
			break;
		}
		case R.id.user_help_btn:
			// Child indexes 0 to 2 must match the page order inside the layout's flipper and the
			// array order in selectTab.
			flipper.setDisplayedChild(0);
			selectTab(v.getId());
			break;
		case R.id.about_zhenfang_btn:
			flipper.setDisplayedChild(1);
			selectTab(v.getId());
			break;
		case R.id.user_treaty_btn:
			flipper.setDisplayedChild(2);
			selectTab(v.getId());
			break;
		case R.id.contact_btn: {
			// 直接拨打电话
			Intent i = new Intent();
			// ACTION_CALL places the call directly rather than opening the dialer first.
			i.setAction(Intent.ACTION_CALL);
			i.setData(Uri.parse("tel:+860000000000"));
			startActivity(i);
			break;
		}
		case R.id.app_give_rating:
			AppUtil.openMarket(activity);
			break;
		case R.id.check_ver:
			Utility.CheckVer(this, true);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		autoLogin = false;
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers lifecycle calls arriving before initViews has assigned the view.
		if (startBgView != null) {
			startBgView.clearAnimation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (startBgView != null) {
			startBgView.clearAnimation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (startBgView != null) {
			// Clearing first stops any running animation, so the scale restarts from its beginning
			// instead of continuing the old one.
			startBgView.clearAnimation();
			startBgView.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.scale_bg));
		}
	}
}

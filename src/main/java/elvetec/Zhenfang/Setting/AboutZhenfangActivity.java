/*
 * Shows an about menu with feedback, rating and version-check rows plus a back icon. The version
 * label comes from getVersionName, and a notice icon is shown when the launching intent carries
 * isUpdate as true, then hidden once the version row is tapped. Feedback opens a chat with the
 * fixed uid 1000 when settings are enabled for the user, refuses when the user's own setting id is
 * that same uid, and otherwise offers a login dialog.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

/**
 * 关于真房页面
 *
 */
public class AboutZhenfangActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout feedbackLayout;
	private RelativeLayout giveRatingLayout;
	private RelativeLayout aboutLayout;
	private ImageView titleIcon;
	private boolean isUpdate;
	private ImageView noticeIcon;
	private TextView versionText;

	/**
	 * Reads versionName from the package manager; if the lookup throws, a fixed fallback string is
	 * returned so the label still shows a version.
	 */
	public String getVersionName() {
		String versionName;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "3.0.2";
		}
		return versionName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.setting_feedbackRL:
			if (UserState.isSettingEnabled()) {
				// 1000 is also the uid passed as anotherUid below, so this check stops a user from
				// opening a feedback chat with themself.
				if (UserState.getCidSetting() == 1000) {
					AppUtil.showToast(this, "不要跟自己反馈问题啦！");
				} else {
					// Any existing chat screen returned by getActivity is finished first, so
					// opening feedback does not leave a second chat screen behind it.
					if (ChattingActivity.getActivity() != null) {
						ChattingActivity.getActivity().finish();
					}
					Intent i = new Intent(activity, ChattingActivity.class);
					i.putExtra("anotherUid",
							1000);
					i.putExtra("anotherName",
							"真房买卖");
					i.putExtra("chattingfor",
							100);
					i.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
					startActivity(i);
					overridePendingTransition(R.anim.activity_in,
							R.anim.activity_out);
				}
			} else {
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",
						new AboutZhenfangLoginListener(this),
						new AboutActionListener(this));
			}

			break;
		case R.id.setting_give_ratingRL:
			AppUtil.openMarket(activity);
			break;
		case R.id.setting_aboutRL:
			Utility.CheckVer(this, true);
			// The notice is hidden as soon as the check starts, whatever its result.
			noticeIcon.setVisibility(View.GONE);
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutzhenfang_activity);

		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedbackRL);
		feedbackLayout.setOnClickListener(this);
		giveRatingLayout = (RelativeLayout) findViewById(R.id.setting_give_ratingRL);
		giveRatingLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_aboutRL);
		aboutLayout.setOnClickListener(this);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		noticeIcon = (ImageView) findViewById(R.id.notice);

		// Defaults to false, so the notice stays hidden when the caller sets no extra.
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);

		versionText = (TextView) findViewById(R.id.banbenhao);
		versionText.setText("v" + this.getVersionName());

		if (isUpdate) {
			noticeIcon.setVisibility(View.VISIBLE);
		}
	}

}

/*
 * Screen for the do-not-disturb hours. Both hours live in static UserState fields. The plus and
 * minus buttons step them by one within 0 to 24 and rewrite their labels, and a
 * NotRemindCheckListener is attached to the checkbox. The time table's visibility follows
 * UserState.notRemindTime, and the hours are written to int preferences only in onDestroy.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.account.UserState;

public class NotRemindTimeActivity extends BaseActivity implements
		OnClickListener {
	private ImageView titleIcon;
	private TextView rightShow;
	private TextView leftShow;

	/**
	 * This is a bounded step: add stops at 24 and reduce stops at 0, so 24 stays 24 on add and 0
	 * stays 0 on reduce. The label is rewritten either way.
	 */
	private void adjustRightTime(boolean add) {
		if (add) {
			if (UserState.notRemindRightTime < 24)
				UserState.notRemindRightTime++;
		}

		else {
			if (UserState.notRemindRightTime > 0)
				UserState.notRemindRightTime--;
		}
		rightShow.setText(UserState.notRemindRightTime + "");
	}

	/**
	 * Applies the same bounds as adjustRightTime to the left hour, which SettingActivity shows
	 * first in its range text.
	 */
	private void adjustLeftTime(boolean add) {
		if (add) {
			if (UserState.notRemindLeftTime < 24)
				UserState.notRemindLeftTime++;
		}

		else {
			if (UserState.notRemindLeftTime > 0)
				UserState.notRemindLeftTime--;
		}
		leftShow.setText(UserState.notRemindLeftTime + "");
	}

	/**
	 * INVISIBLE rather than GONE keeps the table's space in the layout while it is hidden.
	 */
	final void updateTimeTable() {
		View vTimesTable = findViewById(R.id.time_table);
		if (UserState.notRemindTime)
			vTimesTable.setVisibility(View.VISIBLE);
		else
			vTimesTable.setVisibility(View.INVISIBLE);
	}

	/**
	 * The checkbox and both labels are filled from UserState before use, so the screen opens
	 * showing the current values.
	 */
	public void initViews() {
		CheckBox checkBox = ((CheckBox) this
				.findViewById(R.id.open_not_remind_time));
		checkBox.setChecked(UserState.notRemindTime);
		checkBox.setOnCheckedChangeListener(new NotRemindCheckListener(this));
		expandClickableArea(checkBox);
		findViewById(R.id.left_add).setOnClickListener(this);

		leftShow = (TextView) (this.findViewById(R.id.left_show));
		leftShow.setText(UserState.notRemindLeftTime + "");
		findViewById(R.id.left_reduce).setOnClickListener(this);

		findViewById(R.id.right_add).setOnClickListener(this);
		rightShow = (TextView) (this.findViewById(R.id.right_show));
		rightShow.setText(UserState.notRemindRightTime + "");
		findViewById(R.id.right_reduce).setOnClickListener(this);
		updateTimeTable();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.left_add:
			adjustLeftTime(true);
			break;
		case R.id.left_reduce:
			adjustLeftTime(false);
			break;
		case R.id.right_add:
			adjustRightTime(true);
			break;
		case R.id.right_reduce:
			adjustRightTime(false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_not_remind_time);
		titleIcon = (ImageView) this.findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		// initViews must run after setContentView because it looks up views in that layout.
		initViews();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The hours are persisted only here, when the activity is destroyed, not on each click.
		AppUtil.putIntPref(activity, "not_remind_time_left_time",
				UserState.notRemindLeftTime);
		AppUtil.putIntPref(activity, "not_remind_time_right_time",
				UserState.notRemindRightTime);
	}
}

/*
 * Screen with buttons for transfer, bank, guide and an introduction page, plus a title icon that
 * closes it. onCreate inflates the layout and registers the activity as click listener on all five
 * views. onClick then dispatches by view id. Transfer and bank both depend on
 * UserState.isSettingEnabled. When it is false a dialog offers login; when it is true a chat opens
 * with a fixed counterpart.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.TradeHelp.TradeHelpActivity;
import elvetec.Zhenfang.account.UserState;

public class OneAnswerActivity extends BaseActivity implements OnClickListener {
	private View transferButton;
	private View bankButton;
	private View guideButton;
	private TextView introView;
	private ImageView titleIconView;
	@Override
	public void onClick(View v) {
		// Ids without a case fall through and do nothing.
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.transfer:
			// The chat is not opened without the enabled setting; after logging in through the
			// dialog, the user has to tap transfer again, since nothing resumes the request.
			if (!UserState.isSettingEnabled()) {
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						// Both dialog buttons end with dismissDialogs(). The confirm button starts the
						// login screen first.
						Intent login = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(login);
						dismissDialogs();
					}
				},new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismissDialogs();
					}
				});
			} else {
			// The chat target is fixed: uid 1000, role 1, relation -1 and a fixed display name;
			// the bank button passes exactly the same extras.
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("anotherUid", 1000);
			intent.putExtra("anotherRole", 1);
			intent.putExtra("anotherName", "真房买卖");
			intent.putExtra("relation", -1);
			startActivity(intent);
			}
			break;
		case R.id.bank:
			// Same login check, dialog and chat target as the transfer button.
			if (!UserState.isSettingEnabled()) {
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent login = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(login);
						dismissDialogs();
					}
				},new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismissDialogs();
					}
				});
			} else {
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("anotherUid", 1000);
			intent.putExtra("anotherRole", 1);
			intent.putExtra("anotherName", "真房买卖");
			intent.putExtra("relation", -1);
			startActivity(intent);
			}
			break;
		case R.id.guide:
			startActivity(new Intent(getApplicationContext(),TradeHelpActivity.class));
			break;
		case R.id.jieshao:
			startActivity(new Intent(this,OfficialInfoActivity3.class));
			break;
		}
	}
	
	/**
	 * Each view looked up here is used without a null check, so the layout must contain all five
	 * ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_answer_activity);
		transferButton = findViewById(R.id.transfer);
		transferButton.setOnClickListener(this);
		bankButton = findViewById(R.id.bank);
		bankButton.setOnClickListener(this);
		guideButton = findViewById(R.id.guide);
		guideButton.setOnClickListener(this);
		titleIconView = (ImageView)findViewById(R.id.title_icon);
		titleIconView.setOnClickListener(this);
		introView = (TextView)findViewById(R.id.jieshao);
		introView.setOnClickListener(this);
		
	}

}

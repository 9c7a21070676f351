/*
 * Shows the message-reminder settings screen. onCreate loads the layout and makes the title icon
 * close the screen. It then calls setupCheckBoxes, which sets three check boxes from UserState
 * flags and gives each box its own change listener and a wider touch area.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;

public class MsgRemindActivity extends BaseActivity implements View.OnClickListener{

	private ImageView title_icon;
	
	public void setupCheckBoxes(){
		// Each box is checked from its UserState flag before its listener is attached, so this
		// initial setChecked never reaches the listener.
		CheckBox cb = (CheckBox)findViewById(R.id.new_msg_remind);
		cb.setChecked(UserState.newMsgRemind);
		cb.setOnCheckedChangeListener(new NewMsgRemindListener(this));
		expandClickableArea(cb);
		
		cb = (CheckBox)findViewById(R.id.msg_sound);
		cb.setChecked(UserState.remindSound);
		cb.setOnCheckedChangeListener(new RemindSoundListener(this));
		expandClickableArea(cb);
		
		cb = (CheckBox)findViewById(R.id.snake);
		cb.setChecked(UserState.snakeEnabled);
		cb.setOnCheckedChangeListener(new MsgRemindCheckedListener(this));
		expandClickableArea(cb);
		
	}

	@Override
	public void onClick(View arg) {
		switch(arg.getId()){
		case R.id.title_icon:
			finish();	
			break;
		default:
			break;
		}
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_msg_remind);
        
        title_icon=(ImageView) findViewById(R.id.title_icon);
        title_icon.setOnClickListener(this);
        
        setupCheckBoxes();
	}
	

}

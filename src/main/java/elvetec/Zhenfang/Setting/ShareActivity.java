/*
 * Share screen with a list of social targets. A tap on a target opens ShMsgSelActivity with the
 * tapped view's resource id as the int extra "sharetype". The next screen therefore learns the
 * target from that id.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Share.ShMsgSelActivity;
import elvetec.Zhenfang.BaseActivity;

public class ShareActivity extends BaseActivity implements OnClickListener {
	public void initClicks()
	{
		findViewById(R.id.sina_weibo).setOnClickListener(this);
		findViewById(R.id.tencent_weibo).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sina_weibo:
		case R.id.tencent_weibo:
		case R.id.renren_weibo:{
			Intent intent = new Intent(this,ShMsgSelActivity.class);
			intent.putExtra("sharetype",v.getId());
			startActivity(intent);
			break;
		}
		}

	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_share);
		// initClicks must follow setContentView because it finds the target views in that layout.
		initClicks();
	}

}

/*
 * Shows the rating settings screen from its layout; initViews and the click handler are empty, so
 * no view is wired and clicks do nothing.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;
import android.view.View;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;

public class GiveRatingActivity extends BaseActivity implements View.OnClickListener{

	public void initViews() {
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_give_rating);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

}

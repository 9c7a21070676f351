/*
 * Runs a two-page phone flow in a ViewFlipper: the first page collects a phone number, and the
 * second page is reached only after the number passes the checks. The left and right buttons
 * change meaning by page, and their labels are swapped on every move. No request is sent; the
 * right button on the second page just finishes the activity.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;

public class ForgetPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewFlipper flipper;

	private Button prevButton;
	private Button nextButton;

	/**
	 * Set by validatePhone from the phone field.
	 */
	private String phone;

	private boolean validatePhone() {
		EditText editText = (EditText) findViewById(R.id.phone_edit);
		phone = editText.getText().toString();

		int infoId = 0;
		if (!AppUtils.isNotEmpty(phone)) {
			infoId = R.string.no_empty;
		} else if (!AppUtils.isPhoneNumber(phone)) {
			infoId = R.string.no_phone_style;
		}
		if (infoId != 0) {
			AppUtils.showToastResDuration(activity, infoId, 0);
			return false;
		}

		return true;
	}

	public void initViews() {
		flipper = (ViewFlipper)findViewById(R.id.register_flipper);

		prevButton = (Button)findViewById(R.id.left_btn);
		prevButton.setOnClickListener(this);
		nextButton = (Button)findViewById(R.id.right_btn);
		nextButton.setOnClickListener(this);
	}

	public void previousStep(){
		// Each step sets its own animation pair before flipping, so back and forward animate
		// differently.
		flipper.setInAnimation(this, R.anim.flipper_next_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_next_left_out);
		flipper.showPrevious();
	}

	public void nextStep(){
		flipper.setInAnimation(this, R.anim.flipper_pre_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_pre_left_out);
		flipper.showNext();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				// On the first page left closes the screen; on the other page it restores the
				// first-page labels and flips back.
				if(flipper.getCurrentView().getId() == R.id.phone1){
					finish();
				}else{
					prevButton.setText(getText(R.string.return_text));
					nextButton.setText(getText(R.string.register_next));
					previousStep();
				}
				break;

			case R.id.right_btn:
				if(flipper.getCurrentView().getId() == R.id.phone1){
					// A failed check leaves the page and the labels unchanged.
					if(!validatePhone()){
						break;
					}
					prevButton.setText(getText(R.string.register_pre));
					nextButton.setText(getText(R.string.text_upload));
					nextStep();
				}else{
					finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_phone);

		initViews();
	}
}

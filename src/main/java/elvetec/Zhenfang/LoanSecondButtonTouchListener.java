/*
 * Gives the loan calculator's calculate button a pressed look on touch down. On touch up it
 * restores the look and runs the calculation.
 */
package elvetec.Zhenfang;

import android.view.MotionEvent;
import android.view.View;

//计算器计算按钮
class LoanSecondButtonTouchListener implements View.OnTouchListener {
	final HouseLoanActivity activity;
	LoanSecondButtonTouchListener(HouseLoanActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			activity.calculateBtn.setBackgroundResource(R.drawable.cormers_btn_anxia);
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			activity.calculateBtn.setBackgroundResource(R.drawable.cormers_btn);
			activity.calculate();
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

}

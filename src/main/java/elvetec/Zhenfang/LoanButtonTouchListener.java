/*
 * Gives the loan calculator's reset button a pressed look on touch down. On touch up it restores
 * the button and clears the results.
 */
package elvetec.Zhenfang;

import android.view.MotionEvent;
import android.view.View;

class LoanButtonTouchListener implements View.OnTouchListener {

	final HouseLoanActivity activity;
	
	LoanButtonTouchListener(HouseLoanActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			activity.resetBtn.setBackgroundResource(R.drawable.cormers_btn_anxia);
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			activity.resetBtn.setBackgroundResource(R.drawable.cormers_btn);
			activity.clearResults();
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}

/*
 * Writes the option chosen in a loan calculator dialog into a target view. The output is cast to
 * String, so any other type throws ClassCastException.
 */
package elvetec.Zhenfang;

import android.widget.TextView;

class TextSetterCallback implements ResultCallback {

	final LoanCalcClickListener owner;
	private final TextView textView;
	TextSetterCallback(LoanCalcClickListener owner, final TextView textView){
		this.owner=owner;
		this.textView=textView;
	}
	@Override
	public void onResult(Object output) {
		String text = (String) output;
		textView.setText(text);
	}

}

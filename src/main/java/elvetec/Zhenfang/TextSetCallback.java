/*
 * Puts the result into the TextView as its text; a non-String result throws ClassCastException,
 * and null shows as empty text.
 */
package elvetec.Zhenfang;

import android.widget.TextView;

class TextSetCallback implements ResultCallback {

	final SearchClickListener listener;
	private final TextView textView;
	
	TextSetCallback(SearchClickListener listener, TextView textView) {
		this.listener = listener;
		this.textView = textView;
	}

	@Override
	public void onResult(Object arg) {
		String value = (String)arg;
		textView.setText(value);
	}
}

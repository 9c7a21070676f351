/*
 * Reruns the garden search whenever the search box changes. Only afterTextChanged acts: it zeroes
 * the activity's retry count and loads gardens for the whole current text.
 */
package elvetec.Zhenfang.Register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the gardens again for the text typed so far.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchListActivity activity;

	SearchTextWatcher(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.retryCount = 0;
		activity.loadGardens(s.toString());
	}
}

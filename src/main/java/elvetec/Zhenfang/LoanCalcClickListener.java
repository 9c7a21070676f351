/*
 * On click, opens an option dialog for one loan calculator field. It passes the field's key,
 * value, label, option list resource and preselected index. A callback writes the chosen text into
 * the result view.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.TextView;

class LoanCalcClickListener implements View.OnClickListener {
	final HouseLoanActivity activity;
	private final String key;
	private final String value;
	private final String label;
	private final int optionsRes;
	private final int selectedIndex;
	private final TextView resultView;

	LoanCalcClickListener(final HouseLoanActivity activity, final String key,
			final String value, final String label, final int optionsRes,
			int selectedIndex, final TextView resultView) {
		this.activity = activity;
		this.key = key;
		this.value = value;
		this.label = label;
		this.optionsRes = optionsRes;
		this.selectedIndex = selectedIndex;
		this.resultView = resultView;
	}

	@Override
	public void onClick(View v) {
		// All arguments are fixed when the listener is built, so every click reopens the dialog at
		// the same preselected index.
		activity.showOptionDialog(key, value, label, optionsRes, selectedIndex,
				new TextSetterCallback(this, resultView));
	}
}

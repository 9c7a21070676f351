/*
 * On click, reads the option dialog's input text, trims it when it is non-empty and hands it to
 * the ResultCallback.
 */
package elvetec.Zhenfang;

import android.view.View;

class OptionDialogCallback implements View.OnClickListener {
	final BaseActivity activity;
	private final ResultCallback callback;

	OptionDialogCallback(BaseActivity baseActivity, ResultCallback resultCallback) {
		activity = baseActivity;
		callback = resultCallback;
	}
	@Override
	public void onClick(View v) {
		String result = null;
		// Without a dialog the callback still fires, with null.
		if (activity.optionDialog != null) {
			result = activity.optionDialog.getInputText();
			if (AppUtils.isNotEmpty(result)) {
				result = result.trim();
			}
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}
}

/*
 * Dismisses the activity's dialogs when the no-match dialog's button is clicked, reaching the
 * activity through its callback.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
  SearchRetryClickListener(SearchResultCallback callback0) {
    this.callback = callback0;
  }
  @Override
  public void onClick(View v) {
    this.callback.activity.dismissDialogs();
  }
  final SearchResultCallback callback;
}

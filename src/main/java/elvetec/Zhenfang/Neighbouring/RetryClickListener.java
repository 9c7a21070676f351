/*
 * Cancel action of the not-logged-in dialog: it reaches the activity through the
 * ConnectionReceiver and dismisses its dialogs.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  RetryClickListener(ConnectionReceiver receiver) {
    this.receiver = receiver;
  }
  @Override
  public void onClick(View v) {
    this.receiver.activity.dismissDialogs();
  }
  private final ConnectionReceiver receiver;
}

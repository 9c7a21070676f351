/*
 * Handler callback that returns false, so a Handler built with it passes each message on to its
 * own handleMessage.
 */
package elvetec.Zhenfang.Neighbouring;

import android.os.Handler;
import android.os.Message;

/** Neighbouring message callback; it handles no messages. */
class MessageHandler implements Handler.Callback {
  MessageHandler(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  private final NeighbouringActivity activity;
}

/*
 * Clicks the rent tab of the receiver's activity; ConnectionReceiver posts it 1555 ms after a
 * map-location broadcast.
 */
package elvetec.Zhenfang.Neighbouring;

class AutoClickRunnable implements Runnable {
  AutoClickRunnable(ConnectionReceiver receiver) {
    this.receiver = receiver;
  }
  @Override
  public void run() {
    this.receiver.activity.rentTab.performClick();
  }
  private final ConnectionReceiver receiver;
}

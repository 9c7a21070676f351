/*
 * Puts the list back at its top by toggling stack-from-bottom.
 */
package elvetec.Zhenfang.Neighbouring;

/** Neighbouring list scroll reset runnable. 滚动到顶部 */
class ListScrollResetTask implements Runnable {
  ListScrollResetTask(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }

  @Override
  public void run() {
    if (this.activity.listView != null) {
      // Toggling the flag makes the list lay out again from its top; when it is already set,
      // clearing it alone does that.
      if (!this.activity.listView.isStackFromBottom()) {
        this.activity.listView.setStackFromBottom(true);
      }
      this.activity.listView.setStackFromBottom(false);
    }
  }
  private final NeighbouringActivity activity;
}

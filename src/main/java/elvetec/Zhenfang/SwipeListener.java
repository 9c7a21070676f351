/*
 * Receives the left and right swipe events that SwipeController detects.
 */
package elvetec.Zhenfang;

public abstract interface SwipeListener
{
  public abstract void onSwipeLeft();

  public abstract void onSwipeRight();
}

/*
 * Callback for a DoubleViewMoveBar click, giving the button's new selected state.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

public abstract interface ToggleChangeListener
{
  public abstract void onBarSelected(View view, boolean selected, ToggleState state);
}

/*
 * Handles a click on a DoubleViewMoveBar's button by toggling it, then reporting its new selected
 * state to the bar's listener.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

 class BarClickListener implements View.OnClickListener
 {
	 DoubleViewMoveBar bar;
   BarClickListener(DoubleViewMoveBar bar)
   {
	   this.bar = bar;
   }

   public void onClick(View view)
   {
	   bar.moveButton.toggle();
	   bar.doubleClickListener.onBarSelected(view, bar.moveButton.selected, bar.moveButton);
   }
}

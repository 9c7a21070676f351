/*
 * Clear handler for TwoButtonDialog: marks the dialog as cleared, so its time getters return null,
 * then runs the confirm callback and dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

 class TimeDiffClearListener implements View.OnClickListener
 {
	 TwoButtonDialog dialog;
   TimeDiffClearListener(TwoButtonDialog dialog)
   {
	   this.dialog = dialog;
   }

   public void onClick(View view)
   {
	   dialog.isCleared = true;
	   if (dialog.confirmListener != null) 
	   {
		   dialog.confirmListener.onClick(view);
	   }
	   dialog.dismiss();
   }
}

/*
 * Confirm handler for TwoButtonDialog: resets the cleared flag so the time getters return the
 * picker values, then runs the confirm callback and dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

 class TimeDiffSureListener implements View.OnClickListener
 {
	TwoButtonDialog dialog;
	
   TimeDiffSureListener(TwoButtonDialog dialog)
   {
	   this.dialog = dialog;
   }

   public void onClick(View view)
   {
	   dialog.isCleared = false;
	   if (dialog.confirmListener != null) 
	   {
		   dialog.confirmListener.onClick(view);
	   }
       dialog.dismiss();
   }
}

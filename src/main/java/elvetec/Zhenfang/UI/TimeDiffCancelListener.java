/*
 * Cancel handler for TwoButtonDialog: runs the dialog's cancel callback if one is set, then always
 * dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

 class TimeDiffCancelListener implements View.OnClickListener
 {
	 TwoButtonDialog dialog;
   TimeDiffCancelListener(TwoButtonDialog dialog)
   {
	   this.dialog = dialog;
   }

   public void onClick(View view)
   {
	   if (dialog.cancelListener != null) 
	   {
		   dialog.cancelListener.onClick(view);
	   }
       dialog.dismiss();
   }
}

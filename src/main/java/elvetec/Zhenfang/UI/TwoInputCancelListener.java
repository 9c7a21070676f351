/*
 * Cancel handler for ChoiceDialog: runs the dialog's cancel callback when one is set, then
 * dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

 class TwoInputCancelListener implements View.OnClickListener
 {
	 ChoiceDialog dialog;
   TwoInputCancelListener(ChoiceDialog dialog)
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

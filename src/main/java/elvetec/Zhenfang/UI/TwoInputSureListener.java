/*
 * Confirm handler for ChoiceDialog: runs the confirm callback when one is set, before dismissing,
 * then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

 class TwoInputSureListener implements View.OnClickListener
 {
	ChoiceDialog dialog;
	
   TwoInputSureListener(ChoiceDialog dialog)
   {
	   this.dialog = dialog;
   }

   public void onClick(View view)
   {
	   if (dialog.confirmListener != null) 
	   {
		   dialog.confirmListener.onClick(view);
	   }
       dialog.dismiss();
   }
}

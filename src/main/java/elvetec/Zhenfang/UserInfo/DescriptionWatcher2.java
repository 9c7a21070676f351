package elvetec.Zhenfang.UserInfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class DescriptionWatcher2 implements TextWatcher
{
	final MyInfoActivity3_1 activity;
	private final TextView countView;
	
	DescriptionWatcher2(MyInfoActivity3_1 a, TextView ctv)
	{
		activity = a;
        countView = ctv;
	}
	
	/**
	 * Limits the description to 240 characters, updates the remaining-count label and copies the
	 * text into estateForm.
	 */
	public void afterTextChanged(Editable editable)
    {
        int selectionStart = activity.descEdit.getSelectionStart();
        int selectionEnd = activity.descEdit.getSelectionEnd();
        String temp = editable.toString();
        
        try
        {
        	// When the text is over the limit, this deletes from the character before the cursor
        	// to the selection end. With 241 characters and the cursor at 241, it removes range
        	// 240..241. The delete fires afterTextChanged again on the shorter text.
        	if (temp.length() > 240)
            {
                if(selectionStart > 0)
                {
                    editable.delete(selectionStart - 1, selectionEnd);
                }
                else
                {
                    editable.delete(0, selectionEnd);
                }
            }
            // temp was read before the delete, so this pass shows 0 left; the nested call then
            // writes the real count.
            if (240 - temp.length() < 0)
            {
                countView.setText("还剩 0 个字");
            }
            else
            {
                if(activity.descEdit.getText() != null)
                countView.setText("还剩 " + (240 - temp.length()) + " 个字");
                else
                countView.setText("还剩 " + 240 + " 个字");
            }
            if(activity.estateForm != null)
            {
                // The form is updated on every change, so it always holds the current text.
                activity.estateForm.desc = editable.toString();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * are about to be replaced by new text with length <code>after</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     */
	public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after)
    {

    }
	
	/**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * have just replaced old text that had length <code>before</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     */
	public void onTextChanged(CharSequence s, int start,
                              int before, int count)
    {

    }
}

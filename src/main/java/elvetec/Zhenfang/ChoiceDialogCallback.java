/*
 * Reads the two text fields of the activity's choice dialog on click, trims each one that is
 * non-empty, and passes them to the ResultCallback as one string joined by "/".
 */
package elvetec.Zhenfang;

import android.view.View;

class ChoiceDialogCallback
  implements View.OnClickListener
{
  final BaseActivity activity;
  private final ResultCallback callback;

  ChoiceDialogCallback(BaseActivity baseActivity, ResultCallback resultCallback)
  {
    this.activity = baseActivity;
    this.callback = resultCallback;
  }

  @Override
  public void onClick(View view)
  {
    String second = null;
    String first = null;
    if (activity.choiceDialog != null)
    {
      first = activity.choiceDialog.getFirstText();
      second = activity.choiceDialog.getSecondText();
      if (AppUtils.isNotEmpty(first))
        first = first.trim();
      if (AppUtils.isNotEmpty(second))
        second = second.trim();
    }
    // For example, a first text of " 3 " and a second text of "2" reach the callback as "3/2".
    if (callback != null)
      callback.onResult(first + "/" + second);
  }
}

/*
 * Selects the search type by list position: it stores the position as searchType, closes dialogs,
 * refreshes the labels and sets the title to the matching option.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;
import android.widget.AdapterView;

/** Neighbouring type item click listener. */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
  TypeItemClickListener(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    activity.searchType = arg2;
    activity.dismissDialogs();
    activity.refreshMarkLabels();
    // The same position indexes userTypeOptions, so the option list and the type positions line up
    // only while both keep one order.
    if (activity.titleText != null) {
      activity.titleText.setText(activity.userTypeOptions.get(arg2));
    }
  }
  private final NeighbouringActivity activity;
}

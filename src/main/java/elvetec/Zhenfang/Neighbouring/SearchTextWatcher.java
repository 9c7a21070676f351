/*
 * Watches the search box. Typed text clears selectedGardenId and sends message 123 to
 * statusHandler 250 ms later. Text set from a garden selection keeps the id and sends nothing.
 * filtersChanged marks such a set and is cleared after each edit.
 */
package elvetec.Zhenfang.Neighbouring;

import android.text.Editable;
import android.text.TextWatcher;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Logger;

/** Neighboring search text watcher class. */
class SearchTextWatcher implements TextWatcher {
  SearchTextWatcher(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void afterTextChanged(Editable s) {
    Logger.logInfo(".NeighbouringActivity", "[20130613]afterTextChanged...selected_gid=" + activity.selectedGardenId + ",fromSelected=" + activity.filtersChanged + ",s=" + s.toString());
    // The dropdown is closed on every change, including one made by a selection.
    activity.searchEdit.dismissDropDown();
    String sStr = activity.searchEdit.getText().toString();
    if (!activity.filtersChanged && AppUtils.isNotEmpty(sStr)) {
      // Text starting with the package prefix sends no tips message.
      if (!sStr.startsWith("elvetec.Zhenfang.")) {
        Logger.logInfo(".NeighbouringActivity", "[20130613]afterTextChanged...textTipsHandler...");
        activity.statusHandler.sendEmptyMessageDelayed(123, 250L);
      }
    }
    // Clearing the flag here means only the single change right after a selection counts as a
    // selection.
    activity.filtersChanged = false;
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Logger.logInfo(".NeighbouringActivity", "[20130613]beforeTextChanged...selected_gid=" + activity.selectedGardenId + ",s=" + s);
  }
  @Override
  public void onTextChanged(CharSequence s, int st, int b, int count) {
    if (!activity.filtersChanged) {
      activity.selectedGardenId = 0;
    }
    Logger.logInfo(".NeighbouringActivity", "[20130613]onTextChanged...selected_gid=" + activity.selectedGardenId + ",s=" + s);
  }
  private final NeighbouringActivity activity;
}

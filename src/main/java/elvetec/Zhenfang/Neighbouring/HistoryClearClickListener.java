/*
 * Clears the search history by saving an empty list under the history key, then hides the five
 * history rows and the clear button.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

import elvetec.Zhenfang.AppUtil;

import java.util.ArrayList;

/** Neighbouring search history clear click listener. */
class HistoryClearClickListener implements View.OnClickListener {
  HistoryClearClickListener(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onClick(View view) {
    ArrayList<String> keyWords = new ArrayList<String>();
    // this.activity.activity is the Context AppUtil writes the list through.
    AppUtil.saveStringList(this.activity.activity, "history", keyWords);
    // The rows are hidden here so the screen matches the empty store without reloading it.
    activity.historyView1.setVisibility(View.GONE);
    activity.historyView2.setVisibility(View.GONE);
    activity.historyView3.setVisibility(View.GONE);
    activity.historyView4.setVisibility(View.GONE);
    activity.historyView5.setVisibility(View.GONE);
    activity.cleanHistoryView.setVisibility(View.GONE);
  }
  private final NeighbouringActivity activity;
}

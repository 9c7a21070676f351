/*
 * On a suggestion click, copies the garden id and name tagged on the row into the activity and
 * writes the name into the search box.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

/** Neighbouring garden item click listener. */
class GardenItemClickListener implements AdapterView.OnItemClickListener {
  GardenItemClickListener(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
    int gid = -1;
    String gname = "";
    // A null row leaves gid at -1 and the name empty.
    if (v != null) {
      gid = (Integer) v.getTag(R.id.kid_gid);
      gname = (String) v.getTag(R.id.kid_gname);
    }
    activity.selectedGardenId = gid;
    Logger.logInfo(".NeighbouringActivity", "[20130613]onItemClick..." + pos + "," + id + ",gid=" + gid);
    // Setting filtersChanged before setText makes SearchTextWatcher treat the change as a
    // selection: it keeps selectedGardenId and schedules no tips message.
    activity.filtersChanged = true;
    activity.searchEdit.setText(gname);
  }
  private final NeighbouringActivity activity;
}

/*
 * Handles a tap on a sell-state list item: it shows the chosen label at once, shows the progress
 * bar, submits the position through the activity and closes the dialogs.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.R;

class SellStateSelectListener implements AdapterView.OnItemClickListener {
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    final TextView tvSellState = (TextView) activity.findViewById(R.id.usellstate1);
    if (tvSellState != null) {
      tvSellState.setText(activity.sellStateLabels[position]);
    }
    activity.progressBar.setVisibility(View.VISIBLE);
    // The callback keeps the position and the label so it can save the state or restore the old
    // label when the reply arrives.
    activity.submitSellState(position,
                           new SellStateUpdateCallback(this, position, tvSellState));
    activity.dismissDialogs();
  }

  SellStateSelectListener(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}

/*
 * Handles a tap on a buy-state list item: it shows the chosen label at once, shows the progress
 * bar, submits the position through the activity and closes the dialogs.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.R;

class BuyStateSelectListener implements AdapterView.OnItemClickListener {
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    final TextView tvBuyState = (TextView) activity.findViewById(R.id.ubuystate1);
    if (tvBuyState != null) {
      tvBuyState.setText(activity.buyStateLabels[position]);
    }
    activity.progressBar.setVisibility(View.VISIBLE);
    // The callback keeps the position and the label so it can save the state or restore the old
    // label when the reply arrives.
    activity.submitBuyState(position,
                           new BuyStateUpdateCallback(this, position, tvBuyState));
    activity.dismissDialogs();
  }

  BuyStateSelectListener(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}

/*
 * Click handler for one listings row that sends an ACT_STATE_Listings broadcast. The state is
 * chosen from the shelf button's current label, and the row position is passed as "id".
 * MyListingsActivity.setTitleView receives the button on both branches.
 */
package elvetec.Zhenfang.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.Setting.MyListingsActivity;

class ShelfClickListener implements View.OnClickListener {
	final MyListingsAdapter adapter;

	private int position;
	private TextView shelfButton;

	ShelfClickListener(final MyListingsAdapter paramAdapter,
			final int position, final TextView paramShelfButton) {
		this.adapter = paramAdapter;
		this.position = position;
		this.shelfButton = paramShelfButton;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		intent.setAction("elvetec.Zhenfang.BC.ACT_STATE_Listings");
		// Only a label equal to this exact text sends state 1, and every other label sends state
		// 0.
		if (this.shelfButton.getText().equals("我要下架")) {
			intent.putExtra("state", 1);
			MyListingsActivity.setTitleView(this.shelfButton);
		} else {
			intent.putExtra("state", 0);
			MyListingsActivity.setTitleView(this.shelfButton);
		}
		intent.putExtra("id", this.position);
		MainService.getAppContext().sendBroadcast(intent);
	}
}

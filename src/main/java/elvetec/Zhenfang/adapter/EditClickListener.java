/*
 * Click handler for one listings row. It sends an app-wide broadcast with action
 * ACT_EDITOR_Listings, carrying the row position given at bind time as the "id" extra.
 */
package elvetec.Zhenfang.adapter;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.MainService;

class EditClickListener implements View.OnClickListener {
	final MyListingsAdapter adapter;

	private int position;

	EditClickListener(final MyListingsAdapter paramAdapter, final int position) {
		this.adapter = paramAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		intent.setAction("elvetec.Zhenfang.BC.ACT_EDITOR_Listings");
		intent.putExtra("id", this.position);
		MainService.getAppContext().sendBroadcast(intent);
	}
}

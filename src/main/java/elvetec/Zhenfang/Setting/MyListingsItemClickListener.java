package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MyListingsItemClickListener implements OnItemClickListener {
	final MyListingsActivity activity;

	MyListingsItemClickListener(MyListingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listings the only row is the add row, which has no details to show.
		if (activity.sellStates == null || position >= activity.sellStates.length) {
			return;
		}
		Intent intent = new Intent(activity, MyListingDetailsActivity.class);
		// The list position goes as "ID".
		intent.putExtra("ID", position);
		intent.putExtra("state", activity.sellStates[position]);
		activity.startActivity(intent);
	}
}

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
		Intent intent = new Intent(activity, MyListingDetailsActivity.class);
		// The list position goes as "ID". sellStates needs an entry for every row.
		intent.putExtra("ID", position);
		intent.putExtra("state", activity.sellStates[position]);
		activity.startActivity(intent);
	}
}

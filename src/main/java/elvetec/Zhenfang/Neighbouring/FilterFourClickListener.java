/*
 * Item-click listener that stores the clicked position as the activity's sortIndex and refreshes
 * the filter labels. A new search via switchToSearch(0) starts only when the listener was created
 * with R.id.filter4.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.R;

class FilterFourClickListener implements AdapterView.OnItemClickListener {
    final NeighbouringActivity activity;
	private final int filterId;

	FilterFourClickListener(NeighbouringActivity activity, int filterId) {
		this.activity = activity;
		this.filterId = filterId;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sortIndex = position;
		activity.refreshFilterLabels();
		if (filterId == R.id.filter4) {
			activity.switchToSearch(0);
		}

	}
}

/*
 * Switches the forget-password tabs. It colours the tapped tab's text and shows its marker, gives
 * the other tab the normal look, then selects the tab through ForgetActivity's static TabHost.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.R;

class TabClickListener implements View.OnClickListener {

	final ForgetActivity activity;
	private final int tag;

	TabClickListener(ForgetActivity target, int n) {
		activity = target;
		tag = n;
	}

	@Override
	public void onClick(View v) {
		// The entries equal the tab indexes 0 and 1 added by initTabs.
		int status[] = { 0, 1 };
		for (int i = 0; i < status.length; i++) {

			TextView textView = (TextView) ForgetActivity.tabHost.getTabWidget()
					.getChildAt(i).findViewById(R.id.text_view);
			View tagView = ForgetActivity.tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.text_view_tag);
			
			if (status[i] == tag) {				
				textView.setTextColor(activity.getResources().getColor(R.color.top_tab_tag));
				tagView.setVisibility(View.VISIBLE);
			} else {
				textView.setTextColor(activity.getResources().getColor(R.color.top_tab_normal));
				tagView.setVisibility(View.INVISIBLE);
			}

		}
		ForgetActivity.tabHost.setCurrentTab(tag);
	}
}

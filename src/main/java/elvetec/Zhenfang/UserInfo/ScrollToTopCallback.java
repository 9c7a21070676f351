/*
 * Handler callback that scrolls the activity's main scroll view back to the top while keeping its
 * horizontal offset.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import elvetec.Zhenfang.R;

class ScrollToTopCallback implements Handler.Callback {
	final MyInfoActivity activity;

	ScrollToTopCallback(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// scroll the content back to the top
		ScrollView contentLayout = (ScrollView) activity.findViewById(R.id.main_layout);
		contentLayout.scrollTo(contentLayout.getScrollX(), 0);
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}

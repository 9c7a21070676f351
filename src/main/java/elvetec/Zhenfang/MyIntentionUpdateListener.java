/*
 * Click handler whose only action is to call scheduleReload on the MyIntention screen it was
 * created with.
 */
package elvetec.Zhenfang;

import android.view.View;

class MyIntentionUpdateListener implements View.OnClickListener {
	final MyIntention intention;

	MyIntentionUpdateListener(MyIntention myIntention) {
		intention = myIntention;
	}

	@Override
	public void onClick(View view) {
		intention.scheduleReload();
	}
}

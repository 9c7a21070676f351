/*
 * Share-authorization callback for MyListingDetailsActivity; onAuthResult takes no action whether
 * the result was cancelled or not.
 */
package elvetec.Zhenfang.Setting;

import android.os.Bundle;

import elvetec.Zhenfang.Share.ShareAuthCallback;

class MyListingDetailsShareCallback implements ShareAuthCallback {
	final MyListingDetailsActivity activity;

	MyListingDetailsShareCallback(MyListingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthResult(Bundle values, boolean cancelled)
	{
    }
}

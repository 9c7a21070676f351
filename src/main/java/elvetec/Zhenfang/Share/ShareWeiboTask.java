/*
 * Sends shareText with the pic_share drawable through the Tencent Weibo SDK. doInBackground
 * decodes the bitmap. onPostExecute then builds the account from the ACCESS_TOKEN value and makes
 * the e.a call. ShareWeiboCallback receives the reply.
 */
package elvetec.Zhenfang.Share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.BackgroundTask;
import elvetec.Zhenfang.UI.ProgressPublisher;
import elvetec.Zhenfang.location.LocationHelper;

class ShareWeiboTask extends BackgroundTask<Object> {
	final ShMsgSelActivity activity;
	private final String shareText;

	ShareWeiboTask(ShMsgSelActivity activity, String shareText) {
		this.activity = activity;
		this.shareText = shareText;
	}

	public Object doInBackground(ProgressPublisher progressPublisher,
			Object... aobj) {
		// The decoded Bitmap is the task's result and arrives as obj in onPostExecute.
		return BitmapFactory.decodeResource(this.activity.getResources(),
				R.drawable.pic_share);
	}

	@Override
	public void onPostExecute(Object obj) {

		com.tencent.weibo.sdk.android.b.a account = new com.tencent.weibo.sdk.android.b.a(
				com.tencent.weibo.sdk.android.a.a.d.a(activity.activity,
						"ACCESS_TOKEN"));
		com.tencent.weibo.sdk.android.a.e weiboAPI = new com.tencent.weibo.sdk.android.a.e(
				account);
		// Both coordinates stay 0 when LocationHelper returns no location.
		double latitude = 0, longitude = 0;

		BDLocation loc = LocationHelper.getLocation(activity.activity, null);
		if (loc != null) {
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
		}

		ShareWeiboCallback callback = new ShareWeiboCallback(this);
		// The SDK call takes longitude before latitude; obj is cast back to the Bitmap decoded in
		// the background.
		weiboAPI.a(activity.activity.getApplicationContext(), shareText,
				"json", longitude, latitude, (Bitmap) obj, 0, 0, callback, null, 4);
	}
}

/*
 * Reports the outcome of the call made by ShareWeiboTask. b() on the returned result object picks
 * the shareok or sharefail toast. Message 12 then goes to the activity's handler in either case.
 */
package elvetec.Zhenfang.Share;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

class ShareWeiboCallback implements com.tencent.weibo.sdk.android.c.a {

	final ShareWeiboTask parent;

	ShareWeiboCallback(ShareWeiboTask shareweibotask) {
		parent = shareweibotask;
	}

	public void a(Object obj) {
		// The result object is cast without a check, so a value of another type throws
		// ClassCastException.
		if (((com.tencent.weibo.sdk.android.b.c) obj).b())
			AppUtils.showToastText(parent.activity.activity,
					parent.activity.getString(R.string.shareok));
		else
			AppUtils.showToastText(parent.activity.activity,
					parent.activity.getString(R.string.sharefail));
		parent.activity.handler.sendEmptyMessage(12);
	}
}

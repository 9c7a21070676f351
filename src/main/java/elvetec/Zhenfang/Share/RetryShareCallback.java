/*
 * Restarts sharing of the activity's current shareText through startShare once a share result
 * reports success; a false result does nothing.
 */
package elvetec.Zhenfang.Share;

class RetryShareCallback implements ShareResultCallback {

	final ShMsgSelActivity activity;

	RetryShareCallback(ShMsgSelActivity shmsgselactivity) {
		activity = shmsgselactivity;
	}

	public void onShareResult(String s,
			com.tencent.weibo.sdk.android.component.a.d tokenInfo, boolean flag) {
		if (flag)
			activity.startShare(activity.shareText);
	}
}

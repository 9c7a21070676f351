/*
 * Callback contract for share or authorization outcomes, carrying a token string, the SDK's token
 * info object and a success flag.
 */
package elvetec.Zhenfang.Share;

public abstract interface ShareResultCallback {

	public abstract void onShareResult(String s,
			com.tencent.weibo.sdk.android.component.a.d tokeninfo,
			boolean success);
}

// Stand-in for the Tencent Weibo SDK (no registry serves it): the SDK's web sign-in screen,
// opened when the Weibo client is missing. The stand-in authorizer never reports a missing
// client, so this screen is not opened; it only ends with the SDK's "authorized" code, 111.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(111);
		finish();
	}
}

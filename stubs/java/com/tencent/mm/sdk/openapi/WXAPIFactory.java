// Stand-in for the WeChat Open SDK (no registry serves it). WeChat is another app: the handle
// says it is installed and supports the API, and each request sent to it is recorded in
// sentRequests, where it can be read back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean isWXAppSupportAPI() {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				sentRequests.add(req);
				return true;
			}
		};
	}
}

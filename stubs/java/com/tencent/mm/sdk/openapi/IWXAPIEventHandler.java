// Stand-in for the WeChat Open SDK (no registry serves it): receives WeChat's requests and
// answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

// Stand-in for the WeChat Open SDK (no registry serves it): WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
}

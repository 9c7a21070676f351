// Stand-in for the WeChat Open SDK (no registry serves it): a request to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}

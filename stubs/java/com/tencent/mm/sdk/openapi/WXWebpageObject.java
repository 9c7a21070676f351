// Stand-in for the WeChat Open SDK (no registry serves it): a web page to share.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}

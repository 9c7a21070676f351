// Stand-in for the WeChat Open SDK (no registry serves it): a message to share.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}

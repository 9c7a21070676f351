// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the account an
// API call acts for, given by its access token.
package com.tencent.weibo.sdk.android.b;

public class a {
	private final String token;

	public a(String token) {
		this.token = token;
	}

	public String a() {
		return token;
	}
}

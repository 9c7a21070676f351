// Stand-in for the Sina Weibo SDK (no registry serves it; the app uses its shortened names):
// the access token. It is usable while it is not empty and not expired.
package com.a.a.a;

import com.share.auth.token.AccessToken;

public class a_2 implements AccessToken {
	private String token = "";
	private long expiresTime;

	public a_2() {
	}

	/** expiresIn is in seconds from now, as the authorizer hands it over. */
	public a_2(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public boolean a() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public boolean isSessionValid() {
		return a();
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public String b() {
		return token;
	}

	public void c(String token) {
		this.token = token;
	}

	public long d() {
		return expiresTime;
	}
}

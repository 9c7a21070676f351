// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the result of an
// API call: a() the JSON reply, b() whether it succeeded.
package com.tencent.weibo.sdk.android.b;

public class c {
	private final boolean ok;
	private final Object reply;

	public c(boolean ok, Object reply) {
		this.ok = ok;
		this.reply = reply;
	}

	public Object a() {
		return reply;
	}

	public boolean b() {
		return ok;
	}
}

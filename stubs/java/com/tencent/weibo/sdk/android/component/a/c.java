// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the authorizer's
// listener: a() Weibo client not installed, a(int, String) failure, a(String, d) authorized,
// b() client version mismatch.
package com.tencent.weibo.sdk.android.component.a;

public interface c {
	void a();

	void a(int code, String message);

	void a(String name, d token);

	void b();
}

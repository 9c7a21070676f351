// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): receives an API
// call's result (a com.tencent.weibo.sdk.android.b.c).
package com.tencent.weibo.sdk.android.c;

public interface a {
	void a(Object result);
}

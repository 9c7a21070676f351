// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the token an
// authorization hands over: a the access token, b its lifetime in seconds, d the open id.
package com.tencent.weibo.sdk.android.component.a;

public class d {
	public String a;
	public long b;
	public String d;
}

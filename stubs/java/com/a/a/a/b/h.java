// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): the answer of a
// Weibo API call: a(String) the JSON reply, a(l) the error.
package com.a.a.a.b;

public interface h {
	void a(String response);

	void a(com.a.a.a.l error);
}

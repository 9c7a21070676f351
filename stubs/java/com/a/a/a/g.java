// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): the authorizer's
// listener: a() cancelled, a(Bundle) authorized (uid, access_token, expires_in), a(k) dialog
// error, a(l) service error.
package com.a.a.a;

import android.os.Bundle;

public interface g {
	void a();

	void a(Bundle values);

	void a(k error);

	void a(l error);
}

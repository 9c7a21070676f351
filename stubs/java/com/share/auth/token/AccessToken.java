// Stand-in for the Weibo share SDK's token type (no registry serves it), under the name the
// older code uses. The Sina token com.a.a.a.a_2 is this type.
package com.share.auth.token;

public interface AccessToken {
	boolean isSessionValid();
}

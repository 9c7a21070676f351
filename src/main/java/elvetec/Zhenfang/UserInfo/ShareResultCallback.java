/*
 * Runs after a share sign-in. On success it posts the stored content through callPostWeibo; on
 * failure it does nothing, and the bundle is never read.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Bundle;

import elvetec.Zhenfang.Share.ShareAuthCallback;

class ShareResultCallback implements ShareAuthCallback {
    final UserInfoActivity2 activity;
    private final String content;

    ShareResultCallback(UserInfoActivity2 activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onAuthResult(Bundle bundle, boolean successed) {
        if (successed) {
            UserInfoActivity2.callPostWeibo(activity, content);
        }
    }
}

/*
 * Relays an authorization result to ShMsgSelActivity, posting the activity's current shareText
 * only when the result reports success; a failure is ignored.
 */
package elvetec.Zhenfang.Share;

import android.os.Bundle;

class AuthSuccessCallback implements ShareAuthCallback
{

    final ShMsgSelActivity activity;

    AuthSuccessCallback(ShMsgSelActivity shmsgselactivity)
    {
        activity = shmsgselactivity;
    }

    public void onAuthResult(Bundle bundle, boolean flag)
    {
        if(flag)
            activity.postShare(activity.shareText);
    }
}

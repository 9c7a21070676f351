/*
 * Handles the activity's delayed refresh message by cancelling further queued copies and
 * refreshing the relation counts. Returning false lets the Handler's own handleMessage run as
 * well.
 */
package elvetec.Zhenfang.UserRelation;

import android.os.Handler;
import android.os.Message;

class RefreshCallback implements Handler.Callback
{
    final UserRelationActivity activity;

    RefreshCallback(UserRelationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // same id as the activity's refresh message
        activity.handler.removeMessages(1372);
        activity.refreshStats();
        return false;
    }
}

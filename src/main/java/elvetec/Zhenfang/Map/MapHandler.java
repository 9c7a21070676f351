/*
 * Turns message code 1 on this handler into a call to loadMapData. Every other code is ignored.
 */
package elvetec.Zhenfang.Map;

import android.os.Handler;
import android.os.Message;

class MapHandler extends Handler {
	
	final MapBaseActivity activity;
	
	MapHandler(MapBaseActivity a)
	{
		activity = a;
	}
	
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
        case 1:
            // Any further queued code-1 messages are dropped first, so several posts made close
            // together lead to a single load.
            activity.handler.removeMessages(1);
            activity.loadMapData();
            break;
        }
    }

}

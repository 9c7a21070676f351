/*
 * Handler for MyInfoActivity3_1 that drops every message once the activity is marked destroyed.
 * Its switch has only a default case, so no message code causes any action.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;

class MyInfoHandler2 extends Handler
{
	final MyInfoActivity3_1 owner;
	
	MyInfoHandler2(MyInfoActivity3_1 o)
	{
		owner = o;
	}
	
    public void handleMessage(Message message)
    {
        if(owner.destroyed)
            return;
        if(message != null)
        {
            switch(message.what)
            {
                default:
                    break;
            }
        }
    }
}

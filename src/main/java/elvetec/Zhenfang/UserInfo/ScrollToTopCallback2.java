/*
 * Handler callback that scrolls the main_layout ScrollView back to the top while keeping its
 * horizontal offset.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import elvetec.Zhenfang.R;

class ScrollToTopCallback2 implements Handler.Callback
{
	final MyInfoActivity3_1 owner;
	
	ScrollToTopCallback2(MyInfoActivity3_1 o)
	{
		owner = o;
	}
	
	public boolean handleMessage(Message msg)
	{
        final ScrollView scrollThe = (ScrollView)owner.findViewById(R.id.main_layout);
        scrollThe.scrollTo(scrollThe.getScrollX(), 0);

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
	}
}

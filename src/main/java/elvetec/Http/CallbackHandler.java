/*
 * Delivers messages from a request thread to a Callback on the thread that created this handler,
 * and drops them when the callback is null.
 */
package elvetec.Http;

import android.os.Handler;
import android.os.Message;

import elvetec.core.Callback;

class CallbackHandler extends Handler{
	private final elvetec.core.Callback callback;
	
	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	 * built on a thread that has one.
	 */
	CallbackHandler(elvetec.core.Callback callback){
		super();
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(callback != null){
			callback.execute(msg);
		}
	}
}

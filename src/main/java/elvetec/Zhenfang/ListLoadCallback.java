/*
 * Callback bound to one image key: each result is dispatched through ImageLoader2 to every
 * non-null CallbackHolder registered for that key. A message with what 2 then removes the key from
 * the downloading set and drops its callbacks.
 */
package elvetec.Zhenfang;

import android.os.Message;

import elvetec.core.Callback;

import java.util.ArrayList;

class ListLoadCallback implements Callback {
	ListLoadCallback(final String _url) {
		key = _url;
	}
	
	@Override
	public void execute(Object obj) {
		ArrayList<CallbackHolder> holderList = ImageLoader2.getCallbacks(key);
		if (holderList != null) {
			for(int i = 0; i < holderList.size(); ++i) {
				CallbackHolder holder = holderList.get(i);	
				if (holder != null) {
					ImageLoader2.dispatchMessage(key, obj, holder);
				}
			}
		}
		
		// 消息2: 结束该key的加载, 移除其记录和回调
		Message msg = (Message)obj;
		// Dispatch runs first, so the holders also receive the final message 2 before their
		// registration is removed.
		if (msg != null && msg.what == 2) {
			ImageLoader2.downloading.remove(key);
			ImageLoader2.removeCallbacks(key);
		}
	}
	
	private final String key;
}

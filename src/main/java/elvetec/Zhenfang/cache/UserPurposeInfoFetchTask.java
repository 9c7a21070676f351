/*
 * Posted by UserPurposeInfoCache.fetch, this task sends the request with the saved params and data
 * source. The UserPurposeInfoCallback it creates carries dataSource and uid, so the reply is
 * stored in the right file.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.MainService;

import java.util.List;

class UserPurposeInfoFetchTask implements Runnable {
	private final List params;
	private final int dataSource;
	private final VikIntfCallback callback;
	private final int uid;

	UserPurposeInfoFetchTask(List params, 
			int dataSource, VikIntfCallback callback,
			int uid) {
		this.params = params;
		this.dataSource = dataSource;
		this.callback = callback;
		this.uid = uid;
	}
	
	public void run() {
		 UserPurposeInfo.Do(MainService.getAppContext(), params,
				 dataSource,
				 new UserPurposeInfoCallback(this,callback,dataSource, uid));
	}
}

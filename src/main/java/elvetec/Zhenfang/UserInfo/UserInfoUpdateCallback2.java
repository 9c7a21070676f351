/*
 * Handles the reply of the user-info update that UserInfoUpdateTask sends. On success with a
 * status, a non-zero task id becomes the activity's estateId and each picture path is passed to
 * addLocalImage. The callback then gets true only when the status value is 0. Any other reply
 * gives false.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

class UserInfoUpdateCallback2 implements VikIntfCallback {
	final UserInfoUpdateTask task;
	private final ResultCallback callback;
	UserInfoUpdateCallback2(UserInfoUpdateTask task, ResultCallback callback) {
		this.task = task;
		this.callback = callback;
	}
	@Override
	public void doing(int index, int total, Object p3) {

	}

	@Override
	public void finish(int result, Object param, Object extra) {
		if (result == 0) {
			UserInfoUpdate update = (UserInfoUpdate) param;
			if (update != null && update.getStatus() != null) {
				if (update.getTskId() != 0) {
					task.activity.estateId = update.getTskId();
					if(task.activity.picturePaths!=null&&task.activity.picturePaths.size()>0){
						// a "huxing" entry flags the picture that follows it
						boolean swapped = false;
						// A "huxing" entry is not added; it sets swapped so the next path gets
						// true as first argument, and the second argument is true only at index 0.
						// For ["huxing","a.jpg","b.jpg"], a.jpg gets (true,false) and b.jpg
						// (false,false).
						for(int i=0; i<task.activity.picturePaths.size(); i++){
							if(!task.activity.picturePaths.get(i).equals("huxing")){
								if(swapped){
									if(0 == i){
										task.activity.addLocalImage(true, true, task.activity.picturePaths.get(i));
									}else{
										task.activity.addLocalImage(true, false, task.activity.picturePaths.get(i));
									}
									swapped = false;
								}else{
									if(0 == i){
										task.activity.addLocalImage(false, true, task.activity.picturePaths.get(i));
									}else{
										task.activity.addLocalImage(false, false, task.activity.picturePaths.get(i));
									}
								}
							}else{
								swapped = true;
							}
						}
					}
				}
				if (callback != null) {
					boolean saved = update.getStatus().getV() == 0 ? true
							: false;
					callback.onResult(saved);
				}
			} else {
				if (callback != null) {
					callback.onResult(false);
				}
			}
		} else {
			callback.onResult(false);
		}
	}
}

/*
 * Receives the info update response, records a returned task id as the activity's eid, starts
 * uploads of the locally chosen photos, and reports success to the wrapped callback as a Boolean.
 * A nonzero request status, missing data or missing status each report false.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

class UserInfoUpdateCallback3 implements VikIntfCallback {
	final UserInfoUpdateTask2 task;
	private final ResultCallback callback;

	UserInfoUpdateCallback3(UserInfoUpdateTask2 task,
			ResultCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void doing(int idx, int total, Object obj) {
	}

	@Override
	public void finish(int status, Object data, Object tag) {
		if (status != 0) {
			callback.onResult(Boolean.valueOf(false));
			return;
		}

		UserInfoUpdate update = (UserInfoUpdate) data;
		if (update == null || update.getStatus() == null) {
			if (callback != null)
				callback.onResult(Boolean.valueOf(false));
		} else {

			// Photos are uploaded only when a nonzero task id comes back, so eid is already set
			// when the uploads start.
			if (update.getTskId() != 0) {
				task.activity.eid = update.getTskId();
				// 上传图片
				if (task.activity.localPhotoNames != null
						&& task.activity.localPhotoNames.size() > 0) {
					// An entry equal to "huxing" is not uploaded; it marks the next other entry,
					// whose first addPhoto flag becomes true, and the mark then resets. The second
					// flag is true only at index 0, e.g. ["huxing","a","b"] gives
					// addPhoto(true,false,"a") then addPhoto(false,false,"b").
					boolean hasHx = false;
					for (int i = 0; i < task.activity.localPhotoNames.size(); i++) {
						if (!task.activity.localPhotoNames.get(i).equals(
								"huxing")) {
							if (hasHx) {
								if (i == 0)
									task.activity
											.addPhoto(
													true,
													true,
													task.activity.localPhotoNames
															.get(i));
								else
									task.activity
											.addPhoto(
													true,
													false,
													task.activity.localPhotoNames
															.get(i));
								hasHx = false;
							} else {
								if (i == 0)
									task.activity
											.addPhoto(
													false,
													true,
													task.activity.localPhotoNames
															.get(i));
								else
									task.activity
											.addPhoto(
													false,
													false,
													task.activity.localPhotoNames
															.get(i));
							}
						} else {
							hasHx = true;
						}
					}
				}
			}
			// The Boolean is true only when the response status value is 0.
			if (callback != null)
				callback.onResult(Boolean.valueOf(update.getStatus().getV() == 0));
		}
	}
}

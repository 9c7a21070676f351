package elvetec.Zhenfang.Chat;

import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserInfo;

/**
 * Shows a downloaded avatar in a chat row once the file decodes; otherwise checkImageValid has
 * already put the user's initials in its place.
 */
class AvatarLoadCallback implements VikIntfCallback {
	final ChatMsgAdapter adapter;
	private final ImageView imageView;
	private final TextView textView;
	private final UserInfo userInfo;

	AvatarLoadCallback(ChatMsgAdapter adapter, ImageView imageView, TextView textView, UserInfo userInfo) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.textView = textView;
		this.userInfo = userInfo;
	}

	@Override
	public void doing(int what, int so_far, Object msg) {
	}

	@Override
	public void finish(int code, Object result, Object data) {
		String path = String.valueOf(result);
		if (code == 0 && path != null && !path.equals("")
				&& adapter.checkImageValid(path, imageView, textView, userInfo)) {
			adapter.imageCache.display(path, adapter.thumbSize, adapter.thumbSize, true, imageView);
		}
	}
}

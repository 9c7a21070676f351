/*
 * Runnable that starts a picture upload through UserPicture.Do, using activity.activity, the given
 * path list and the tag. It wraps the caller's ResultCallback in a PictureUploadResultCallback, so
 * the caller receives either the UserPicture or null.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

import java.util.List;

class PictureUploadTask implements Runnable
{
	final MyInfoActivity3_1 activity;
	private final List paths;
	private final String tag;
	private final ResultCallback callback;
	
	PictureUploadTask(MyInfoActivity3_1 a, List p, String t, ResultCallback c)
	{
		activity = a;
        paths = p;
        tag = t;
        callback = c;
	}
	
	public void run()
    {
        UserPicture.Do(activity.activity, paths, tag,
                new PictureUploadResultCallback(this, callback));
    }
}

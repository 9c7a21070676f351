/*
 * Passes a picture upload response on to a ResultCallback. With code 0 and a UserPicture whose
 * status is present, the picture itself is delivered, whatever its status value. Otherwise null is
 * delivered. Unlike PictureUploadBoolCallback, a nonzero status still reaches the receiver, which
 * has to check it.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

class PictureUploadResultCallback implements VikIntfCallback
{
	final PictureUploadTask task;
	private final ResultCallback callback;
	
	PictureUploadResultCallback(PictureUploadTask t, ResultCallback c)
	{
		task = t;
        callback = c;
	}
	
	public void doing(int code, int total, Object cbParam)
	{
 
	}
	
	public void finish(int code, Object result, Object cbParam)
	{
        if(code == 0)
        {
            UserPicture picture = (UserPicture) result;
            if(picture != null && picture.getStatus() != null)
            {
                if(callback != null)
                {
                    callback.onResult(picture);
                }
            }
            else
            {
                if(callback != null)
                {
                    callback.onResult(null);
                }
            }
        }
        else
        {
            callback.onResult(null);
        }
	}
}

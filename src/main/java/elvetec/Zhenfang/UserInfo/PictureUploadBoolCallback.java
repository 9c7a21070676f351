/*
 * Turns a picture upload response into a boolean for a ResultCallback. The result is true only
 * when the code is 0, the UserPicture and its status are both present, and the status value is 0.
 * Every other outcome reports false.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.ResultCallback;

class PictureUploadBoolCallback implements VikIntfCallback
{
	final MyInfoActivity3_1 activity;
	private final ResultCallback callback;
	
	PictureUploadBoolCallback(MyInfoActivity3_1 a, ResultCallback c)
	{
		activity = a;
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
                	boolean succ = false;
                	// Example: a status value of 0 gives true, while a value such as 1 gives false
                	// even though the request itself returned code 0.
                	if(picture.getStatus().getV() == 0){
                		succ = true;
                	}
                    callback.onResult(succ);
                }
            }
            else
            {
                if(callback != null)
                {
                    callback.onResult(false);
                }
            }
        }
        else
        {
            callback.onResult(false);
        }
	}
}

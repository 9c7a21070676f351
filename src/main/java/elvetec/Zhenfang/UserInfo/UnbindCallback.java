/*
 * Handles the server reply to an account unbind request of the given type, and always closes the
 * activity's dialogs first. With code 0 and status value 0 it shows the success toast. For type 0
 * it also clears the saved e-mail check and broadcasts the success text as an action. It then
 * removes the matching binding from purposeInfo's sondatas, saves, and binds the share status
 * again. Any other outcome shows the failure toast and, for type 0, broadcasts the failure text.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;

class UnbindCallback implements VikIntfCallback
{
	final MyInfoActivity3_1 activity;
	private final int type;
	
	UnbindCallback(MyInfoActivity3_1 a, int t)
	{
		activity = a;
		type = t;
	}
	
	 public void doing(int code, int total, Object cbParam)
	 {
	        
	 }

	 public void finish(int code, Object result, Object cbParam)
	 {
		 activity.dismissDialogs();
		 if(code == 0)
		 {
			 UserBinding binding = (UserBinding) result;
			 if(binding != null && binding.getStatus() != null && binding.getStatus().getV() == 0)
			 {
				 AppUtils.showToastText(activity.activity, "解除绑定成功");
				 switch(type)
				 {
				 // type 0 is the e-mail binding
				 case 0:
					 WeiboAuthPrefs.saveEmailCheck(activity.activity, "", false);
					 
					 Intent intent = new Intent("解除绑定成功");
					 activity.sendBroadcast(intent);
					 break;
				 }
	            if(activity.purposeInfo != null)
	            {
	                // Only the first entry of this type is removed. The break also ends the index
	                // loop, so no element is skipped after the removal.
	                for(int i = 0; i < activity.purposeInfo.getSondatas().size(); i++)
	                {
	                    if(activity.purposeInfo.getSondatas().get(i).getType() == type)
	                    {
	                        activity.purposeInfo.getSondatas().remove(i);
	                        break;
	                    }
	                }
	                activity.purposeInfo.save();
	            }
				 activity.bindShareStatus();
				 // The return skips the failure toast below; every other path reaches it.
				 return;
			 }
		 }
		 AppUtils.showToastText(activity.activity, "解除绑定失败，网络不稳定");
		 if(type == 0)
		 {
			 Intent intent = new Intent("解除绑定失败");
			 activity.sendBroadcast(intent);
		 }
	 }
}

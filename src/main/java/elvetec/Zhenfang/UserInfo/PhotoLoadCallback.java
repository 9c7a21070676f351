/*
 * Completion callback for a grid photo load. It always hides the activity's progress bar first.
 * When the code is 0 and the result text is not empty, it displays that URL as a columnWidth-sized
 * square in the ImageView that was passed back as cbParam.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class PhotoLoadCallback implements VikIntfCallback
{
	final PhotoItemViewBinder holder;
	
	PhotoLoadCallback(PhotoItemViewBinder h)
	{
		holder = h;
	}
	
	 public void doing(int code, int total, Object cbParam)
	 {

	 }

	 public void finish(int code, Object result, Object cbParam)
	 {

		 holder.activity.progressBar.setVisibility(View.INVISIBLE);
		 String url = String.valueOf(result);
		 if(code == 0 && url != null && !(url.equals("")))
		 {
		     holder.activity.imageLoader.display(url, holder.activity.columnWidth, 
		    		 holder.activity.columnWidth, true, (ImageView)cbParam);
		 }
	 }
}

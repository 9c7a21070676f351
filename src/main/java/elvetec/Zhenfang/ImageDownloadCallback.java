/*
 * Reports progress and completion of an image download for the image viewer. Both methods cast the
 * extra argument to the page's ImageViewHolder. Progress becomes percentage text in its title. On
 * success the download is shown and its path recorded on the activity.
 */
package elvetec.Zhenfang;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;

class ImageDownloadCallback implements VikIntfCallback {
	
	final ImageViewerActivity activity;
	ImageDownloadCallback(ImageViewerActivity activity){
		this.activity=activity;
	}
	@Override
	public void doing(int total, int current, Object other) {
		Logger.logInfo(".ImageViewerActivity", "[20130526]DownLoader.loadUrlFile.doing ... "+current+"/"+total+",other="+other);
		ImageViewHolder holder = (ImageViewHolder) other;
		if (total > 0) {
			// Integer percentage: 512 of 2048 gives 51200 / 2048 = 25, shown as "25%". Nothing is
			// shown while total is zero or less.
			holder.title.setText((current * 100 / total) + "%");
		}
	}

	@Override
	public void finish(int code, Object obj, Object other) {
		String retStr = String.valueOf(obj);
		Logger.logInfo(".ImageViewerActivity", "[20130526]["+retStr + "]DownLoader.loadUrlFile.finish ...arg0="+code+", obj="+retStr+", other="+other);
		ImageViewHolder holder = (ImageViewHolder) other;

		// Success needs code 0 and a non-empty path. The path and ready flag set below are what
		// the save menu checks later.
		if (code == 0 && retStr != null && !retStr.equals("")) {
			holder.container.setVisibility(View.INVISIBLE);
			holder.largeImage.setVisibility(View.GONE);
			activity.imageLoader.display(retStr, activity.screenWidth, activity.screenWidth, false, holder.thumbnail);
			activity.resultPath = retStr;
			activity.resultReady = true;
		}
	}
}

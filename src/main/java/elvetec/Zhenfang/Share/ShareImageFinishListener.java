/*
 * Callback for an image load: finish takes the ImageView passed as the tag, makes it visible and
 * displays the returned URL through the owner's options at the owner's square imageSize.
 */
package elvetec.Zhenfang.Share;

import android.view.View;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ShareImageFinishListener implements VikIntfCallback {
	final ShareItemViewHolder owner;
	
	ShareImageFinishListener(ShareItemViewHolder owner) { this.owner = owner; }

	public void doing(int iIntfId, int iResultStatus, Object oTag) {
	}

	public void finish(int iIntfId, Object sUrl, Object oTag) {
        ImageView iv = (ImageView) oTag;
        iv.setVisibility(View.VISIBLE);
        owner.options.display(String.valueOf(sUrl), owner.imageSize, owner.imageSize, false, iv);	
	}
}

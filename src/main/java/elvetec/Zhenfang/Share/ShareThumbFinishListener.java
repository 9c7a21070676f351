/*
 * When a thumbnail load finishes, the ImageView carried in the tag is made visible and filled from
 * the returned URL via the owner's options, sized imageSize by imageSize.
 */
package elvetec.Zhenfang.Share;

import android.view.View;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ShareThumbFinishListener implements VikIntfCallback {
	final ShareItemViewHolder owner;
	
	ShareThumbFinishListener(ShareItemViewHolder owner) { this.owner = owner; }

	public void doing(int iIntfId, int iResultStatus, Object oTag) {
	}

	public void finish(int iIntfId, Object sUrl, Object oTag) {
        ImageView iv = (ImageView) oTag;
        iv.setVisibility(View.VISIBLE);
        owner.options.display(String.valueOf(sUrl), owner.imageSize, owner.imageSize, false, iv);		
	}
}

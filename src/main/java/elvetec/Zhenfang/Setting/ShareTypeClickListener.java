/*
 * Second step of sharing a listing. From the channel position saved from the sheet and the picked
 * message index i2, it builds the share text and calls the matching activity method. The text is
 * prefixed with a tag holding currentUserId. Channel 0 appends a share link carrying type, uid and
 * fid and calls shareListing, while channels 1 and 2 call shareToTimeline with true and false.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

class ShareTypeClickListener implements OnItemClickListener {
	final ShareSheetItemClickListener parent;
	private final ArrayList items;
	private final int position;

	ShareTypeClickListener(ShareSheetItemClickListener parent,
			ArrayList items, int position) {
		this.parent = parent;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i2, long id) {
		this.parent.activity.dismissDialogs();
		String text = (String) items.get(i2);
		int fid = 0;
		// 1: estate, 0: purpose, -1: none
		int type = -1;
		// fid and type come from the detail at detailIndex when it exists. A nonzero estate id
		// wins (type 1), otherwise a nonzero purpose id is used (type 0), and with neither, fid
		// stays 0 and type stays -1.
		if(this.parent.activity.purposeInfo != null)
		{
			if(this.parent.activity.purposeInfo.getDetail() != null && this.parent.activity.purposeInfo.getDetail().size()>this.parent.activity.detailIndex)
			{
				if(this.parent.activity.purposeInfo.getDetail().get(this.parent.activity.detailIndex).getEstateId()!=0)
				{
					fid = this.parent.activity.purposeInfo.getDetail().get(this.parent.activity.detailIndex).getEstateId();
					type = 1;
				}
				else if(this.parent.activity.purposeInfo.getDetail().get(this.parent.activity.detailIndex).getPurposeId()!=0)
				{
					fid = this.parent.activity.purposeInfo.getDetail().get(this.parent.activity.detailIndex).getPurposeId();
					type = 0;
				}
			}
		}
		if(fid !=0 )
		{
			
			text = "【真房号:"+this.parent.activity.currentUserId+"】"+text;
		}
		else {

			text = "【真房号:"+this.parent.activity.currentUserId+"】"+text;
		}
		
		
		
		// Positions other than 0, 1 and 2 share nothing; only the dialogs have been closed.
		switch (position) {
		case 0: {
			text += (" http://www.share-host.example/intf/wechat_share.php?type="+type+"&uid="+this.parent.activity.currentUserId+"&fid="+fid);
			this.parent.activity.shareListing(text);
			break;
		}
		case 1:
			this.parent.activity.shareToTimeline(true, text);
			break;
		case 2:
			this.parent.activity.shareToTimeline(false, text);
		}
	}
}

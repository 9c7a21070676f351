/*
 * Builds and fills the grid cells for OfficialInfoActivity's photos. createView only inflates the
 * photo_item layout. bindView sizes both image views to the activity's columnWidth, shows the
 * default picture, then starts an ImageLoader2 load; its PhotoLoadCallback later hides the
 * progress bar and displays the result. Add-button items get the sizing and the default picture
 * but no load.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.adapter.ViewCreator;

class PhotoItemViewBinder implements ViewCreator<PhotoRecord>
{
	final OfficialInfoActivity activity;
	/**
	 * This field is shared by every cell and overwritten on each bindView call, so it only holds
	 * the URL chosen for the cell bound most recently.
	 */
	private String currentUrl;
	
	PhotoItemViewBinder(OfficialInfoActivity a)
	{
		activity = a;
	}
	
	public View createView(LayoutInflater inflater, int position, PhotoRecord itemData)
	{
        View convertView = inflater.inflate(R.layout.photo_item, null);
        return convertView;
	}
	
	public void bindView(View convertView, int position, PhotoRecord itemData)
	{
        ImageView imageView = (ImageView)convertView.findViewById(R.id.icon);
        ImageView imgHide = (ImageView)convertView.findViewById(R.id.icon_hide);

        imageView.setImageResource(R.drawable.pic_default);

        imageView.getLayoutParams().width = activity.columnWidth;
        imageView.getLayoutParams().height = activity.columnWidth;
        imgHide.getLayoutParams().width = activity.columnWidth;
        imgHide.getLayoutParams().height = activity.columnWidth;

        if (itemData.isAddButton)
        {

        }
        else
        {
            currentUrl = null;
            // The small image path is preferred. The full path is used only when the small one is
            // empty, and currentUrl stays null when both are empty.
            if (AppUtils.isNotEmpty(itemData.smallImagePath))
            {
                currentUrl = itemData.smallImagePath;
            }
            else
            {
                if (AppUtils.isNotEmpty(itemData.imagePath))
                {
                    currentUrl = itemData.imagePath;
                }
            }
            // The progress bar is shown before each load starts; the matching PhotoLoadCallback
            // hides it again when that load finishes.
            activity.progressBar.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(currentUrl,
                    StoragePaths.picDir,
                    new PhotoLoadCallback(this),
                    imageView);
        }
	}
}

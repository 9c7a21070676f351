/*
 * Supplies the views for the smiley grid: createView inflates a face_item cell, and bindView puts
 * the Integer drawable resource id into its icon and forces the icon to 36 dp square, converted to
 * pixels for the device density.
 */
package elvetec.Zhenfang.Chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class FaceItemBinder implements ViewCreator<Integer> {
	
	private final ChattingActivity activity;
	
	FaceItemBinder(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public View createView(LayoutInflater inflater, int position, Integer val) {
        return inflater.inflate(R.layout.face_item, null);
    }

	@Override
    public void bindView(View convertView, int position, Integer val) {
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        imageView.setImageResource(val);
        imageView.getLayoutParams().width = AppUtils.dpToPx(activity.activity, 36.0f);
        imageView.getLayoutParams().height = AppUtils.dpToPx(activity.activity, 36.0f);
    }
}

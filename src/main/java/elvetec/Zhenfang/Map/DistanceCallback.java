/*
 * Turns a location result into the distance from that point to one garden and writes it into the
 * edist_text view.
 */
package elvetec.Zhenfang.Map;

import android.widget.TextView;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.util.Utility;

class DistanceCallback implements ResultCallback
{
	final MapBaseActivity activity;
	DistanceCallback(MapBaseActivity a, GardenMA g)
	{
		activity = a;
		garden = g;
	}
	
    private final GardenMA garden;
    
	@Override
	public void onResult(Object locObj) {
		// The cast is unchecked: any result that is not a BDLocation throws ClassCastException.
		BDLocation loz = (BDLocation) locObj;

        // -1 marks the case with no usable location and leads to the unlimited branch below.
        double dist = -1;
        if (LocationHelper.isValidLocation(loz)) {
            dist = Utility.EarthDistance(
                    garden.getLat(), garden.getLng(),
                    loz.getLatitude(), loz.getLongitude());
        }

        TextView edistView = (TextView) activity.findViewById(R.id.edist_text);
        // With a distance, the view becomes clickable through the activity and carries the garden
        // as its tag. Without one, both the listener and the tag are cleared, so a click does
        // nothing with an old garden.
        if ((edistView != null) && (dist >= 0)) {
        	edistView.setText(Utility.FormatDist(dist));
        	edistView.setOnClickListener(activity);
        	edistView.setTag(garden);
        } else if (edistView != null) {
        	edistView.setText("不限");
        	edistView.setOnClickListener(null);
        	edistView.setTag(null);
        }
	}

}

/*
 * Switches which controls the map activity shows as the slider panel moves. Reaching the top calls
 * onDirectionStarted, which hides the down button and shows the move-to-location button and the
 * center address text. Leaving the top calls onDirectionFinished, which does the reverse. Both
 * methods look up moveToLocButton from the layout again and store it on the activity, so other
 * code sees the same view.
 */
package elvetec.Zhenfang.Map;

import android.view.View;
import android.widget.ImageButton;

import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.SliderScrollListener;

class DirectionModeListener implements SliderScrollListener {

    private static final String LOGTAG = ".MapBaseActivity";
	
    final MapBaseActivity activity;
    
    DirectionModeListener(MapBaseActivity a)
    {
        activity = a;
    }
    
	/**
	 * The panel reaching its half position shows the open-panel controls; reaching closed shows
	 * the map controls again.
	 */
	@Override
	public void onTopStateChanged(boolean scrolltoTop) {
		if (scrolltoTop) {
			onDirectionStarted(true);
		} else {
			onDirectionFinished(true);
		}
	}

	/**
	 * Bottom-state changes are ignored, so only the top state drives these controls.
	 */
	@Override
	public void onBottomStateChanged(boolean scrolltoBottom) {
	}

    /**
     * When aRet is false, no view changes. When the down-button view is missing, the other two
     * views are left alone as well.
     */
    public void onDirectionFinished(boolean aRet) {
        Logger.logInfo(LOGTAG, "actionFinishDirect " + aRet);
        View viewOthers = activity.findViewById(R.id.map_item_down_btn);
        if ((viewOthers != null) && aRet) {
            viewOthers.setVisibility(View.VISIBLE);
                activity.moveToLocButton = (ImageButton) activity.findViewById(R.id.move_to_loc);
                if (activity.moveToLocButton != null)
                {
                activity.moveToLocButton.setVisibility( View.GONE );
                }
                if (activity.centerAddressText != null)
                {
                activity.centerAddressText.setVisibility( View.GONE );
                }
            
        }
    }

    public void onDirectionStarted(boolean aRet) {
        Logger.logInfo(LOGTAG, "actionStartDirect " + aRet);
        // Unlike onDirectionFinished, aRet is only logged here, so the controls change whatever
        // value is passed.
        View viewOthers = activity.findViewById(R.id.map_item_down_btn);
        if (viewOthers != null) {
            viewOthers.setVisibility(View.INVISIBLE);

                activity.moveToLocButton = (ImageButton) activity.findViewById(R.id.move_to_loc);
                if (activity.moveToLocButton != null)
                {
                activity.moveToLocButton.setVisibility( View.VISIBLE );
                }
                if (activity.centerAddressText != null)
                {
                activity.centerAddressText.setVisibility( View.VISIBLE );
                }
            
            // A true CloseYourPosition extra keeps the move-to-location button hidden while the
            // panel is open. The address text is still shown.
            if ((activity.getIntent().getBooleanExtra("CloseYourPosition", false)) && (activity.moveToLocButton != null))
            {
            	activity.moveToLocButton.setVisibility(View.GONE);
            }
        }
    }
}

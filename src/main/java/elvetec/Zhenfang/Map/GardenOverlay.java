/*
 * Keeps the garden markers on a map overlay. items tracks only the garden markers this class
 * added, so clearGardens can remove exactly those and leave the separate selected-point marker in
 * place. A tap reaches selectItem through onTap. For a garden marker, selectItem centers the map
 * on it and asks the activity to show the summary and load the houses. For any other item it
 * clears the summary.
 */
package elvetec.Zhenfang.Map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

public class GardenOverlay extends ItemizedOverlay<OverlayItem> {

    /**
     * Holds exactly the garden markers added through addGarden since the last clearGardens call.
     */
    public List<GardenOverlayItem> items = null;

    private MapView mapView;
    private MapBaseActivity activity;
    private Drawable defaultMarker;
    /**
     * The one highlighted point marker. Each setSelectedPoint call replaces it.
     */
    private OverlayItem selectedItem = null;

    public GardenOverlay(MapBaseActivity activity,
            MapView mapView,
            Drawable defaultMarker,
            List<GardenMA> gardenList
            ) {
        // items is created before addGardens runs, because clearGardens iterates it. mapView is
        // assigned afterwards, so it is still null while the initial gardens are added.
        super(defaultMarker, mapView);
        this.defaultMarker = defaultMarker;
        this.activity = activity;
        items = new ArrayList<GardenOverlayItem>();
        addGardens(gardenList);
        this.mapView = mapView;

    }

    private void addGardens(List<GardenMA> gardenList) {
        clearGardens();
        if (gardenList != null)
        {
            for (GardenMA aGarden : gardenList ) 
            {
                addGarden(aGarden);
            }
        }
    }
    
    public void setSelectedPoint(GeoPoint aPoint)
    {
        // Without a map view or a point, nothing changes and the previous selected marker stays.
        if (mapView == null || aPoint == null)
        {
        	return;
        }
    	
    	// Removing the old marker first means this method leaves at most one selected-point marker
    	// on the overlay.
    	if (selectedItem != null)
    	{
    		removeItem(selectedItem);
    	}
    	selectedItem =new OverlayItem(aPoint, "", "");
		
            Drawable dImage = activity.getResources().getDrawable(R.drawable.mapmarker3);
            // The bounds are set to the image's natural size before it is used as the marker.
            dImage.setBounds(0, 0, dImage.getIntrinsicWidth(), dImage.getIntrinsicHeight());
            selectedItem.setMarker(dImage);
            addItem(selectedItem);
            mapView.refresh();
    }

    public void addGarden(GardenMA aGarden) {
        if (aGarden != null)
        {
            
            float lng = aGarden.getLng();
            float lat = aGarden.getLat();
            // Degrees to microdegrees: a latitude of 30.5 becomes 30500000.
            GeoPoint aPoint =
                    new GeoPoint( (int) ( lat * 1E6 ), (int) ( lng * 1E6 ) );
            GardenOverlayItem overlayItem =
                    new GardenOverlayItem(aGarden, aPoint, aGarden.getCount() + "套", "snippet");
            // A garden with a house count of zero or less gets no marker and is not added to
            // items.
            if ( ( overlayItem != null ) && (aGarden.getCount() > 0) )
            {
                Drawable dImage = MarkerIconUtil.getMarkerDrawable(activity,aGarden.getCount());
                // If the cached image cannot be loaded, the item keeps the overlay's default
                // marker that was passed to the constructor.
                if (dImage != null)
                {
                	overlayItem.setMarker(dImage);
                }
                items.add( overlayItem );
                addItem( overlayItem );
            }
        }
    }

    public void clearGardens() {
        // Each tracked item is taken off the overlay before the list is emptied, so the two stay
        // in step.
        for (GardenOverlayItem item : items) {
            removeItem(item);
        }
        items.clear();
    }

    public boolean selectItem(int index)
    {
        boolean aRet = false;
        // Only GardenOverlayItem entries count as handled and return true. Any other item, such as
        // the selected-point marker, clears the summary and returns false.
        OverlayItem aItem = this.getItem( index );
        if ( aItem instanceof GardenOverlayItem )
        {
            GardenOverlayItem aGocItem = (GardenOverlayItem) getItem( index );
            if ( aGocItem != null )
            {
                aGocItem.selected = true;
                mapView.getController().animateTo(aItem.getPoint());
                
                GardenMA aGarden = aGocItem.garden;
                if ( aGarden != null )
                {
                    activity.showGardenSummary( aGarden );
                    activity.loadGardenHouses( aGarden );
                }
            }
            else 
            {
            	activity.showGardenSummary((GardenMA)null);
            }
            
            aRet = true;
        }else
        {
        	activity.showGardenSummary((GardenMA)null);
        }
        
        return aRet;
    }

    @Override
    protected boolean onTap( int index )
    {
        return selectItem( index );
    }

    @Override
    public boolean onTap( GeoPoint aPoint, MapView mapView )
    {
        return super.onTap( aPoint, mapView );
    }

}

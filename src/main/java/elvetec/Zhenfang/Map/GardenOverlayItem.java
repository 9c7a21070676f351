/*
 * A map marker that also holds the garden it stands for, read back on tap, plus a flag set when it
 * is selected.
 */
package elvetec.Zhenfang.Map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Zhenfang.Intf.Estate.GardenMA;

public class GardenOverlayItem extends OverlayItem {

    GardenMA garden;
    public boolean selected = false;
    
    public GardenOverlayItem( GardenMA ma, GeoPoint arg0, String arg1, String arg2 )
    {
        super( arg0, arg1, arg2 );
        
        garden = ma;
    }

}

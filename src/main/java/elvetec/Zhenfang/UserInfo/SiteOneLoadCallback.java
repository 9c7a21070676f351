/*
 * Once the district list has loaded, fills in the first site's district and area names on
 * estateForm from the cached list. It then shows them in the site1 text view, joined with a middle
 * dot.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;

class SiteOneLoadCallback implements VikIntfCallback
{
	final MyInfoActivity3_1 activity;
	
	SiteOneLoadCallback(MyInfoActivity3_1 a)
	{
		activity = a;
	}

	public void doing(int code, int total, Object cbParam)
    {
        
    }

    public void finish(int code, Object result, Object cbParam)
    {
        if(code == 0)
        {
            DistList distList = new DistList();
            distList.Assign(DistListCache.getCachedList());
            DistList.Dist d = distList.getDist(activity.estateForm.districtId);
            // A district id that is missing from the cache leaves both names as they were. The
            // text below still appends them when the ids are positive.
            if(d != null)
            {
                activity.estateForm.districtName = d.getName();
                DistList.Area a = d.getArea(activity.estateForm.areaId);
                if(a != null)
                {
                    activity.estateForm.areaName = a.getName();
                }
            }
            
            TextView textView = (TextView)activity.findViewById(R.id.site1);
            if(textView != null)
            {
                String txt = activity.estateForm.cityName;
                // Ids of 0 or below add no part. For example, districtId 0 shows only the city.
                // districtId 3 with areaId 0 shows the city, a dot and the district name.
                if(activity.estateForm.districtId > 0)
                {
                    txt += "·" + activity.estateForm.districtName;
                }
                if(activity.estateForm.areaId > 0)
                {
                    txt += "·" + activity.estateForm.areaName;
                }
                textView.setText(txt);
            }
        }
    }
}

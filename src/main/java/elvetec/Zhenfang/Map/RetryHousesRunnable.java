/*
 * Posted after a failed house-list request. It reissues the request for the same garden through
 * the activity.
 */
package elvetec.Zhenfang.Map;

import elvetec.Zhenfang.Intf.Estate.GardenMA;

class RetryHousesRunnable implements Runnable
{
	final GardenHousesCallback parent;
	private final GardenMA garden;
	
	RetryHousesRunnable(GardenHousesCallback p,GardenMA ga)
	{
		parent = p;
		garden = ga;
	}
	
	@Override
	public void run() {
		parent.activity.loadGardenHouses(garden);
	}
}

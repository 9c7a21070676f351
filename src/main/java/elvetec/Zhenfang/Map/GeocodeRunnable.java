package elvetec.Zhenfang.Map;

class GeocodeRunnable implements Runnable {
	
	final MapBaseActivity activity;
	
	GeocodeRunnable(MapBaseActivity a)
	{
		activity = a;
	}
	
	@Override
	public void run() {
        // Latitude and longitude, as written by the reverse-geocode result.
        activity.buildGardenMapArea(activity.geoLat, activity.geoLng);
    }
}

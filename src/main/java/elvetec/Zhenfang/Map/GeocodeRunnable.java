package elvetec.Zhenfang.Map;

class GeocodeRunnable implements Runnable {
	
	final MapBaseActivity activity;
	
	GeocodeRunnable(MapBaseActivity a)
	{
		activity = a;
	}
	
	@Override
	public void run() {
        // offsetX holds latitude and offsetY longitude, as written by the reverse-geocode result.
        activity.buildGardenMapArea(activity.offsetX, activity.offsetY);
    }
}

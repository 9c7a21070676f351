/*
 * Splash screen that initializes HttpRequester and starts MainService on creation, then, each time
 * it resumes, queues a jump message to a LogoHandler 100 ms later. openNextScreen opens
 * StartActivity once the "hasUse_4" preference is true, otherwise opens GuideActivity and clears
 * the city, marker icon and garden list caches, then finishes this activity.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import elvetec.Http.HttpRequester;
import elvetec.Zhenfang.Guide.GuideActivity;
import elvetec.Zhenfang.Map.MarkerIconUtil;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.GardenListCache;

public class LogoActivity extends BaseActivity {

	public final int jumpWhat = 543;
	public final int jumpDelay = 100; // ms

	public Handler jumpHandler = new Handler(new LogoHandler(this));

	public void openNextScreen() {
		if (AppUtil.getBooleanPref(activity, "hasUse_4", false)) {
			startActivity(new Intent(getApplicationContext(), StartActivity.class));
		} else {
			startActivity(new Intent(getApplicationContext(), GuideActivity.class));
			CityCache.deleteCityFile();
			MarkerIconUtil.clearMarkerCache();
			GardenListCache.clearCachedFiles();
		}
		finish();
	}

	public void scheduleJump() {
		jumpHandler.sendEmptyMessageDelayed(jumpWhat, jumpDelay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo_view);
		HttpRequester.initialize(getApplicationContext());

		// notify MainService
		Intent intent = new Intent(getApplicationContext(), MainService.class);
		intent.putExtra("elvetec.Zhenfang.extra.START_FROM", ".LogoActivity.onCreate");
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queued here rather than in onCreate, so a jump is requested again whenever the screen
		// returns to the foreground.
		scheduleJump();
	}

	@Override
	public void onDestroy() {
		// Drops a jump still pending so it is not delivered after this activity is destroyed.
		jumpHandler.removeMessages(jumpWhat);
		super.onDestroy();
	}
}

/*
 * Keeps location following and sends handler message 1 500 ms after each finished map animation.
 */
package elvetec.Zhenfang.Map;

public class MapNearbyActivity extends MapBaseActivity {

	final String logTag5 = ".MapNearbyActivity";

	@Override
	public void onMapAnimationFinish() {
		super.onMapAnimationFinish();
		handler.sendEmptyMessageDelayed(1, 500);
	}
}

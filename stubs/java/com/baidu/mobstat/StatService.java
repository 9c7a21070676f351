// Stand-in for the Baidu Mobile Statistics SDK (no registry serves it). Usage statistics go to
// an outside analytics service that can't be had, so the stand-in records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.net.Uri;

class ShareIntentRunnable implements Runnable {
	final MyListingDetailsActivity activity;
	private final String text;
	private final String[] packages;

	ShareIntentRunnable(MyListingDetailsActivity activity,
			String text, String[] packages) {
		this.activity = activity;
		this.text = text;
		this.packages = packages;
	}

	@Override
	public void run() {
		final String filename =activity.getPortraitThumb();
		// The activity's shareThread reference is cleared as soon as the run starts.
		activity.shareThread = null;
		final Intent filter = new Intent("android.intent.action.SEND");

		filter.setType("image/*");
		filter.putExtra("android.intent.extra.TEXT", text);

		if (filename != null) {
			 filter.putExtra("android.intent.extra.STREAM", Uri.parse("file://"+ filename));
		}

		// packages must hold at least one entry, and only the first is used.
		filter.setPackage(packages[0]);
		activity.startActivity(filter);
	}
}

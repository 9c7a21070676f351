/*
 * Builds an ACTION_SEND intent with the share text. When the activity has a head photo path, that
 * file is attached as the stream, and the intent is launched restricted to one package.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;

class SendShareIntentRunnable implements Runnable {
    final UserInfoActivity2 activity;
    private final String shareText;
    private final String[] packageNames;

    SendShareIntentRunnable(UserInfoActivity2 activity, String shareText, String[] packageNames) {
        this.activity = activity;
        this.shareText = shareText;
        this.packageNames = packageNames;
    }

    @Override
    public void run() {
        String headUrl = activity.getHeadPhotoUrl();

        activity.shareThread = null;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        if (headUrl != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + headUrl));
        }

        // Only packageNames[0] is used, so an empty array throws ArrayIndexOutOfBoundsException.
        // startActivity throws ActivityNotFoundException if that package has no matching activity.
        intent.setPackage(packageNames[0]);
        activity.startActivity(intent);
    }
}

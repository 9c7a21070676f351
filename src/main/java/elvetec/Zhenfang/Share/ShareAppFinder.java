/*
 * Looks for an installed app that takes plain-text ACTION_SEND shares and whose package name
 * contains a given text, and returns its package and activity class names.
 */
package elvetec.Zhenfang.Share;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import elvetec.Zhenfang.MainService;

import java.util.List;

public class ShareAppFinder {
    private static String tag = "share.Utils";

    public static String[] findShareActivity(String matchName) {
        // Returns null when there is no app context, when no activity handles the intent, or when
        // none of them matches.
        if (MainService.getAppContext() == null)
            return null;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        List<ResolveInfo> lst = MainService.getAppContext().getPackageManager().queryIntentActivities(i, 0);
        if (lst.isEmpty())
            return null;
        for (ResolveInfo ri : lst) {
            ActivityInfo ai = ri.activityInfo;
            // contains does a substring match, so the first match in the package manager's order
            // wins.
            if (ai.packageName.contains(matchName))
                return new String[]{ai.packageName, ai.name};
        }
        return null;
    }
}

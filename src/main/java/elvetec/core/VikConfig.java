/*
 * Holds library-wide state, namely the shared application context and an initialized flag, and
 * stores long values in a SharedPreferences file named after the package. init must get a non-null
 * context; it marks the class initialized, stores the context, records the first-run time once,
 * then calls VikRunning.update. getPrefsName overwrites the shared context with whatever context
 * it receives, so every getLong or putLong call also replaces appContext.
 */
package elvetec.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import elvetec.Http.Intf.Hosts.VikRunning;

public class VikConfig {

    public static String lastUpdateCheckKey = "nLastUpdateCheckRunning";
    public static String firstRunKey = "nFirstRunning";

    private static boolean initialized = false;

    public static Context appContext = null;

    public static long getLong(Context mContext, String key) {
        // 0 doubles as "absent": it is returned both for a missing key and for a null context.
        long nRet = 0;
        SharedPreferences localSharedPreferences = null;
        if (mContext != null) {
            localSharedPreferences = mContext.getSharedPreferences(VikConfig.getPrefsName(mContext), 0);
            if (localSharedPreferences != null) {
                nRet = localSharedPreferences.getLong(key, 0L);
            }
        }
        return nRet;
    }

    public static void init(Context context) {
        if (context == null) {
            Log.e(".VikConfig", "[elvetec.VikConfig] Init fail! context is null.");
            return;
        }
        Logger.log(".VikConfig", "VikConfig.Init...");
        initialized = true;
        setContext(context);

        // The first-run time is written only while the stored value is 0, so later init calls keep
        // the original timestamp.
        if (getLong(context, firstRunKey) == 0) {
            putLong(context, firstRunKey, System.currentTimeMillis());
        }
        VikRunning.update(context);
    }

    public static void putLong(Context mContext, String key, long value) {
        if (mContext != null) {
            SharedPreferences localSharedPreferences = mContext.getSharedPreferences(getPrefsName(mContext), 0);
            if (localSharedPreferences != null) {
                SharedPreferences.Editor localEditor = localSharedPreferences.edit();
                if (localEditor != null) {
                    localEditor.putLong(key, value);
                    // commit writes synchronously, so the value is on disk before putLong returns.
                    localEditor.commit();
                }
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getPackageName() {
        if (appContext != null) {
            return appContext.getPackageName();
        } else {
            return "elvetec.Default";
        }
    }

    public static String getPrefsName(Context localContext) {
        VikConfig.setContext(localContext);
        return VikConfig.getPackageName();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

}

/*
 * Gathers device and app facts for the library: telephony identifiers, Android ID, version data,
 * network state and storage paths. The IMEI and IMSI getters try a system property read through
 * SystemProps first and fall back to TelephonyManager. Those getters, the phone-number getter and
 * getAndroidId return an empty string rather than null, which lets getEncryptedDeviceId lowercase
 * and join the values without null checks. The storage helpers build their paths from
 * getStorageRoot, and tmpDirPath is fixed once when the class loads. Some helpers read the shared
 * VikConfig.appContext, so their results depend on VikConfig having been given a context.
 */
package elvetec.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import elvetec.Crypto.Crypto;
import elvetec.sysprop.SystemProps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    /**
     * Evaluated once at class load, so a later storage mount change does not alter it; with
     * storage mounted at /storage/emulated/0 it is /storage/emulated/0/elvetec/tmp/.
     */
    public static final String tmpDirPath = getStorageRoot() + "/tmp/";

    /**
     * 获取存储跟目录
     */
    public static String getStorageRoot() {
        // Falls back to a relative path when external storage is not mounted, giving "./elvetec".
        String sPath = isExternalStorageMounted() ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : ".";
        return sPath + "/elvetec";
    }

    /**
     * 获取加密设备id
     *
     * @param context
     * @return encDid
     */
    public static String getEncryptedDeviceId(Context context) {
        // Both getters return "" instead of null, so the toLowerCase calls here always have a
        // string to work on.
        String imei = DeviceInfo.getImei(context);
        imei = imei.toLowerCase();
        String androidid = DeviceInfo.getAndroidId(context);
        androidid = androidid.toLowerCase();
        // 加密 ${AndroidId}${IMEI}
        return Crypto.StrEncrypt(androidid + imei);
    }

    /**
     * 获取文本内容
     *
     * @param tPath 文件路径
     */
    public static String readFile(String tPath) {
        // Returns "" when the file is missing or unreadable, because exceptions are only logged; a
        // read error partway keeps the chunks appended before it.
        String str = "";
        FileReader fr = null;
        try {
            fr = new FileReader(tPath);
            if (fr != null) {
                // Reads in chunks of up to 32768 chars and appends only the len chars actually
                // filled, so leftover buffer contents from an earlier chunk never reach the
                // result.
                char[] buffer = new char[32 * 1024];
                int len = -1;
                while ((len = fr.read(buffer)) != -1) {
                    str += String.valueOf(buffer, 0, len);
                }
            }
        } catch (FileNotFoundException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            // Closing in finally releases the reader on both the success and error paths; a close
            // failure is logged and the collected text is still returned.
            if (fr != null)
                try {
                    fr.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
        }
        return str;
    }

    /**
     * 创建临时文件
     */
    public static File createTempFile(String sfix) {
        if (sfix == null)
            sfix = ".tmp";
        // Names the file after a random double, so a null suffix gives a name like
        // <root>/elvetec/tmp/0.5123.tmp; only the parent directories are created, not the file
        // itself.
        String tmpFile = tmpDirPath + Math.random() + sfix;
        File file = new File(tmpFile);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 获取设备 IMEI
     *
     * @param context
     * @return IMEI
     */
    public static String getImei(Context context) {
        // The system property is tried first; TelephonyManager is queried only when the property
        // yields null or an empty string.
        String sImei = SystemProps.getSystemProperty(context, "gsm.imei");
        if (sImei == null || sImei.equals("")) {
            TelephonyManager tmEx = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            sImei = tmEx.getDeviceId();
        }
        // Turns a null device ID into "" so callers such as getEncryptedDeviceId can call string
        // methods on it.
        if (sImei == null)
            sImei = "";
        return sImei;
    }

    // sd卡是否存在
    public static boolean isExternalStorageMounted() {
        boolean yes = false;
        try {
            // Any exception from the state query is logged and reported as not mounted, which
            // makes getStorageRoot fall back to the relative path.
            String S = Environment.getExternalStorageState();
            yes = S.equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return yes;
    }

    /**
     * 获取Imsi
     *
     * @param context
     * @return imsi
     */
    public static String getImsi(Context context) {
        // Same order as getImei: the gsm.sim.imsi property first, and the subscriber ID from
        // TelephonyManager only when that is null or empty.
        String imsi = SystemProps.getSystemProperty(context, "gsm.sim.imsi");
        if (imsi == null || imsi.equals("")) {
            TelephonyManager tmEx = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tmEx.getSubscriberId();
        }
        if (imsi == null)
            imsi = "";
        return imsi;
    }

    /**
     * 网络是否可用
     *
     * @return 布尔
     */
    public static boolean isNetworkAvailable() {
        // Uses the shared VikConfig.appContext, so it returns false until VikConfig has been given
        // a context.
        return isNetworkConnected(VikConfig.appContext);
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null)
            androidId = "";
        return androidId;
    }

    /**
     * 获取本机手机号码
     *
     * @param context
     * @return 手机号码
     */
    public static String getPhoneNumber(Context context) {
        // Unlike getImei and getImsi there is no TelephonyManager fallback; an empty property
        // value is returned as is.
        String sNumber = SystemProps.getSystemProperty(context,
                "gsm.sim.line1.number");
        if (sNumber == null)
            sNumber = "";
        return sNumber;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return 版本号
     */
    public static String getVersionName(Context context) {
        // An empty name signals that the package lookup failed.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    public static int getVersionCode(Context context) {
        // -1 marks a failed package lookup, since a real version code is never negative.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager std = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (std == null)
                return false;
            // Reports connected only when an active network exists and says it is connected; with
            // no active network, as in airplane mode, the result is false.
            NetworkInfo newInfo = std.getActiveNetworkInfo();
            if (newInfo != null && newInfo.isConnected()) {
                return true;
            }
        } catch (StackOverflowError e) {
            Logger.log(".VikUtilis", e.getMessage());
        }
        return false;
    }

    public static String getPrivateDir(Context context) {
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory when it does not yet
            // exist.
            return context.getDir("private", 0).getAbsolutePath();
        } else {
            return null;
        }
    }

    public static String getAppPackageName(Context context) {
        // The shared VikConfig.appContext wins over the argument; the argument is used only when
        // no shared context is set, and "" results when neither exists.
        if (VikConfig.appContext == null) {
            if (context == null) {
                return "";
            }
            return context.getPackageName();
        } else {
            return VikConfig.appContext.getPackageName();
        }
    }

}

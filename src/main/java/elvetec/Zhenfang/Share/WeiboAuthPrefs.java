/*
 * Static helpers that store and restore login state in shared preferences. One file holds the type
 * 2 token, its expiry and user id. Another holds the bound email and phone, each with a checked
 * flag. Clearing the type 3 session is handed to that service's SDK.
 */
package elvetec.Zhenfang.Share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.a.a.a.a_2;

import elvetec.Zhenfang.AppUtils;

public class WeiboAuthPrefs {

    /**
     * Missing keys give an empty token and an expiry of 0.
     */
    public static a_2 loadWeiboToken(Context context) {
        a_2 credential = new a_2();
        SharedPreferences prefs = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        credential.c(prefs.getString("token", ""));
        credential.a(prefs.getLong("expiresTime", 0));
        return credential;
    }

    public static void saveWeiboToken(Context context, a_2 credential, String weiboUid) {
        // Writes the token and expiry read back from the credential, plus the user id, which
        // loadWeiboToken does not read.
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        editor.putString("token", credential.b());
        editor.putLong("expiresTime", credential.d());
        editor.putString("sina_weibo_uid", weiboUid);
        // commit writes synchronously before returning.
        editor.commit();
    }


    /**
     * create credential from token string and expire time
     *
     * @param accessToken
     * @param expiresIn   expire time
     * @return credential
     */
    public static a_2 createCredential(String accessToken, Long expiresIn) {
        // expiresIn is unboxed, so a null argument throws NullPointerException. ShareViewActivity
        // passes its autoboxed long field, which cannot be null.
        a_2 credential = new a_2();
        credential.c(accessToken);
        credential.a(expiresIn.longValue());
        return credential;
    }


    public static void clearWeiboPrefs(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        // Removes every key in this file, including sina_weibo_uid.
        editor.clear();
        editor.commit();
    }

    public static void clearTencentSession(Context context) {
        com.tencent.weibo.sdk.android.a.a.d.a(context);
    }

    public static void clearSessionPlaceholder(Context context) {

    }

    public static String getSavedEmail(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(
                "PREFERENCES_binding", android.content.Context.MODE_PRIVATE);

        // Returns an empty string when no email was saved.
        return preferences.getString("email", "");
    }

    public static void saveEmailCheck(Activity activity, String email, boolean checked) {
        // The email and its checked flag are written together in one commit.
        SharedPreferences.Editor editor = activity.getSharedPreferences("PREFERENCES_binding", activity.MODE_PRIVATE).edit();
        editor.putString("email", email);
        editor.putBoolean("hasCheckEmail", checked);
        editor.commit();
    }

    public static void savePhoneCheck(Activity activity, String phone, boolean checked) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("PREFERENCES_binding", activity.MODE_PRIVATE).edit();
        editor.putString("phone", phone);
        editor.putBoolean("hasCheckPhone", checked);
        editor.commit();
    }

    public static boolean hasCheckedEmail(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("PREFERENCES_binding", activity.MODE_PRIVATE);
        return prefs.getBoolean("hasCheckEmail", false);
    }

    /**
     * True only when a saved email exists and AppUtils.isEmail accepts it. The hasCheckEmail flag
     * plays no part.
     */
    public static boolean isEmailBound(Activity activity) {
        String savedEmail = getSavedEmail(activity);
        return AppUtils.isNotEmpty(savedEmail) && AppUtils.isEmail(savedEmail);
    }

    public static void clearBindingPrefs(Context context) {
        // Clears the email, the phone and both checked flags.
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCES_binding", context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}

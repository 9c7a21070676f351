/*
 * Static helpers for the app: typed reads and writes to the "setting" shared-preferences file, a
 * per-day use counter kept in two of those keys, label arrays with bounds-checked lookups,
 * storage-path builders, and a routine that builds and sends a WeChat web-page share. All
 * preference helpers share one cached SharedPreferences in the static field prefs. It is opened
 * from whichever Context first reaches a helper while prefs is still null, and later calls reuse
 * it. Writers commit synchronously and, unlike the readers, do not check the context for null.
 */
package elvetec.Zhenfang;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.util2.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppUtil {

    /**
     * Returns false once the count stored under notChangeToday has reached 2 for today. The count
     * is treated as 0 when lastTime holds a different yyyy-MM-dd string, so the limit resets on
     * the first check of a new day. For example, if lastTime is yesterday and the count is 2, the
     * count becomes 0 and the result is true. Any exception leaves the answer true.
     */
    public static boolean isUnderDailyLimit(Context context) {
        boolean underLimit = true;
        try {
            // SimpleDateFormat uses the default time zone, so the day boundary follows the
            // device's local clock.
            SimpleDateFormat  sdf    = new SimpleDateFormat("yyyy-MM-dd");
            String            now    = sdf.format(new Date());
            String            lastTime = getStringPref(context, "lastTime");
            int               count    = getIntPref(context, "notChangeToday", 0);
            if(!now.equals(lastTime)) {
                count = 0;
            }
            if(count >= 2) {
                underLimit = false;
            }
        }
        catch(Exception e) { }
        return underLimit;
    }

    /**
     * Counts one use for today and works with isUnderDailyLimit, which reads the same two keys. On
     * a new day it stores today's date and restarts from 0. It then increments and stores the
     * count only while it is below 2, so this method never raises the stored value past 2. For
     * example, a count of 1 today is stored as 2, and a later call leaves it at 2.
     */
    public static void updateDailyCount(Context context) {
        try {
            SimpleDateFormat  sdf    = new SimpleDateFormat("yyyy-MM-dd");
            String            now    = sdf.format(new Date());
            String            lastTime = getStringPref(context, "lastTime");
            int               count    = getIntPref(context, "notChangeToday", 0);
            if(!now.equals(lastTime)) {
                lastTime = now;
                count = 0;
                // Only the date is written here; the reset count reaches storage through the put
                // below, which always runs because 0 is below 2.
                putStringPref(context, "lastTime", lastTime);
            }
            if(count < 2) {
                count += 1;
                putIntPref(context, "notChangeToday", count);
            }
        }
        catch(Exception e) { }
    }

    /**
     * These wrappers fix the default for a missing key at -1, -1L or false; with a null context
     * the int and long forms also return -1 and the boolean form false.
     */
    public static int getIntPrefOrNone(Context context, String key) { return getIntPref(context, key, -1); }
    public static boolean getBooleanPrefOrFalse(Context context, String key) { return getBooleanPref(context, key, false); }
    public static long getLongPrefOrNone(Context context, String key) { return getLongPref(context, key, -1L); }

    /**
     * Maps option positions 0 to 3 onto 1, 3, 5 and 7; any other input, including negatives, is
     * returned unchanged, e.g. 2 gives 5 and 9 gives 9.
     */
    public static int mapIndex(int  idx) {
        switch (idx){
            case 0:
                idx = 1;
                break;
            case 1:
                idx = 3;
                break;
            case 2:
                idx = 5;
                break;
            case 3:
                idx = 7;
                break;
        }
        return idx;
    }

    /**
     * Returns -1 both for a null context and for a missing key, so a stored -1 cannot be told
     * apart from absence.
     */
    public static float getFloatPref(Context context, String key) {
        float flag = -1;
        if(context != null){
            if(prefs == null){
                prefs = context.getSharedPreferences("setting", 0);
            }
            if (prefs != null){
                flag = prefs.getFloat(key, -1);
            }
        }
        return flag;
    }

    /**
     * With a null context the caller's defVal comes back; otherwise the stored long is returned,
     * or defVal when the key is absent.
     */
    public static long getLongPref(Context context, String key, long defVal) {
        long flag = defVal;
        if(context != null){
            flag = -1;
            if(prefs == null){
                prefs = context.getSharedPreferences("setting", 0);
            }
            if (prefs != null){
                flag = prefs.getLong(key, defVal);
            }
        }
        return flag;
    }

    /**
     * Returns an empty string for a null context or a missing key; the daily counter relies on
     * this, because a missing lastTime never equals a formatted date, so the day counts as new.
     */
    public static String getStringPref(Context context, String key) {

        String value = "";
        if(context != null){
            if(prefs == null){
                prefs = context.getSharedPreferences("setting", 0);
            }
            if (prefs != null){
                value = prefs.getString(key, "");
            }
        }
        return value;
    }

    /**
     * Follows the same pattern as getLongPref: defVal for a null context, otherwise the stored
     * boolean, or defVal when the key is absent.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defVal) {
        boolean flag = defVal;
        if(context != null){
            flag = false;
            if(prefs == null){
                prefs = context.getSharedPreferences("setting", 0);
            }
            if (prefs != null){
                flag = prefs.getBoolean(key, defVal);
            }
        }
        return flag;
    }

    /**
     * The daily counter calls this with default 0, so a first run starts counting from zero.
     */
    public static int getIntPref(Context context, String key, int defVal) {
        int flag = defVal;
        if(context != null){
            flag = -1;
            if(prefs == null){
                prefs = context.getSharedPreferences("setting", 0);
            }
            if (prefs != null){
                flag = prefs.getInt(key, defVal);
            }
        }
        return flag;
    }

    /**
     * Writers dereference context only while prefs is still unset, so a null context throws only
     * before the cache is filled.
     */
    public static void putFloatPref(Context context, String name, float value) {

        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }
        Editor editor = prefs.edit();
        editor.putFloat(name, value);
        // commit() writes to disk before returning, and its success flag is dropped here and in
        // the other put helpers.
        editor.commit();

    }

    public static void putLongPref(Context context, String name, long value) {

        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }
        Editor editor = prefs.edit();
        editor.putLong(name, value);
        editor.commit();

    }

    public static void putStringPref(Context context, String name, String value) {

        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }

        Editor editor = prefs.edit();
        editor.putString(name, value);

        editor.commit();
    }

    public static void putBooleanPref(Context context, String name, boolean value) {

        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }

        Editor editor = prefs.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static void putIntPref(Context context, String name, int value) {

        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }
        Editor editor = prefs.edit();
        editor.putInt(name, value);
        editor.commit();

    }

    /**
     * 保存List
     */
    public static boolean saveStringList(Context context,String tag,ArrayList<String> datalist){
        // Stores the list length under tag and each element under Status_0, Status_1 and so on,
        // whatever the tag, so lists saved under different tags share element keys and a later
        // save replaces earlier items. Elements beyond the new size left by an earlier, longer
        // list stay in storage but are not read back. The method returns commit()'s success flag.
        boolean flag = false;

        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }
        Editor editor = prefs.edit();
        editor.putInt(tag, datalist.size());
        for(int i=0; i < datalist.size(); i++){
            editor.remove("Status_"+i);
            editor.putString("Status_"+i, datalist.get(i));
        }

        flag = editor.commit();

        return flag;
    }

    /**
     * 取出List
     */
    public static ArrayList<String> getStringListPref(Context context,String tag){
        ArrayList<String> datalist = new ArrayList<String>();
        if(prefs == null){
            prefs = context.getSharedPreferences("setting", 0);
        }
        // Reads the count stored under tag, where 0 if absent gives an empty list, then pulls
        // Status_i for each index; a missing element is added as null.
        int size = prefs.getInt(tag, 0);
        for(int i=0;i<size;i++)
            datalist.add(prefs.getString("Status_"+i, null));

        return datalist;
    }

    /*
        文件
    */
    public static final String downloadDir = AppUtil.getAppDir()+ "/download/";
    /**
     * Both paths are fixed when the class loads, from getAppDir, so they reflect the storage state
     * at that moment; nothing here creates them on disk.
     */
    public static final String fileDirPath = AppUtil.getAppDir()+ "/file/";

    /*
        工具
    */
    private static SharedPreferences prefs = null;

    /*
        配置项
    */
    public static String hasLoginKeyName = "hasloginkey";
    /**
     * Key names used with the preference helpers; they are not final, so reassigning one changes
     * where every caller reads and writes.
     */
    public static String phoneNumberKey = "phonenumber";
    public static String passwordKey = "password";
    public static String roleKey = "role";
    public static String cidKey = "cid";
    public static String targetTypeKey = "Target_Type";
    public static String loginIdKey = "loginid";
    public static String uidKey = "uid";
    public static String lnameKey = "lname";
    public static String unameKey = "uname";
    public static String showThKey = "showth";
    public static String maxSeqIdKey = "maxseqidkey";
    public static String userLogoutKey = "userlogoutkey";
    public static String falseLogoutKey = "falselogoutkey";
    public static String lastInquireTimeKey = "lastinquretimekey";
    public static String lastCheckVerKey = "lastcheckverkey";
    public static String maxLookupsIdKey = "maxlookupsidkey";
    public static String lastLatKey = "last_lat_key";
    public static String lastLngKey = "last_lng_key";
    public static String friendCountKey = "friend_count";
    public static String flowmeCountKey = "flowme_count";
    public static String friendOnlyCountKey = "friend_only_count";
    public static String proximityMinKey = "proximity_min";
    public static String proximityMaxKey = "proximity_max";

    /*
        默认值
    */
    public static int defaultLimit = 999999999;

    /*
        选项
    */
    public static String[] priceRanges = new String[]{
            "100万以下", "100万~200万", "200万~350万", "350万以上"
    };

    /**
     * The price and area WithAny arrays put an "any" entry at index 0, so their index i matches
     * index i-1 of the plain arrays; getPriceRangeOr and getAreaRangeOr index only the plain
     * arrays.
     */
    public static String[] priceRangesWithAny = new String[]{
            "不限", "100万以下", "100万~200万", "200万~350万", "350万以上"
    };

    public static String[] areaRanges = new String[]{
            "50万以下", "50万~80万", "80万~120万", "120万~170万", "170万~230万", "230万~300万",
            "300万~400万", "400万~500万", "500万以上"
    };

    public static String[] areaRangesWithAny = new String[]{
            "不限", "50万以下", "50万~80万", "80万~120万", "120万~170万", "170万~230万",
            "230万~300万", "300万~400万", "400万~500万", "500万以上"
    };

    public static String[] roomCounts = new String[]{
            "一室", "二室", "三室", "四室", "五室", "五室以上"
    };

    /**
     * This list has six entries with no separate five-room item, so past four rooms its indices do
     * not line up with roomCounts shifted by one.
     */
    public static String[] roomCountsWithAny = new String[]{
            "不限", "一室", "二室", "三室", "四室", "五室以上"
    };

    public static String[] sortOptions = new String[]{
            "不限", "最新发布", "价格由高到低", "价格由低到高"
    };

    /**
     * Nine entries, indices 0 to 8; parseIntOrDefault and getDirectionOr both bound their input by
     * this length.
     */
    public static String[] directions = new String[]{
            "东", "南", "西", "北", "东南", "西南", "西北", "东北", "南北"
    };

    public static String encrypt(String src) {
        return Crypto.StrReversibleEncrypt(src);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds <external storage>/Zhenfang, or ./Zhenfang when storage is not mounted, and creates
     * the folder if it is absent; the mkdirs result is ignored, so the returned path is not
     * guaranteed to exist.
     */
    public static String getZhenfangDir() {

        String  path;
        boolean hasSdCard;

        hasSdCard = AppUtil.isSdCardMounted();
        if (hasSdCard) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        else {
            path = ".";
        }
        path += "/Zhenfang";
        // 创建文件夹
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }

    /**
     * Builds the hidden .elvetec/Zhenfang path under the same root as getZhenfangDir but never
     * creates it; downloadDir, fileDirPath and the StoragePaths folders derive from it.
     */
    public static String getAppDir() {
        String  path;
        boolean hasSdCard;

        hasSdCard = AppUtil.isSdCardMounted();
        if (hasSdCard) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        else {
            path = ".";
        }
        path += "/.elvetec/Zhenfang";
        return path;
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED, so read-only media and any exception
     * count as not mounted.
     */
    public static boolean isSdCardMounted() {
        boolean exists = false;
        try {
            exists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        catch(Exception e) {}
        return exists;
    }

    /**
     * Parses n and returns it only when it lies in 0 to 8, the index range of directions; null,
     * non-numeric or out-of-range input yields d, e.g. "4" gives 4 and "12" gives d.
     */
    public static int parseIntOrDefault(String n, int d) {
        try {
            int i = Integer.valueOf(n).intValue();
            if(i >= 0 && i < directions.length)
                d = i;
        }
        catch(Exception e) { }
        return d;
    }

    /**
     * Returns the label for an index 0 to 3 into priceRanges, otherwise d; index 0 is the first
     * real range, not an "any" entry.
     */
    public static String getPriceRangeOr(int p, String d) {
        if(p >= 0 && p < priceRanges.length)
            return priceRanges[p];
        return d;
    }

    /**
     * Valid indices are 0 to 8 of areaRanges; anything else returns d.
     */
    public static String getAreaRangeOr(int p, String d) {
        if(p >= 0 && p < areaRanges.length)
            return areaRanges[p];
        return d;
    }

    /**
     * A null or empty floor yields the "not filled in" text instead of adding the floor suffix.
     */
    public static String formatFloor(String floor) {
        if(floor!=null && !floor.equals(""))
            return floor + " 楼";
        return "未填写";
    }

    /**
     * Turns a stored numeric string into a direction label, e.g. "4" gives directions[4];
     * unparsable input or a value outside 0 to 8 returns d.
     */
    public static String getDirectionOr(String dir, String d) {
        try {
            int i = Integer.valueOf(dir).intValue();
            if (i >= 0 && i < directions.length)
                d = directions[i];
        }
        catch(Exception e) { }
        return d;
    }

    /**
     * Opens the app's own store listing through a market: URI built from the package name; with no
     * handler installed it shows a toast instead of throwing.
     */
    public static void openMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(it);
        }
        catch (ActivityNotFoundException e) {
            AppUtils.showToastText(context, "不能连接到市场");
        }
    }

    // 微信分享
    public static void shareToWeChat(Context context, int tskId, String title, String description, String p, boolean to_session, int targetType, int fileId) {
        // Builds a web-page share whose link carries targetType, tskId and fileId as query
        // parameters. It sends the share to a chat when to_session is true, otherwise to the
        // timeline. The title gets one of two suffixes, chosen by whether targetType is 0, and a
        // timeline share also has the description added to the title. An empty description is
        // replaced by a fixed text.
        String picPath = p;
        Bitmap thumb = null;
        // 微信AppID
        String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
        // A new API handle is created on every call, with the third argument true turning on
        // signature checking.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, WECHAT_APPID, true);
        // 微信消息
        WXWebpageObject wxWebPage = new WXWebpageObject();

        wxWebPage.webpageUrl = "www.share-site.example/intf/wechat_share.php?type=" + targetType + "&uid=" + tskId + "&fid=" + fileId;

        WXMediaMessage msg = new WXMediaMessage(wxWebPage);
        msg.title = title;
        if (targetType == 0)
            msg.title += "-真实客，零中介费！";
        else
            msg.title += "-真房源，零中介费！";
        String trimStr = description;
        if (!AppUtils.isNotEmpty(trimStr))
            trimStr = "这是我的真房信息...";

        msg.description = trimStr;

        if (!to_session)
            msg.title += trimStr;

        if (AppUtils.isNotEmpty(picPath)) {
            // An http URL is first turned into a local path under StoragePaths.picDir; the second
            // emptiness check covers that path coming back empty.
            if (AppUtils.isHttpUrl(picPath)) {
                picPath = AppUtils.getImagePath(picPath, StoragePaths.picDir);
            }
            if (AppUtils.isNotEmpty(picPath)) {
                try {
                    BitmapFactory.Options bfo = new BitmapFactory.Options();
                    // RGB_565 uses half the memory of ARGB_8888 and drops alpha; any exception
                    // while decoding or scaling leaves thumb null, and the share goes out without
                    // an image.
                    bfo.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath, bfo);
                    thumb = BitmapUtils.scaleToMaxSize(bitmap, 80);
                } catch (Exception e) {
                }
            }
        }
        if (thumb != null)
            msg.thumbData = AppUtil.bitmapToBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds keeps the transaction string distinct between calls.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = to_session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value 100 has no
     * effect. With needRecycle the bitmap is recycled after compress and must not be used again.
     * Closing a ByteArrayOutputStream has no effect on the array already copied out.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
            System.gc();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

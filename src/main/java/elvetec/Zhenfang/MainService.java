/*
 * Runs in the background to take in message batches, store them, broadcast them as package-limited
 * intents, and alert the user by notification, vibration and sound, while also keeping the base,
 * city, district and garden caches refreshed. onCreate sets up the shared static state
 * (appContext, running, purposeInfo), registers a receiver, and starts two daemon timers, a
 * delayed start message and a repeating wake-up alarm. onDestroy undoes each of these.
 * handleMessages takes a batch, drops messages already stored by seqid, hands each new one to
 * handleMessage, and raises at most one vibration and one sound for the whole batch. Public static
 * fields hold state that can be reached without the instance, so they outlive any one service
 * object.
 */
package elvetec.Zhenfang;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;

import elvetec.Http.HttpRequester;
import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.Intf.Msg.MsgInquire;
import elvetec.Zhenfang.Intf.Msg.MsgObject;
import elvetec.Zhenfang.Intf.Msg.MsgType;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.cache.GardenListCache;
import elvetec.Zhenfang.cache.MsgDatabase;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.util.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainService extends Service{
    /**
     * Assigned only in onCreate and read through getAppContext; it is null until the service has
     * been created once.
     */
    static Context appContext;
    static String logTag = ".MainService";
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean running = false;
    public static boolean listingsIntent = true;
    public static int lastNotifyId = -1;
    public static boolean chatForeground = true;
    /**
     * Guards startInquireLoop so that only one inquiry loop is started; in this class it is set to
     * true and never cleared.
     */
    public static boolean inquiring = false;
    public static UserInfo currentUser = null;
    public static UserPurposeInfo purposeInfo = null;
    @SuppressLint("HandlerLeak")
    public static final Handler chatHandler = new MsgSendHandler();
    @SuppressLint("HandlerLeak")
    public static final Handler attachHandler = new MainServiceMessageHandler();
    @SuppressLint("HandlerLeak")
    public static final Handler uiHandler = new EmptyHandler();

    private SoundPool soundPool;
    private int soundId;

    int pendingCount = 0, pollCount = 0;
    /**
     * Counts checkPollTimer calls in a row that found some cache still needing a refresh; it goes
     * back to 0 only once every cache is valid and pollTimer is still alive.
     */
    private int idleTicks = 0;

    private final IBinder binder = new ValueBinder<MainService>(this);
    /**
     * Runs PollTask and is cancelled without a null check in onDestroy, so onCreate must have run
     * first.
     */
    private Timer heartbeatTimer = null;
    private Timer pollTimer = null;

    /**
     * Kept so that onDestroy can cancel the same alarm that onCreate set.
     */
    private PendingIntent wakeupIntent = null;

    BroadcastReceiver screenReceiver = null;
    private Vibrator vibrator = null;

    @SuppressLint("HandlerLeak")
    final Handler startHandler = new MainServiceHandler(this);

    /**
     * rowId is used as the notification id, so a new post with the same id replaces the old one;
     * handleMessage always passes 10000, so only the latest message is shown.
     */
    private void showNotification(int rowId, String uname, String attch, String content){
        String ns = Context.NOTIFICATION_SERVICE;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

        CharSequence tickerText = uname + "的新消息";

        Notification notification = new Notification(R.drawable.app_icon_m, tickerText, System.currentTimeMillis());
        // FLAG_AUTO_CANCEL makes the notification go away when the user taps it.
        notification.flags = notification.FLAG_AUTO_CANCEL;

        CharSequence contentTitle =  "真房消息";

        Intent notificationIntent = new Intent(this, elvetec.Zhenfang.MainActivity.class);
        notificationIntent.putExtra("flag", "OnceMsg");
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // NEW_TASK is needed because the activity is started from a service context, which has no
        // task of its own.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // A fixed request code of 100 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent and refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 100, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //Set various notifications
        notification.defaults |=  Notification.DEFAULT_SOUND;
        notification.defaults |=  Notification.DEFAULT_LIGHTS;
        notification.defaults |=  Notification.DEFAULT_VIBRATE;

        // When there is an attachment, the text shows a type label in place of the content. The
        // image label is the default, and the voice label is used for .amr files.
        if (AppUtils.isNotEmpty(attch)){
            String msgType = "[图片]";
            if (attch.endsWith(".amr")) {
                try {
                    // For voice, content holds a length in milliseconds. For example, "3600"
                    // becomes 3.6, which rounds to 4 and gives a label ending 4". Content that is
                    // not numeric keeps the plain voice label.
                    float risa = Float.valueOf(content).floatValue();
                    risa = risa/1000.0f;
                    int displayCnt = Math.round(risa);
                    msgType = "[语音] " + displayCnt + "\"";
                }
                catch (Exception ex){
                    msgType = "[语音]";
                }
            }
            notification.setLatestEventInfo(appContext, contentTitle, uname + ":" + msgType, contentIntent);
        }
        else{
            notification.setLatestEventInfo(appContext, contentTitle, uname + ":" + content, contentIntent);
        }

        mNotificationManager.notify(rowId, notification);

    }

    /**
     * Returns true only when the system is not muted, reminders are on, the type is one of 0, 1,
     * 300, 6 or 7, and the current hour is outside the quiet period (or the quiet period is off).
     */
    private boolean shouldNotify(int msgType, String toUid){
        boolean verifyResult = false;

        if (Utility.isSystemMute(this))
            return verifyResult;

        if (!UserState.newMsgRemind)
            return verifyResult;

        if (msgType != 0 && msgType != 1 && msgType != 300 && msgType != 6 && msgType != 7) {
            return verifyResult;
        }

        if (!UserState.notRemindTime){
            verifyResult = true;
        }
        else{
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int currentHour = c.get(Calendar.HOUR_OF_DAY);
            int leftTime = UserState.notRemindLeftTime;
            int rightTime = UserState.notRemindRightTime;
            // With left <= right, for example 1 to 6, hours 1 through 6 stay silent and hours 0
            // and 7 notify, since both ends are inclusive.
            if (leftTime <= rightTime){
                if (leftTime > currentHour || rightTime < currentHour){
                    verifyResult = true;
                }
            }
            else{
                // the quiet period wraps past midnight
                if (leftTime > currentHour && rightTime < currentHour){
                    // For example, with left 22 and right 7, only hours 8 to 21 notify, and hours
                    // 22, 23, 0 up to 7 stay silent.
                    verifyResult = true;
                }
            }
        }

        return verifyResult;
    }

    /**
     * A single intent is built and sent once at the end if broadcast was set. The IM branch also
     * sends it once partway through.
     */
    private void handleMessage(MsgObject msgObj) {
        if(msgObj == null)
            return;

        boolean broadcast=false;
        Intent intent = new Intent();
        // Restricting the intent to this package means only this app's receivers get the
        // broadcasts.
        intent.setPackage(getPackageName());

        Logger.logInfo(logTag , "[20130701]MsgHandler.getType=" + msgObj.getType());
        switch(msgObj.getType()){
        // Marks the conversation with the sender as delivered for the current cid, then tells
        // listeners which uid was read.
        case MsgType.READED_MSG://already read by the client
        {
            int cid = -1;
            int from = -1;
            from = msgObj.getFrom();

            cid = UserState.getCidSetting();

            MsgDatabase.markDelivered(appContext, cid, from);
            intent.setAction("elvetec.Zhenfang.BC.READED_MSG");
            intent.putExtra("uid", from);

            Logger.logInfo(logTag, "[msg]READED_MSG...from=" + from);

            broadcast = true;
            break;
        }
        // The same intent is first sent as READED_MSG with "uid". Its action is then changed to
        // NEW_IM_MSG and "fromid" is added, so the final broadcast carries both extras.
        case MsgType.IM_MSG:
        case MsgType.HOUSE_NEWS:
        case MsgType.HOUSE_RECOMMEND:
        case MsgType.INFORM:
        {
            if (msgObj != null) {
                int from = msgObj.getFrom();
                int cid = UserState.getCidSetting();

                MsgDatabase.markDelivered(MainService.appContext,
                        cid,
                        from);
                intent.setAction("elvetec.Zhenfang.BC.READED_MSG");
                intent.putExtra("uid", from);
                sendBroadcast(intent);
            }

            // Messages are stored under the saved uid preference when the setting is on, and
            // otherwise under defaultLimit; handleMessages uses the same rule for its seqid
            // lookup.
            int tmpUid = UserState.isSettingEnabled() ? AppUtil.getIntPrefOrNone(MainService.this,
                    AppUtil.uidKey) : AppUtil.defaultLimit;
            long rowid = MsgDatabase.insertMsg(appContext, tmpUid, msgObj);
            // removeMsg runs only after insertMsg returns a rowid other than -1.
            if (rowid != -1) {
                AppUtils.removeMsg(appContext, msgObj.getFrom());
            }

            Logger.logInfo(logTag , "[20130701]MsgHandler.msgObj=" + msgObj.toString());
            // Only IM messages with an attachment post code 104 to attachHandler, with the
            // attachment as the payload.
            if (msgObj.getAttch() != null && msgObj.getType() == MsgType.IM_MSG){
                attachHandler.sendMessage(attachHandler.obtainMessage(104, msgObj.getAttch()));
            }

            intent.setAction("elvetec.Zhenfang.BC.NEW_IM_MSG");
            int fromId = -1;
            if (msgObj != null){
                fromId = msgObj.getFrom();
            }
            intent.putExtra("fromid", fromId);
            broadcast = true;

            // The system notification is raised only while the app is in the background; in the
            // foreground the broadcast alone carries the news.
            if (!AppUtils.isAppInForeground(appContext) && UserState.newMsgRemind) {
                showNotification(10000, msgObj.getUname(), msgObj.getAttch(), msgObj.getContent());
            }

            // When the chat screen is on top, in the foreground, open with this same sender, and
            // the screen is unlocked, code 103 with the sender in arg1 is posted to chatHandler
            // after 1 second.
            if ("elvetec.Zhenfang.Chat.ChattingActivity".equals(AppUtils.getTopActivityClassName(appContext))
                    && chatForeground && ChattingActivity.anotherUid == fromId
                    && (!Utility.isScreenLocked(appContext))) {
                Message senderMessage = chatHandler.obtainMessage(103, fromId, 0);
                chatHandler.sendMessageDelayed(senderMessage, 1000);
            }

            break;
        }
        case MsgType.PUSH_MSG:
        {
            intent.setAction("elvetec.Zhenfang.BC.PUSH_MSG");
            intent.putExtra("MsgObject", msgObj);
            broadcast = true;
            break;
        }
        case MsgType.VER_MSG:
        {
            intent.setAction("elvetec.Zhenfang.BC.VER_MSG");
            broadcast = true;
            break;
        }
        case MsgType.NEED_UPDATE_DATA:
        {
            String type = msgObj.getContent();
            String gardenIds = msgObj.getAttch();

            syncData(type, gardenIds);
            break;
        }
        case MsgType.RELATION_MGR_MSG:
        {
            updateRelation(msgObj);
            break;
        }
        // A login from another device id logs this device out and broadcasts OTHER_LOGIN. If the
        // id matches, control falls through to default and nothing is sent.
        case MsgType.OTHER_LOGIN:
        {
        	String duid = msgObj.getContent();
        	if(!Utility.getDUID(appContext).equals(duid))
        	{
        		Utility.logout(appContext, false);
        		intent.setAction("elvetec.Zhenfang.BC.OTHER_LOGIN");
                broadcast = true;
                break;
        	}
        }
        default:
            break;
        }
        if(broadcast){
            sendBroadcast(intent);
        }
    }

    /**
     * The type string picks which caches to refresh, and an unknown type does nothing.
     * "gardenlist" with ids refreshes each listed garden; for example, "12,,34" refreshes 12 and
     * 34 and skips the empty item. Without ids it refreshes garden list 0.
     */
    private void syncData(String type, String gardenIds) {
        if ("citylist".equals(type)){
            CityCache.refreshCityList(true);
        }
        else if("baseinfo".equals(type)){
            BaseInfoCache.refresh(true);
        }
        else if("distlist".equals(type)){
            DistListCache.refreshDistList(0, true, null);
        }
        else if("gardenlist".equals(type)){
            if (gardenIds != null && !gardenIds.equals("")){
                String[] gids = gardenIds.split(",");
                for (int i = 0; i < gids.length; i++){
                    if (gids[i] != null && !gids[i].equals(""))
                        GardenListCache.refreshGardenList(Integer.parseInt(gids[i]), true, null);
                }
            }
            else{
                GardenListCache.refreshGardenList(0, true, null);
            }
        }
        else if("all".equals(type)){
            BaseInfoCache.refresh(true);
            CityCache.refreshCityList(true);
            DistListCache.refreshDistList(0, true, null);
            GardenListCache.refreshGardenList(0, true, null);
        }
    }

    /**
     * The list is sorted in place by msgComparator before it is handled, so messages are processed
     * in that order.
     */
    void handleMessages(ArrayList<MsgObject> msgObjs) {
        if (msgObjs == null)
            return;

        Collections.sort(msgObjs, msgComparator);
        MsgObject msgObj = null;

        boolean shouldNotify = false;

        int currentUid = UserState.isSettingEnabled() ? AppUtil.getIntPrefOrNone(MainService.this,
                AppUtil.uidKey) : AppUtil.defaultLimit;

        for(int i = 0; i < msgObjs.size(); i++){
            msgObj = msgObjs.get(i);
            // A rowid of 0 or less means this seqid has not been stored for the current uid, which
            // keeps repeated deliveries of the same message from being handled twice.
            long rowId = MsgDatabase.findRowidBySeqid(MainService.this, currentUid, msgObj.getSeqid());

            if (rowId <= 0){
                // Once one message qualifies, shouldNotify is not checked for the rest, and the
                // batch gives a single vibration and sound.
                if (!shouldNotify){
                    shouldNotify = shouldNotify(msgObj.getType(), msgObj.getTo());
                }
                handleMessage(msgObj);

                // Blocks the calling thread for 100 ms after each newly handled message.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (shouldNotify){
            if (UserState.snakeEnabled){
                vibrate();
            }

            if (UserState.remindSound){
                playSound();
            }
        }
    }

    /**
     * content must parse as an int relation value; otherwise the method returns without changing
     * anything.
     */
    private void updateRelation(MsgObject msgObj) {
        if (msgObj != null){
            int from = msgObj.getFrom();

            if (from > 0){
                String content = msgObj.getContent();
                if (content != null && !content.equals("")){
                    int r = 0;
                    try{
                        r = Integer.parseInt(content);
                    }
                    catch(Exception ex){
                        return;
                    }

                    // Overwrites the shared static currentUser even when the fetch returns null;
                    // the relation is saved to the sender's file only when the detail exists.
                    MainService.currentUser = UserInfoCache.getUserInfo(false, from, null);
                    if (MainService.currentUser != null && MainService.currentUser.getDetail() != null){
                        MainService.currentUser.getDetail().setRelation(r);
                        MainService.currentUser.saveToFile(UserInfoCache.getListPath(from));
                    }
                }
            }
        }
    }


    private Comparator<MsgObject> msgComparator = new MsgObjectComparator(this);


    /**
     * The URL that buildUrlWithR returns replaces path when it is not empty. Its R parameter then
     * picks the folder: .amr and .pcm go to the sound folder, and anything else goes to the
     * picture folder.
     */
    static void playMedia(String path){
        if (path != null && !path.equals("")){
            String picUrl = ImageLoader2.buildUrlWithR(path);
            if(picUrl != null && !picUrl.equals(""))
                path = picUrl;
            String r = ImageLoader2.getRParam(path);
            String mediaPath = StoragePaths.picDir;
            if(r.endsWith(".amr") || r.endsWith(".pcm"))
            {
                mediaPath = StoragePaths.soundDir;
            }
            ImageLoader2.loadImage(path, mediaPath, null, null);
        }
    }


    /**
     * Fetches purpose info of kind 0 for the current cid, and the result goes to ChatLoadCallback;
     * syncGroups does the same with kind 1.
     */
    final void syncFriends(){
        int cid = UserState.getCidSetting();
        UserPurposeInfoCache.fetch(cid, 0, new ChatLoadCallback(MainService.this));
    }


    final void syncGroups(){
        int cid = UserState.getCidSetting();
        UserPurposeInfoCache.fetch(cid, 1, new ContactLoadCallback(MainService.this));
    }

    /**
     * The SoundPool is created once, with at most 2 streams. If opening notify.mp3 fails, soundId
     * keeps its default of 0. The vibrator is looked up again on every call.
     */
    private void initSound() {
        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
            AssetManager assetManager = getAssets();
            AssetFileDescriptor fd = null;
            try {
                fd = assetManager.openFd("notify.mp3");
                soundId = soundPool.load(fd, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    private void vibrate() {
        vibrator.vibrate(300);
    }

    private void playSound() {
        // Plays at full left and right volume, priority 1, with no loop, at normal speed.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Takes the login id from preferences, not from UserState. If the user is not logged in or the
     * id is 0 or less, it tries an automatic login and does not start the loop.
     */
    final void startInquireLoop(){
        if (!inquiring) // not polling
        {
            int cid = AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey);
            boolean hasLogin = AppUtil.getBooleanPrefOrFalse(MainService.getAppContext(),
                    AppUtil.hasLoginKeyName);
            if (hasLogin && cid > 0) {
                inquiring = true;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                NameValuePair nvp = new BasicNameValuePair("lgid",
                        String.valueOf(cid));
                params.add(nvp);

                // The id is sent as the single "lgid" form parameter.
                MsgInquire.DoLoop(this, params, new MsgInquireCallback(MainService.this));
            }
            else{
                Utility.autoLoginIf(MainService.this);
            }
        }
    }

    /**
     * When all four caches are valid, it stops pollTimer.
     */
    final void checkPollTimer(){
        if (!BaseInfoCache.isInvalid() && !CityCache.isCityListInvalid() && !DistListCache.needsUpdate(0) && !GardenListCache.needsUpdate(0)) {
            if (pollTimer != null) {
                idleTicks = 0;
                pollTimer.cancel();
                pollTimer = null;
            }
        } else {
            // Each call that finds work adds one. The call that takes idleTicks from 5 to 6 stops
            // pollTimer, but it still starts the refreshes below that one time.
            idleTicks++;
            if (idleTicks > 5 && pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }

            if(BaseInfoCache.isInvalid())
                BaseInfoCache.refresh(false);
            if(CityCache.isCityListInvalid())
                CityCache.refreshCityList(false);
            if (DistListCache.needsUpdate(0))
                DistListCache.refreshDistList(0, false, null);
            if (GardenListCache.needsUpdate(0))
                GardenListCache.refreshGardenList(0, false, null);
        }
    }


    public static void setIslistingsIntent(boolean listingsIntent) {
        MainService.listingsIntent = listingsIntent;
    }


    /**
     * Every bind returns the same ValueBinder that wraps this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logInfo(logTag, "onBind");
        return binder;
    }

    /**
     * The order here matters. appContext is set before anything that uses it, initSound runs
     * before any message can trigger playSound, and UserState.load runs before getCidSetting is
     * read.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo(logTag, "onCreate");
        running = true;
        appContext = getApplicationContext();
        new MsgDatabase(appContext);
        HttpRequester.initialize(appContext);
        purposeInfo = new UserPurposeInfo();
        LocationHelper.init(appContext);

        initSound();

        // A saved cid greater than 0 becomes the current cid before state is loaded.
        int cid = AppUtil.getIntPrefOrNone(appContext, AppUtil.cidKey);
        if(cid > 0)
            UserState.setCurrentCid(cid);

        // One receiver handles screen on and off, connectivity changes and the listings action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("elvetec.Zhenfang.BC.ACT_IS_LISTINGSINTENT");

        screenReceiver = new LocalReceiver(this);
        this.registerReceiver(screenReceiver, filter);

        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        // Both timers are daemon timers, so they do not keep the process alive on their own.
        heartbeatTimer = new Timer(true);
        // PollTask first runs after 2 seconds and then every 20 seconds.
        heartbeatTimer.schedule(new PollTask(this), 2000, 20000);

        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer(true);
        // This timer runs HeartbeatTask, first after 1 ms and then every 60 s. checkPollTimer and
        // onDestroy cancel it.
        pollTimer.schedule(new HeartbeatTask(this), 1, 60000);

        UserState.load(this);

        int cidSetting = UserState.getCidSetting();
        if (cidSetting > 0){
            // Runs only for a cid greater than 0.
            MsgDatabase.markPendingSent(appContext, cidSetting);
        }

        // Code 106 reaches startHandler 20 seconds after creation unless onDestroy removes it
        // first.
        Message message = startHandler.obtainMessage(106);
        startHandler.sendMessageDelayed(message, 20000);

        //Timing to wake up
        Intent wakeupIntent = new Intent(getAppContext(), MainReceiver.class);
        wakeupIntent.setAction("vikan.zhenfang.action.WakeupMsgInquire");
        this.wakeupIntent = PendingIntent.getBroadcast(getAppContext(), 0, wakeupIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getAppContext().getSystemService(ALARM_SERVICE);
        // Cancelling first replaces any alarm left by an earlier instance. ELAPSED_REALTIME_WAKEUP
        // wakes the device; the first alarm is 10 minutes from now, and it repeats every 10
        // minutes.
        alarmManager.cancel(this.wakeupIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 60 * 1000, 10 * 60 * 1000, this.wakeupIntent);
    }


    @Override
    public void onDestroy() {
        Logger.logInfo(logTag, "onDestroy");
        running = false;
        unregisterReceiver(screenReceiver);
        heartbeatTimer.cancel();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // Removes the pending 106 message and any other queued work, so nothing runs on this
        // service after it is destroyed.
        startHandler.removeCallbacksAndMessages(null);
        ((AlarmManager) getAppContext().getSystemService(ALARM_SERVICE)).cancel(wakeupIntent);
        super.onDestroy();
    }


    /**
     * Only logs; all setup happens in onCreate.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.logInfo(logTag, "onStart");
    }


    /**
     * Returns the base result, so onRebind is not requested.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logInfo(logTag, "onUnbind");
        return super.onUnbind(intent);
    }

}

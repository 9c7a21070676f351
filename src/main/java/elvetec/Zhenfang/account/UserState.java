/*
 * Keeps app-wide user settings and the city ids found from location in static fields, shared by
 * every caller in the process. load copies the reminder and location options from preferences into
 * the public fields, so it must run before those fields mean anything. The get methods instead
 * read preferences afresh on each call through MainService's application context. setLocCid and
 * setCurrentCid record a city id and refresh the district and garden list caches for it when those
 * caches report they need it, and updateLocCid feeds setLocCid from an address string.
 */
package elvetec.Zhenfang.account;

import android.content.Context;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.cache.GardenListCache;

public class UserState
{
	public static boolean enabled = true;
	
    static String TAG = ".UserState";
    
    public static boolean newMsgRemind = false;
    public static boolean remindSound = false;
    public static boolean snakeEnabled = false;

    //免打扰时间段
    public static boolean notRemindTime = false;
    /**
     * Set only by load, which clamps any negative stored value to 0.
     */
    public static int notRemindLeftTime = 0;
    public static int notRemindRightTime = 0;
    
    public static boolean openLocation = false;
    
    /**
     * Both ids start at 0, and getFirstCid and getLocCid return them unchanged, so 0 means no city
     * has been recorded yet.
     */
    private static int firstLocCid = 0;
    private static int currentLocCid = 0;    
    
    /**
     * Writes firstLocCid, not currentLocCid, and does so unconditionally, unlike setLocCid, which
     * keeps the first positive id.
     */
    public static void setCurrentCid(int cid)
    {
    	firstLocCid =  cid;
    	if (DistListCache.needsUpdate(cid)){
    		DistListCache.refreshDistList(cid, false, null);
    	}
    	if(GardenListCache.needsUpdate(cid)){
    		GardenListCache.refreshGardenList(cid, false,null);
    	}
    }
    
    public static void load(Context context)
    {
        newMsgRemind = AppUtil.getBooleanPref(context,"new_msg_remind",true);
        remindSound = AppUtil.getBooleanPref(context,"remind_sound",true);
        snakeEnabled = AppUtil.getBooleanPref(context, "snake",true);
        notRemindTime =  AppUtil.getBooleanPrefOrFalse(context, "not_remind_time");
        notRemindLeftTime = AppUtil.getIntPrefOrNone(context, "not_remind_time_left_time");
        
        if(notRemindLeftTime < 0)
        	notRemindLeftTime = 0;
        
        notRemindRightTime = AppUtil.getIntPrefOrNone(context, "not_remind_time_right_time");
        
        if(notRemindRightTime < 0)
        	notRemindRightTime = 0;
        
        openLocation = AppUtil.getBooleanPrefOrFalse(context, "open_location");
    }
    
    /**
     * A null address is ignored, and nothing changes while CityCache reports its city list
     * invalid; otherwise the address is mapped to an id and passed to setLocCid.
     */
    public static void updateLocCid( String addr){
    	
    	if(addr == null)
    		return;
    	
        Logger.logInfo(TAG, "[updateLocCid]"+addr);
    	if(!CityCache.isCityListInvalid()){    		
    		UserState.setLocCid(CityCache.getCityId(addr));
    	}
    }
    
    public static boolean isSettingEnabled(){
        return AppUtil.getBooleanPref(MainService.getAppContext(), AppUtil.hasLoginKeyName, false);
    }
    public static int getLocCidSetting()
    {
    	return AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey);
    }
    public static void setLocCid(int cid){
    	
        Logger.logInfo(TAG, "[setLocCid]"+String.valueOf(cid));
    	// Keeps the first positive id: after setLocCid(0), then setLocCid(5), then setLocCid(7),
    	// firstLocCid is 5 and currentLocCid is 7.
    	if(firstLocCid <= 0){
    		firstLocCid = cid;
    	}
    	currentLocCid = cid;
    	
    	if (DistListCache.needsUpdate(cid)){
    		DistListCache.refreshDistList(cid, false, null);
    	}
    	if(GardenListCache.needsUpdate(cid)){
    		GardenListCache.refreshGardenList(cid, false,null);
    	}
    	
    }
    
    public static int getCidSetting()
    {
    	return AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.uidKey);
    }
    
    public static int getTargetType()
    {
    	return AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.targetTypeKey);
    }
    
    public static int getRole()
    {
    	return AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.roleKey);
    }

    public static String getUname()
    {
    	return AppUtil.getStringPref(MainService.getAppContext(), AppUtil.unameKey);
    }
    
    public static String getLname()
    {
    	return AppUtil.getStringPref(MainService.getAppContext(), AppUtil.lnameKey);
    }
    
    public static int getFirstCid(){
    	return firstLocCid;
    }
    public static int getLocCid(){
    	return currentLocCid;
    }
    
}

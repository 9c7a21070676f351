/*
 * Static helpers used across the app: unit conversion, toasts, keyboard hiding, clipboard, file
 * and bitmap writing, text checks and phone masking, date arithmetic, and network and task
 * queries. Most methods stand alone. The toast methods share one static Toast, so each new message
 * cancels the previous one. getImagePath relies on ImageLoader2 to name and place cached image
 * files. markMsgReaded updates the local database and broadcasts through sendMsgStateUpdate before
 * posting the read state to the server.
 */
package elvetec.Zhenfang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.ClipboardManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import elvetec.Zhenfang.Intf.Msg.MsgReaded;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.MsgDatabase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppUtils {

	/**
	 * Divides by the display density and rounds half up, so 45 px at density 2.0 gives 45 / 2 +
	 * 0.5 = 23.0, which becomes 23. A null context, missing resources or metrics, or a negative
	 * pixel value yields 0.
	 */
	public static int pxToDp(Context context, float pxValue) {  
		int dpValue = 0;
		if(context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null){  
			final float scale = context.getResources().getDisplayMetrics().density;
			if (pxValue >= 0) {  
				dpValue = (int)(pxValue / scale + 0.5f);  
			}
		}
	    return dpValue;  
	} 
	
    /**
     * A CDMA location is turned into a new GsmCellLocation with area code 0 and the base station
     * id as cell id. Null is returned when no location is reported and also for any other location
     * type.
     */
    public static GsmCellLocation getGsmCellLocation(Context context) {
        GsmCellLocation location = null;
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (cellLocation == null) {
            return null;
        }
        try {
            if (cellLocation instanceof GsmCellLocation) {
                location = (GsmCellLocation) cellLocation;
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                location = new GsmCellLocation();
                location.setLacAndCid(0, cdmaLocation.getBaseStationId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return location;
    }
    
    /**
     * Returns the first row's value of the media DATA column for the URI. Any failure, including a
     * missing column or an empty cursor, is swallowed and yields null.
     */
    public static String getImagePathFromUri(Activity act, Uri uri) {
    	String ret = null;
    	try {
	    	Cursor cursor = act.managedQuery(uri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
	        int cursor_clm_idx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA); // may raise exn
	        cursor.moveToFirst();
	        ret = cursor.getString(cursor_clm_idx);
    	} catch (Exception ex) {
    	}
        return ret;
    }
    
    /**
     * 把字符串数组变成ArrayList对象
     * 
     * @param strings
     */
    public static ArrayList<String> toArrayList(String[] strings) {
        if (strings != null) {
	        ArrayList<String> list = new ArrayList<String>();
	        for (int i = 0; i < strings.length; i++) {
	            list.add(strings[i]);
	        }
	        return list;
        }
        return null;
    }
    
    public static boolean isNonZero(int value) {
    	if (0 == value) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * When nothing has focus the focus lookup throws, and the exception is swallowed, so the call
     * then does nothing.
     */
    public static void hideKeyboard(Activity activity) {
		try{
			final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
    }
    
	private static Toast toast = null;
    
	public static void showToastRes(Context context, int resId) {
		if (context != null) {
			if (context.getResources() != null) {
				showToastText(context, context.getResources().getText(resId));
			}
		}
	}
	    
	public static void showToastResDuration(Context context, int textId, int toastLength) {
		if (context != null) {
			if (context.getResources() != null) {
				showToastTextDuration(context, context.getResources().getText(textId), toastLength);
			}
		}
	}

    public static void showToastText(Context context, CharSequence text) {
    	showToastTextDuration(context, text, Toast.LENGTH_SHORT);
    }
    
    /**
     * A null context is ignored. A previous toast is cancelled and replaced by a fresh one for the
     * new text and duration, so rapid messages replace each other rather than waiting in turn.
     */
    public static void showToastTextDuration(Context context, CharSequence text, int toastLength) {
    	if (context != null) {
	        if (toast == null) {
	        	toast = Toast.makeText(context, text, toastLength);
	        } else {
	            toast.cancel();
	        	toast = Toast.makeText(context, text, toastLength);
	        	toast.setText(text);
	        	toast.setDuration(toastLength);
	        }
	        toast.show();
    	}
    }

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
    	// Surrounding whitespace is removed before copying; a null text throws.
    	String cleanText = text.trim();
    	cmb.setText(cleanText);
	}
	
	public static boolean saveAsJpeg(Bitmap bm, String path) {
		// Quality 40 of 100 keeps files small at the cost of detail.
		return saveBitmap(bm, path, Bitmap.CompressFormat.JPEG, 40);
	}
	
	public static boolean saveAsPng(Bitmap bm, String path) {
		return saveBitmap(bm, path, Bitmap.CompressFormat.PNG, 100);
	}
	
	/**
	 * Creates or overwrites the file and returns true once the stream is flushed. A null bitmap
	 * returns false without touching the file, and an I/O error is printed and returns false. The
	 * finally block closes the stream on both paths.
	 */
	public static boolean saveBitmap(Bitmap bm, String path, Bitmap.CompressFormat compressFormat, int quality) {
		boolean ret = false;
		if (bm == null) {
			return ret;
		}
		File f = new File(path);
		BufferedOutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(f));
			bm.compress(compressFormat, quality, os);
			os.flush();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public static boolean isEmail(String strEmail) {
		// Accepts a local part of letters, digits, underscore, hyphen and dot. After the @ comes
		// either dot-terminated domain labels, or a bracketed address of three 1–3 digit numbers.
		// Then comes a final part of 2–4 letters or 1–3 digits.
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}" +    
			"\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\" + 
			".)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}	
	
	public static boolean isPhoneNumber(String number) {
		// Matches exactly 11 digits starting with 13, 14, 15 or 18; 13812345678 matches, while
		// 12812345678 does not.
		String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$"; 
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(number);
		return m.matches();
	}
	
	public static String findPhoneNumber(String text) {
		String number = null;
    	// Finds the first run of 7 to 14 digits. The run may be preceded by a parenthesised 3–4
    	// digit code, a 3–4 digit code with a hyphen, or one whitespace character, and that prefix
    	// becomes part of the match.
    	String regex = "(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{7,14}";
    	Pattern p = Pattern.compile(regex);
    	Matcher m = p.matcher(text);
    	// The pattern has one capturing group, so the result depends only on find; group 0 is the
    	// whole match.
    	if (m.find() && m.groupCount() > 0) {
            number = m.group(0);
    	}
    	return number;
	}
	
	/**
	 * Finds a number and replaces every copy of it with its first three characters, the bracketed
	 * mask text and its last three characters. It then searches the updated text again until
	 * nothing matches. For 13812345678 the first pass keeps 138 and 678 around the mask, and the
	 * loop ends because no 7-digit run is left.
	 */
	public static String maskPhoneNumbers(String text) {
		if (text == null) {
			return text;
		}
        String masked = text;
        String number = findPhoneNumber(text);
        while ((number != null) && !(number.equals(""))) {
        	String mask = "[登录查看]";
        	String prefix = null;
        	String suffix = null;
        	if ((number != null) && !(number.equals(""))) {
        		prefix = number.substring(0, 3);            		
        		suffix = number.substring(number.length() - 3, number.length());
        	}
        	if ((prefix != null) && !(prefix.equals("")) && (suffix != null) && !(suffix.equals(""))) {
        		mask = prefix + mask + suffix;
        	}
        	// Pattern.quote makes parentheses and hyphens in the match literal instead of regex
        	// syntax.
        	masked = masked.replaceAll(Pattern.quote(number), mask);
        	number = findPhoneNumber(masked);
        }
        return masked;
	}
	
	public static boolean isNotEmpty(String str) {
		if (str != null && !"".equals(str))
			return true;
		return false;
	}
	

	public static boolean isHttpUrl(String url) {
		return (isNotEmpty(url) && url.startsWith("http://"));
	}

	public static boolean fileExists(String pathName) {
		return new File(pathName).exists();
	}

	/**
	 * Uses the user's own limit when that setting is enabled, else AppUtil.defaultLimit, to mark
	 * the conversation read in the local database. It then broadcasts the MSG_STATE_UPDATE action
	 * to registered receivers.
	 */
	public static void sendMsgStateUpdate(Context context, int uid) {
		if (context != null) {
			int limit = AppUtil.defaultLimit;
			if (UserState.isSettingEnabled()) {
				limit = UserState.getCidSetting();
			}
			MsgDatabase.markConversationRead(context, limit, uid);
			Intent intent = new Intent();
			intent.setAction("elvetec.Zhenfang.BC.MSG_STATE_UPDATE");
			context.sendBroadcast(intent);			
		}
	}

	/**
	 * Writes only the count each read returns, so the last partial 1 KB chunk is not padded.
	 * Returns true only after the whole file is copied. The finally block closes both streams if
	 * an error stops the copy midway.
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean ret = false;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			int byteread = 0;
			inStream = new FileInputStream(oldPath); // 读入原文件
			fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public static boolean isSdCardMounted(Context context) {
		String sdcardState = Environment.getExternalStorageState();
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 10 dp at density 3.0 gives 30.5, truncated to 30. With a null context the density is taken
	 * as 1.
	 */
	public static int dpToPx(Context context, float dpValue) {
		if (context == null) {
			return (int) (dpValue + 0.5f);
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static String getImagePath(String url, String cacheDir) {
		if (!isNotEmpty(url)) {
			return null;
		}
		String name = null;
		String name1 = ImageLoader2.getRParam(url);
		if (name1 != null) {
			name = name1;
		} else {
			name = ImageLoader2.getFileName(url);
			if (name == null) {
				return null;
			}
		}
		if (cacheDir != null) {
			File cacheDirFile = new File(cacheDir);
			if (!cacheDirFile.exists()) {
				cacheDirFile.mkdirs();
			}
		}
		String path = ImageLoader2.buildCachePath(cacheDir, name);
		String localPath = null;
		File localFile = new File(path);
		if (localFile.exists()) {
			localPath = path;
		}
		return localPath;
	}

	/**
	 * Returns date1 minus date2 in whole minutes, truncated toward zero; 10:05:30 minus 10:00:00
	 * is 330000 ms, so 5. An empty argument or a parse failure yields 0.
	 */
	@SuppressLint("SimpleDateFormat")
	public static long minutesBetween(String date1, String date2) {
		long diff = 0;
		if ((isNotEmpty(date1)) && (isNotEmpty(date2))) {
			try {
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        Date d1 = sdf.parse(date1);
		        Date d2 = sdf.parse(date2);
		        diff = (d1.getTime() - d2.getTime()) / (60 * 1000);         
			} catch (Exception e) {
			}
        }
        return diff;
    }
    
	public static int getScreenWidth(Context context) {
		if (context == null) {
			return 0;
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		return screenWidth;
	}

	public static int getScreenHeight(Context context) {
		if (context == null) {
			return 0;
		}
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		return screenHeight;
	}

	/**
	 * Time of the last press that showed the exit hint; starting at 0 makes the first press always
	 * show it.
	 */
	private static long lastBackPressTime = 0;

	/**
	 * Returns true only within 2000 ms of the last hint. With a hint at time t, a press at t+1500
	 * returns true. A press at t+2500 shows the hint again, records that time, and returns false.
	 */
	public static boolean checkDoubleBackExit(Context context) {
		boolean ret = true;

		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			lastBackPressTime = System.currentTimeMillis();
			AppUtils.showToastText(context, "再次点击退出真房买卖");
			ret = false;
		}

		return ret;
	}

	/**
	 * The local read state is updated and broadcast first. The read mark then goes to the server,
	 * with the stored login id as lgid and targetUid as uid; MsgReadedCallback gets the reply.
	 */
	public static void markMsgReaded(Context context, int targetUid) {
		if (context != null) {
			AppUtils.sendMsgStateUpdate(context, targetUid);
			List<NameValuePair> qparams = new ArrayList<NameValuePair>();
			qparams.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
			qparams.add(new BasicNameValuePair("uid", "" + targetUid));
			MsgReaded.Do(context, qparams, new MsgReadedCallback());
		}
	}
	
	/**
	 * Takes the single most recent task and returns its top activity's class name, or null when
	 * the list is empty.
	 */
	public static String getTopActivityClassName(Context context) {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (!runningTaskInfos.isEmpty()) {
			topActivityClassName = runningTaskInfos.get(0).topActivity
					.getClassName();
		}
		return topActivityClassName;
	}

    /**
     * 按指定格式返回当前时间，格式为空时返回空串
     */
    public static String formatCurrentTime(String datetimeFormat){
        // A null format returns an empty string; otherwise the current time is formatted with the
        // given SimpleDateFormat pattern.
        String sdate;        
        if (datetimeFormat==""||datetimeFormat==null)            
        {
            sdate="";
            return sdate;
        }        
        DateFormat df;
        Date time;
        df = new SimpleDateFormat(datetimeFormat);
        time= new Date();			
        sdate=df.format(time);
        return sdate;        
    }    
    
	public static boolean isAppInForeground(Context context) {
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
	    if (!runningTaskInfos.isEmpty()) {
	        String topActivity = runningTaskInfos.get(0).topActivity.getPackageName();
	        if (topActivity.equals(context.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	}

	public static void removeMsg(Context context, int uid) {
		try {
			MsgDatabase.unhideUser(context, uid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every chat message shares MainService's notification id 10000, so this clears it whatever the uid.
	 */
	public static void cancelChatNotification(Context context, int uid) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10000);
	}

	/**
	 * Logs every network's type name and returns true if any is CONNECTED; the loop continues
	 * after a hit, so all are still logged.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMan != null) {
				NetworkInfo[] info = conMan.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						Logger.logInfo("SystemTools", "network name:" + info[i].getTypeName());
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							result = true;
						}
					}
				}
			}					
		}
		return result;
	}
	
	/**
	 * The context must be an Activity because it is cast. Nothing happens when it is null, nothing
	 * has focus, or the focused view has no window token.
	 */
	public static void hideKeyboardIfFocused(Context context) {
        if (context != null && ((Activity)context).getCurrentFocus() != null
                && ((Activity)context).getCurrentFocus().getWindowToken() != null) {
	    	InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	inputMethodManager.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);            	
        }
	}
}

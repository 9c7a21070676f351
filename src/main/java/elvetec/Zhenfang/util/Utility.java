/*
 * Static helpers for an Android app: an update check that can offer an upgrade download, login and
 * logout that write or reset account fields in preferences, zip extraction into a folder, a single
 * file or a string, and small device queries for network, memory, storage, ringer, keyguard and
 * photo orientation. Update check, login and logout each build name/value parameters and pass them
 * with a VikIntfCallback to a request class's Do method. The login and update-check callbacks act
 * in finish, require retcode 0 and then a status value of 0. Proximity sensor bounds live in
 * preferences, widened by updateSensorProximityValue and averaged by getSensorProximityMid.
 */
package elvetec.Zhenfang.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.CheckVersion;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserLogin;
import elvetec.Zhenfang.Intf.User.UserLogout;
import elvetec.Zhenfang.LoginGuideActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;
import elvetec.Zhenfang.UserInfo.OfficialInfoActivity3;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.util2.ActivityLauncher;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Utility {

	static String logTag = ".Utility";

	/**
	 * Sends this package name and its versionCode to the server and compares the returned code
	 * with the local one. showHint only controls the toasts for progress, failures and the
	 * already-newest case; the upgrade dialog is shown whenever the server code is higher, so the
	 * context must be able to host an AlertDialog.
	 */
	public static void CheckVer(final Context context, final boolean showHint) {
		if (context == null) {
			return;
		}

		if (!showHint) {
			long lastChkVer = AppUtil.getLongPref(context,
					AppUtil.lastCheckVerKey, 0);
			long tim1 = System.currentTimeMillis();
		}

		if (showHint) {
			AppUtil.showToast(context, context.getText(R.string.checkverhint)
					.toString());
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pkg", context.getPackageName()));
		params.add(new BasicNameValuePair("code", String
				.valueOf(getVerCode(context))));

		CheckVersion.Do(context, params, new VikIntfCallback() {

			@Override
			public void doing(int state, int index, Object obj) {
				if (showHint) {
					AppUtil.showToast(context,
							context.getText(R.string.checkverhint).toString());
				}
			}

			@Override
			public void finish(int retcode, Object retobj, Object reqobj) {
				// A nonzero retcode means the request itself failed, which is reported as a
				// network error rather than a remote error.
				if (retcode != 0) {
					if (showHint) {
						AppUtil.showToast(
								context,
								context.getText(R.string.checkverneterror)
										.toString());
					}
				} else {
					CheckVersion retObj = (CheckVersion) retobj;
					// A missing reply, missing status, nonzero status value or missing data counts
					// as a remote error, and the last-check time is not stored in that case.
					if (retObj == null || retObj.getStatus() == null
							|| retObj.getStatus().getV() != 0
							|| retObj.getData() == null) {
						if (showHint) {
							AppUtil.showToast(context, context
									.getText(R.string.checkverremoteerror)
									.toString());
						}
					} else {
						// The check time is saved once a valid reply arrives, before the codes are
						// compared, so it is recorded even when no upgrade is offered.
						AppUtil.putLongPref(context,
								AppUtil.lastCheckVerKey,
								System.currentTimeMillis());
						final CheckVersion.VerInfo data = retObj.getData();
						// Equal codes count as up to date: server 12 against local 12 shows no
						// dialog. If getVerCode failed it returns -1, so any server code of 0 or
						// more then offers an upgrade.
						if (data.getCode() <= Utility.getVerCode(context)) {
							if (showHint) {
								AppUtil.showToast(
										context,
										context.getText(
												R.string.checkveralreadynewest)
												.toString());
							}
						} else {
							try {
								// 升级提示窗打开时，先睡一下500ms。
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							try {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
								builder.setTitle(context
										.getText(R.string.verdlg));
								builder.setMessage(data.getDesc());
								builder.setPositiveButton(R.string.verupgrade,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The cached city file is deleted before the
												// download of data.getUrl() starts.
												CityCache.deleteCityFile();
												ActivityLauncher.startDownload(
														context, data.getUrl(),
														"");
											}
										});
								// A null listener makes the negative button simply dismiss the
								// dialog.
								builder.setNegativeButton(
										R.string.after_upgrade, null);
								builder.show();
							}
							// 当Activity不是显示状态时，AlertDialog抛的异常。
							catch (WindowManager.BadTokenException bte) {
								Logger.logException(bte);
							}
						}

					}
				}
			}

		}); // end CheckVersion

	}

	/**
	 * 计算出两经纬度间的地球距离。
	 * 
	 * @param lat
	 *            纬度1
	 * @param lng
	 *            经度1
	 * @param lat2
	 *            纬度2
	 * @param lng2
	 *            经度2
	 * @return double 两者之间的距离
	 */
	public static double EarthDistance(double lat, double lng, double lat2,
			double lng2) {
		// Spherical law of cosines on a sphere of radius 6371000 m, so the result is in metres;
		// degrees become radians first. Example: (0,0) to (0,1) gives acos(cos 1°) = 0.017453 rad,
		// about 111195 m.
		lng = Math.PI / 180 * lng;
		lat = Math.PI / 180 * lat;
		lng2 = Math.PI / 180 * lng2;
		lat2 = Math.PI / 180 * lat2;
		return 6371000
				* Math.acos(Math.cos(lat) * Math.cos(lat2)
						* Math.cos(lng2 - lng) + Math.sin(lat)
						* Math.sin(lat2));
	}

	@SuppressLint("DefaultLocale")
	public static String FormatDist(final double dist) {
		String strResult;
		if (dist > 1000) {
			strResult = String.format("", dist / 1000);
			if ((dist / 1000) >= 10)
				strResult = String.format("", (int) (dist / 1000));
		} else {
			strResult = String.format("", dist / 1000);
		}
		strResult += "";

		return strResult;
	}

	/**
	 * 将压缩文件中的文件夹中的全部文件复制到指定的文件夹中。
	 * 
	 * @param zipFile
	 *            压缩文件的地址
	 * @param outPathString
	 *            复制到哪
	 */
	public static void UnZipFolder(String zipFile, String outPathString)
			throws java.io.IOException {
		// 创建ZipInputStream用它来读取Zip文件
		java.util.zip.ZipInputStream inZip = new java.util.zip.ZipInputStream(
				new FileInputStream(zipFile));

		java.util.zip.ZipEntry zipEntry;
		String szName = "";
		// A plain file already at the output path is deleted so that mkdirs can create the folder
		// in its place.
		File isF = new File(outPathString);
		if (isF.exists() && !isF.isDirectory()) {
			isF.delete();
		}
		if (!isF.exists()) {
			isF.mkdirs();
		}
		// 读取条目，直到null时退出
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			// Directory entry names end with a separator, which is cut off before the folder path
			// is built.
			if (zipEntry.isDirectory()) {
				// 截取字符
				szName = szName.substring(0, szName.length() - 1);
				// Every entry path goes through resolveZipEntry; an entry resolving outside the
				// output folder throws IOException and ends the whole extraction.
				File folder = resolveZipEntry(isF, outPathString
						+ File.separator + szName);
				folder.mkdirs();
			} else {
				Logger.logInfo(".Commmon", "outPathString=" + outPathString);
				File file = resolveZipEntry(isF, outPathString
						+ File.separator + szName);

				// Parent folders are not created here, so a file entry relies on an earlier
				// directory entry having created its folder; otherwise createNewFile throws
				// IOException.
				file.createNewFile();

				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];

				// read returns -1 at the end of the current entry, not of the archive, so this
				// loop copies exactly one entry.
				while (true) {
					int len = inZip.read(buffer);
					if (len == -1) {
						break;
					}
					out.write(buffer, 0, len);
				}

				out.flush();
				out.close();
			}
		}
		inZip.close();
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before the comparison, so a name
	 * like "../x" is caught. The base folder itself is accepted as a target.
	 */
	private static File resolveZipEntry(File baseDir, String entryPath)
			throws IOException {
		String basePath = baseDir.getCanonicalPath();
		File target = new File(entryPath);
		String targetPath = target.getCanonicalPath();
		// The separator is appended so that a sibling such as /data/out2 does not match the prefix
		// of base /data/out.
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry outside target folder: "
					+ entryPath);
		}
		return target;
	}

	/**
	 * Writes the first non-directory entry to outPath whatever its name, skipping directory
	 * entries before it. Returns true once that entry is written. A missing archive, a failure
	 * while writing, or an archive with no file entry gives false.
	 */
	public static boolean UnzipFirstFile(String zipFile, String outPath) {
		boolean bSucc = false;
		try {
			java.util.zip.ZipInputStream inZip = new java.util.zip.ZipInputStream(
					new FileInputStream(zipFile));
			String szName = "";
			java.util.zip.ZipEntry zipEntry;
			// 读取条目，直到null时退出
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				Logger.logInfo(logTag, "[UnzipFirstFile]szName=" + szName);
				if (!zipEntry.isDirectory()) {
					File file = new File(outPath);
					file.createNewFile();

					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];

					while (true) {
						int len = inZip.read(buffer);
						if (len == -1) {
							break;
						}
						out.write(buffer, 0, len);
					}

					out.flush();
					out.close();
					bSucc = true;
					break;
				}
			}
			inZip.close();
		} catch (FileNotFoundException e) {
			Logger.logException(e);
		} catch (IOException e) {
			Logger.logException(e);
		}
		return bSucc;
	}

	/**
	 * Logs in with stored credentials only when UserState reports the setting disabled and the
	 * user has not logged out explicitly. With no target class and alert false, the login shows no
	 * toast and opens no screen; it only refreshes stored account fields.
	 */
	public static void autoLoginIf(final Context context) {
		boolean isUserLogout = AppUtil.getBooleanPrefOrFalse(context,
				AppUtil.userLogoutKey);
		Logger.logInfo(logTag, "[20131111]autoLoginIf...isLogined="
				+ UserState.isSettingEnabled() + ",userlogout=" + isUserLogout);
		if (!UserState.isSettingEnabled() && !isUserLogout) {
			String lname = AppUtil.getStringPref(context, AppUtil.lnameKey);
			String pwd = AppUtil.getStringPref(context, AppUtil.passwordKey);
			if (AppUtils.isNotEmpty(lname) && AppUtils.isNotEmpty(pwd)) {
				login(context, lname, pwd, null, false, null, true, null);
			}
		}
	}

	/**
	 * Returns true only when there is an active network and it reports connected; a null context
	 * or missing ConnectivityManager gives false.
	 */
	public static boolean checkNetwork(Context context) {
		boolean bFlag = false;
		if (context == null)
			return bFlag;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null)
				return bFlag;
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();

			if (networkinfo == null || !networkinfo.isConnected()) {
				bFlag = false;
			} else {
				bFlag = true;
			}
		} catch (java.lang.StackOverflowError e) {
			Logger.logInfo(logTag, e.getMessage());
		}
		return bFlag;
	}

	public static boolean decryptVZFile(String vzFile, String outPath) {
		boolean bSucc = false;
		return bSucc;
	}

	/**
	 * Returns an empty string when the version name is null or empty or when any exception occurs
	 * during the lookup.
	 */
	public static String getAppVersionName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if (verName == null || verName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return verName;
	}

	/**
	 * 获得可用内存(KB)
	 * 
	 * @return 可用内存(KB)
	 */
	public static long getAvailMemory() {
		// Converts MemoryInfo.availMem from bytes to kilobytes: 2147483648 bytes gives 2097152.
		// Returns 0 before MainService has an application context.
		if (MainService.getAppContext() == null)
			return 0;

		// Activity管理类,用来管理手机当中的Activity,Task等系统信息
		ActivityManager am = (ActivityManager) MainService.getAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// getMemoryInfo方法,将与内存相关信息保存到MemoryInfo中
		am.getMemoryInfo(mi);

		return mi.availMem / 1024;
	}

	/**
	 * The same subfolder is appended in both cases, so without mounted external storage the result
	 * is a path relative to ".".
	 */
	public static String getBasePath() {
		String dir = ".";
		if (isHasSdcard()) {// 判断SDCard是否存在
			dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return dir + "/elvetec/Zhenfang";
	}

	public static String getDUID(Context context) {
		return DeviceInfo.getEncryptedDeviceId(context);
	}

	/**
	 * Reads the picked or captured photo from one of two sources. A content URI is resolved to a
	 * file path and decoded through BitmapUtils.decodeScaledBitmap with 1080 by 1080 limits.
	 * Without a URI, the bitmap in the "data" extra is scaled with a maximum of 1080. Returns null
	 * when neither yields an image or decoding throws.
	 */
	public static Bitmap getPhtoRequestBitmap(Activity act, Intent data) {
		if (data == null) {
			return null;
		}
		final Uri uri = data.getData();
		Bitmap img = null;
		Logger.logInfo(logTag, "getPhtoRequestBitmap...uri=" + uri);
		if (uri != null) {
			try {
				String strPhotoPath = AppUtils.getImagePathFromUri(act, uri);
				img = BitmapUtils.decodeScaledBitmap(strPhotoPath, 1080, 1080);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Bundle bundle = data.getExtras();
			Logger.logInfo(logTag, "getPhtoRequestBitmap...extras=" + bundle);

			if (bundle != null) {
				try {
					img = (Bitmap) bundle.getParcelable("data");
				} catch (Exception e) {
				}
				if (img != null) {
					Logger.logInfo(logTag,
							"getPhtoRequestBitmap...from extras img.width="
									+ img.getWidth() + ",img.height="
									+ img.getHeight());
					img = BitmapUtils.scaleToMaxSize(img, Math.max(1080, 1080));
				}
			}
		}
		if (img == null) {
			Logger.logInfo(logTag, "getPhtoRequestBitmap...get_photo_error ");
		} else {
			Logger.logInfo(logTag, "getPhtoRequestBitmap...img.width="
					+ img.getWidth() + ",img.height=" + img.getHeight());
		}
		return img;
	}

	public static String getPrivateDir() {
		return getPrivateDir(MainService.getAppContext());
	}

	/**
	 * getDir creates the app-private "private" directory if needed and returns it; a null context
	 * gives null, which the no-argument overload hits before MainService has a context.
	 */
	public static String getPrivateDir(final Context context) {
		String szResult = null;
		if (context != null) {
			File file = context.getDir("private", Context.MODE_PRIVATE);
			szResult = file.getAbsolutePath();
		}

		return szResult;
	}

	/**
	 * A negative stored bound is treated as unset, and equal bounds also fall back to the default
	 * 0.5.
	 */
	public static float getSensorProximityMid() {
		float fMin = AppUtil.getFloatPref(MainService.getAppContext(),
				AppUtil.proximityMinKey);
		float fMax = AppUtil.getFloatPref(MainService.getAppContext(),
				AppUtil.proximityMaxKey);

		float fResult = 0.5f;
		if (fMin < (float) 0.0 || fMax < (float) 0.0) {// 如果还没有设置传感器的最大值和最小值，则返回默认值0.5

			// Call updateSensorProximityValue() first!
		} else if (fMin == fMax) {
			// Zero-length range!
		} else {
			// Example: stored min 0.0 and max 5.0 give 2.5.
			fResult = (fMin + fMax) / 2; // 有值，则返回两值均值

		}
		return fResult;
	}

	/**
	 * Returns -1 when the package lookup fails; CheckVer then treats any non-negative server code
	 * as newer.
	 */
	public static int getVerCode(Context context) {
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	public static boolean isHasSdcard() {
		boolean sdCardExist = false;
		try {
			sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		} catch (Exception e) {
			Logger.logException(e);
		}
		return sdCardExist;
	}

	/**
	 * Reports whether the keyguard is currently restricting input, as given by
	 * KeyguardManager.inKeyguardRestrictedInputMode.
	 */
	public static boolean isScreenLocked(Context context) {
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * Vibrate counts as muted, and any ringer mode other than the three listed also returns true;
	 * only normal mode returns false.
	 */
	public static boolean isSystemMute(final Context context) {
		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		switch (audio.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			return true;
		case AudioManager.RINGER_MODE_VIBRATE:
			return true;
		case AudioManager.RINGER_MODE_NORMAL:
			return false;
		}
		return true;
	}

	/**
	 * Does nothing if either credential is empty. Otherwise stores lname at once and sends it with
	 * the password passed through AppUtil.encrypt. callback receives the raw retcode before any
	 * other handling. On status value 0 the account fields are written to preferences, and a
	 * target screen is opened only when _cls is non-null and needCheckVer is true.
	 */
	public static void login(final Context context, String lname, String pwd,
			final Class<?> _cls, final boolean alert,
			final Activity act, final boolean needCheckVer, final ResultCallback callback) {
		if (!AppUtils.isNotEmpty(lname) || !AppUtils.isNotEmpty(pwd)) {
			return;
		}

		Logger.logInfo(logTag, "[20131111]Utility.login...lname=" + lname);

		AppUtil.putStringPref(context, AppUtil.lnameKey, lname);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lname", lname));
		params.add(new BasicNameValuePair("passwd", AppUtil.encrypt(pwd)));

		UserLogin.Do(context, params, new VikIntfCallback() {

			@Override
			public void doing(int state, int index, Object obj) {
			}

			@Override
			public void finish(int retcode, Object retobj, Object reqobj) {
				if (callback != null) {
					callback.onResult(retcode);
				}
				Logger.logInfo(logTag,
						"[20131111]Utility.login.finish...retcode=" + retcode);
				if (retcode == 0) {

					// The login guide screen is closed whenever the request returns, even if the
					// status that follows reports a failure.
					if (LoginGuideActivity.currentActivity != null)
						LoginGuideActivity.currentActivity.finish();
					UserLogin pUserLogin = (UserLogin) retobj;
					if (pUserLogin == null || pUserLogin.getStatus() == null) {
						Logger.logInfo(logTag,
								"[20131111]Utility.login.finish...retobj is null or getStatus is null");
						if (alert) {
							AppUtils.showToastRes(context, R.string.error_info);
						}
						return;
					}

					if (pUserLogin.getStatus().getV() == 0) {
						AppUtil.putIntPref(context, AppUtil.uidKey,
								pUserLogin.getUid());
						AppUtil.putIntPref(context, AppUtil.loginIdKey,
								pUserLogin.getLgid());
						AppUtil.putIntPref(context, AppUtil.roleKey,
								pUserLogin.getRole());
						AppUtil.putBooleanPref(context,
								AppUtil.hasLoginKeyName, true);
						AppUtil.putStringPref(context, AppUtil.unameKey,
								pUserLogin.getUname());
						AppUtil.putStringPref(context, AppUtil.lnameKey, lname);
						// The plain pwd is stored, not its encrypted form, because autoLoginIf
						// passes it back into this method, which encrypts it again.
						AppUtil.putStringPref(context, AppUtil.passwordKey, pwd);
						AppUtil.putIntPref(context, AppUtil.showThKey,
								pUserLogin.getShowth());
						// Clearing the logout flag lets autoLoginIf run on later starts.
						AppUtil.putBooleanPref(context,
								AppUtil.userLogoutKey, false);

						// 另外需要存储一些东西：
						AppUtil.putIntPref(context, AppUtil.targetTypeKey,
								pUserLogin.getMycount());

						if (_cls != null && needCheckVer) {
							Intent intent = new Intent();
							// The broadcast asks the current main screen to finish before _cls is
							// started in a new task with the needcheckver extra; act, if given, is
							// finished afterwards.
							intent.setAction("elvetec.Zhenfang.BC.ACT_FINISH_MAIN");
							MainService.getAppContext().sendBroadcast(intent);

							Intent intent2 = new Intent(
									context.getApplicationContext(),
									_cls);
							intent2.putExtra("needcheckver", true);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);
							if (act != null) {
								act.finish();
							}
						}
					} else {
						Logger.logInfo(
								logTag,
								"[20131111]Utility.login.finish...getStatus.getV ="
										+ pUserLogin.getStatus().getV());
						int errCode = pUserLogin.getStatus().getV();
						// For status values 202, 201 and 205 the stored password and login flag
						// are cleared, so autoLoginIf finds an empty password and stops retrying
						// these credentials.
						if (errCode == 202 || errCode == 201 || errCode == 205) {
							AppUtil.putStringPref(
									context.getApplicationContext(),
									AppUtil.passwordKey, "");
							AppUtil.putBooleanPref(
									context.getApplicationContext(),
									AppUtil.hasLoginKeyName, false);
						}
						// Status 203 never produces a toast; other failures show the server's
						// status text when alert is set.
						if (alert && pUserLogin.getStatus().getV() != 203) {
							AppUtils.showToastText(context, ""
									+ pUserLogin.getStatus().getS());
						}
					}
				}
			}

		});
	}

	/**
	 * Same as the three-argument form with warningOpenLogin set to true.
	 */
	public static void logout(Context context, boolean falseLogout) {
		logout(context, true, falseLogout);
	}

	/**
	 * A real logout (falseLogout false) tells the server, resets the stored account fields, sets
	 * the logout flag that keeps autoLoginIf idle, and stops MainService. A false logout only sets
	 * falseLogoutKey and keeps the account. Both paths then clear the stored share and binding
	 * preferences and, if warningOpenLogin is set, open LoginActivity in a new task.
	 */
	public static void logout(Context context, boolean warningOpenLogin,
			boolean falseLogout) {

		if (!falseLogout) {
			// The login id must be read before it is reset to -1 below, or the server would be
			// sent -1.
			int lgid = AppUtil.getIntPrefOrNone(
					MainService.getAppContext(), AppUtil.loginIdKey);
			logoutOnly(context, lgid);

			// 先设定本地记录
			AppUtil.putIntPref(context, AppUtil.uidKey, -1);
			AppUtil.putIntPref(context, AppUtil.loginIdKey, -1);
			AppUtil.putIntPref(context, AppUtil.roleKey, -1);
			AppUtil.putBooleanPref(context, AppUtil.hasLoginKeyName, false);

			AppUtil.putStringPref(context, AppUtil.unameKey, "");
			AppUtil.putBooleanPref(context, AppUtil.userLogoutKey, true);

			// 然后停止后台任务
			Intent mainService = new Intent(context.getApplicationContext(),
					MainService.class);

			mainService.putExtra("elvetec.Zhenfang.extra.START_FROM", ".SettingActivity.logout");
			// Stopping MainService ends its background work after the local account fields have
			// already been reset.
			context.stopService(mainService);
		} else {

			AppUtil.putBooleanPref(context, AppUtil.falseLogoutKey, true);

		}

		WeiboAuthPrefs.clearWeiboPrefs(context);
		WeiboAuthPrefs.clearTencentSession(context);
		WeiboAuthPrefs.clearSessionPlaceholder(context);
		WeiboAuthPrefs.clearBindingPrefs(context);

		if (warningOpenLogin) {
			Intent loginIntent = new Intent(context.getApplicationContext(),
					LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loginIntent);
		}
	}

	/**
	 * Sends the logout request without waiting: both callbacks are empty, so the reply and any
	 * failure are ignored.
	 */
	public static void logoutOnly(Context context, int lgid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", "" + lgid));

		UserLogout.Do(context, params, new VikIntfCallback() {
			@Override
			public void finish(int retcode, Object retobj, Object reqobj) {
			}

			@Override
			public void doing(int state, int index, Object obj) {
			}
		});
	}

	/**
	 * Maps only the three pure rotation values of the EXIF orientation tag to 90, 180 or 270;
	 * normal, mirrored or missing orientation and read failures give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将压缩文件中第一个文件条目读取到字符串中
	 * 
	 * @param zipStream
	 *            压缩数据流
	 * @return 内容
	 */
	public static String readZipToString(InputStream zipStream) {
		// Copies the first non-directory entry to a temporary file from DeviceInfo.createTempFile,
		// reads it back with DeviceInfo.readFile, deletes the file and returns the text. An
		// archive without a file entry, or an IO error, gives an empty string.
		String content = "";

		try {
			java.util.zip.ZipInputStream inZip = new java.util.zip.ZipInputStream(
					zipStream);
			String szName = "";
			ZipEntry zipEntry;
			// 读取条目，直到null时退出
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				Logger.logInfo(logTag, "[readZipToString]szName=" + szName);
				if (!zipEntry.isDirectory()) {
					File file;
					file = DeviceInfo.createTempFile(".tmp");
					file.createNewFile();

					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];

					while (true) {
						int len = inZip.read(buffer);
						if (len == -1) {
							break;
						}
						out.write(buffer, 0, len);
					}

					out.flush();
					out.close();

					if (file != null) {
						content = DeviceInfo.readFile(file.getAbsolutePath());
						file.delete();
						// Closing the ZipInputStream also closes the zipStream passed in, so
						// callers must not reuse it.
						inZip.close();
						return content;
					} else {
						content = "";
						inZip.close();
						return content;
					}
				}
			}
			inZip.close();
		} catch (FileNotFoundException e) {
			Logger.logException(e);
		} catch (IOException e) {
			Logger.logException(e);
		}
		return content;
	}

	/**
	 * Opens the archive by path and delegates; a missing file is logged and gives an empty string.
	 */
	public static String readZipToString(String zipFile) {
		Logger.logInfo(logTag, "[readZipToString]zipFile=" + zipFile);
		String content = "";
		try {
			content = readZipToString(new FileInputStream(zipFile));
		} catch (FileNotFoundException e) {
			Logger.logException(e);
		}
		return content;
	}

	/**
	 * Special uids are handled before the general case: non-positive uids and 1002 or 1003 do
	 * nothing, 1000 or 1001 open OfficialInfoActivity3 without extras, and a uid equal to
	 * UserState.getCidSetting() shows a toast instead of a profile. Any other uid opens
	 * UserInfoActivity2 with uid, uname, role, relation and eudata as extras.
	 */
	public static void startUserInfoView(final Context context, final int uid,
			final String uname, final int role, final int relation,
			final EstateUser eudata) {
		if (context == null || uid <= 0) {
			return;
		} else if (uid == 1002 || uid == 1003) {
			return;
		} else if (uid == 1000 || uid == 1001) {
			Intent infoIntent = new Intent(context,
					OfficialInfoActivity3.class);
			context.startActivity(infoIntent);

		} else if (uid == UserState.getCidSetting()) {
			AppUtils.showToastText(MainService.getAppContext(),
					"不能访问自己的房源或者意向");
		} else {
			Intent infoIntent = new Intent(context, UserInfoActivity2.class);
			infoIntent.putExtra("uid", uid);
			infoIntent.putExtra("uname", uname);
			infoIntent.putExtra("urole", role);
			infoIntent.putExtra("relation", relation);
			infoIntent.putExtra("eudata", eudata);
			context.startActivity(infoIntent);
		}
	}

	/**
	 * Widens the stored range to include the new reading; a negative stored bound counts as unset
	 * and is replaced. Example: stored min 1.0 and max 3.0 with reading 0.5 set min to 0.5 and
	 * leave max, while a reading of 5.0 sets max to 5.0.
	 */
	public static void updateSensorProximityValue(float fCurrProConVal) {
		float fMin = AppUtil.getFloatPref(MainService.getAppContext(),
				AppUtil.proximityMinKey);
		if (fMin < (float) 0.0 || fCurrProConVal < fMin) { // 如果当前传入值小于已经存储的值，则刷新 如果没有存储过值则存储之
			AppUtil.putFloatPref(MainService.getAppContext(),
					AppUtil.proximityMinKey, fCurrProConVal);
		}
		float fMax = AppUtil.getFloatPref(MainService.getAppContext(),
				AppUtil.proximityMaxKey);
		if (fMax < (float) 0.0 || fCurrProConVal > fMax) { // 如果当前传入值大于已经存储的值，则刷新 如果没有存储过值则存储之
			AppUtil.putFloatPref(MainService.getAppContext(),
					AppUtil.proximityMaxKey, fCurrProConVal);
		}
	}
}

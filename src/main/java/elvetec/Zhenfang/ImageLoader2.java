/*
 * Resolves image URLs to local files and downloads missing ones into a disk cache. loadImage
 * answers at once with a cached or local file. Otherwise it registers the caller's callback under
 * the file's cache path and starts one HTTP download per path, tracked in downloading. Callback
 * lists live in memoryCache, with softCache consulted on a miss. dispatchMessage forwards progress
 * and completion messages to a stored callback.
 */
package elvetec.Zhenfang;

import android.os.Message;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.HttpRequester;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader2 {

	private static final LinkedHashMap<String, ArrayList<CallbackHolder>> memoryCache = new LruSoftListCache(5, 0.75f, true);
	static final ConcurrentHashMap<String, SoftReference<ArrayList<CallbackHolder>>> softCache = new ConcurrentHashMap<String, SoftReference<ArrayList<CallbackHolder>>>(5);


	public static String getFileName(String url) {
		String fileName = null;
		if (url != null) {
			if (url.lastIndexOf("/") > url.lastIndexOf(".")) {
				fileName = ImageLoader2.buildJpgName(url);
			} else {
				String name = url.substring(url.lastIndexOf("/") + 1);
				if (name != null) {
					fileName = name;
				}
			}
		}
		return fileName;
	}

	/**
	 * Looks only after the last / and its last ?, and returns the value of the first & parameter
	 * keyed by name. For .../img?r=abc&t=9 and t it returns 9. The result is null when absent or
	 * when either argument is null or empty.
	 */
	public static String getQueryParam(String url, String name) {
		String tValue = null;
		if ((url != null) && !(url.equals("")) && (name != null) && !(name.equals(""))) {
			String q = url.substring(url.lastIndexOf("/") + 1);
			if (q != null) {
				String[] qs = q.split("\\?");
				if (qs != null) {
					String t = qs[qs.length - 1];
					String[] ts = t.split("&");
					for (String param : ts) {
						if (param.startsWith(name + "=")) {
							tValue = param.substring(param.lastIndexOf("=") + 1);
							break;
						}
					}
				}
			}
		}
		return tValue;
	}
	
	private static void addCallback(final String cachePath, final CallbackHolder callback) {
		if (callback == null) {
			return;
		}
		// An equal holder is not added twice, and a list already holding 10 loses its oldest entry
		// first, so the newest caller is kept.
		synchronized (memoryCache) {
			if (getCallbacks(cachePath) != null) {
				ArrayList<CallbackHolder> callbacks = ImageLoader2.getCallbacks(cachePath);
				if (!callbacks.contains(callback)) {
					// 删最左侧
					if (callbacks.size() >= 10 && callbacks.size() > 0) {
						callbacks.remove(0);
					}
					callbacks.add(callback); // 总在最右侧，防止最新进来的CallbackHolder被清除了
				}
			} else {
				ArrayList<CallbackHolder> callbacks = new ArrayList<CallbackHolder>();
				callbacks.add(callback);
				memoryCache.put(cachePath, callbacks);
			}
		}
	}    

	/**
	 * Returns true only when a download was started or is already running. A cache hit or an
	 * existing local file gets finish(0, path) at once. An empty URL, an underivable name or a
	 * missing non-HTTP file gets finish(1, "").
	 */
	public static boolean loadImage(String url, String cacheDir, VikIntfCallback intfCallback, Object intfData) {
		String localPath = null;
		String paramR = null;
		boolean ret = false;
		if (!AppUtils.isNotEmpty(url)) {
			if (intfCallback != null) {
				intfCallback.finish(1, "", intfData);
			}
			ret = false;
		} else {
			if (AppUtils.isHttpUrl(url)) { // If it's a HTTP URL, check the cache.
				localPath = AppUtils.getImagePath(url, cacheDir);
				if (localPath != null) { // Cache hit! No need to send HTTP
					// requests.
					if (intfCallback != null) {
						intfCallback.finish(0, localPath, intfData);
					}
					return false;
				}
			} else if (AppUtils.fileExists(url)) { // Otherwise, check if
				// the file exists.
				localPath = url;
				if (intfCallback != null) {
					intfCallback.finish(0, localPath, intfData);
				}
				return false;
			}


			if (AppUtils.isHttpUrl(url)) {
				paramR = getRParam(url);
				String name = null;
				if (paramR != null) {
					name = paramR;
				} else {
					name = getFileName(url);
					if (name == null) {
						if (intfCallback != null) {
							intfCallback.finish(1, "", intfData);
						}
						return false;
					}
				}


				String cachePath = buildCachePath(cacheDir, name);

				// Callbacks left from earlier calls for this path are removed from the memory
				// cache before this caller is added, unless a download for it is still running.
				if (!(downloading.containsKey(cachePath) && downloading.get(cachePath))) {
					removeCallbacks(cachePath);
				}
				
				// Add this callback to cache.
				if (intfCallback != null) {
					CallbackHolder callback = new CallbackHolder(intfCallback, intfData);
					addCallback(cachePath, callback);
				}

				// A running download gets no second request; this caller still gets finish(1) at
				// once, but its holder stays registered.
				if (downloading.containsKey(cachePath) && downloading.get(cachePath)) {
					// 已经在下载了，就不要重复调用了
					if (intfCallback != null) {
						intfCallback.finish(1, "", intfData);
					}
					ret = true;
				} else {
					// The path is marked before sending, so calls arriving meanwhile join this
					// download rather than starting another.
					downloading.put(cachePath, true);
					HttpRequester.getRequest(url, cachePath, null, new ListLoadCallback(cachePath), 60000);
					ret = true;
				}
			} else {
				if (intfCallback != null) {
					intfCallback.finish(1, "", intfData);
				}
				ret = false;
			}
		}
		return ret;
	}
	
/**
 * Returns the last two path segments joined by / plus .jpg, or null when the URL has fewer than
 * two slashes.
 */
public static String buildJpgName(String url) {
	    String name = null;
	    if ((url != null) && url.lastIndexOf("/") >= 0) {
	    	String referUrl = url.substring(0, url.lastIndexOf("/"));
	        if (referUrl.lastIndexOf("/") >= 0) {
		        String referName = url.substring(referUrl.lastIndexOf("/") + 1, url.length());
		        if (referName != null) {
		        	name = referName + ".jpg";
		        }
	        }
	    }
	    return name;
	}

	/**
	 * cacheDir /c and name pic.png give /c/p/pic.png, and the /c/p folder is created if missing. A
	 * null name gives null; an empty name gives cacheDir plus a slash.
	 */
	public static String buildCachePath(String cacheDir, String name) {
		if (name == null) {
			return null;
		}
		String cachePath = cacheDir;
		if (name.length() > 0) {
			cachePath += "/" + name.substring(0, 1);
		}
		File f = new File(cachePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		cachePath += "/" + name;
		return cachePath;
	}

	static LinkedHashMap<String, Boolean> downloading = new RecentKeyMap();

	/**
	 * what 1 passes arg1 and arg2 to doing and returns false, what 2 calls finish with result 0
	 * and returns true, and other values return false. A null holder or callback returns true.
	 */
	static boolean dispatchMessage(String resultData, Object intfData, CallbackHolder callback) {
		boolean ret = true;
        if (callback != null && callback.callback != null) {
            Message msg = (Message) intfData;
    		Object data = callback.data;
            switch (msg.what) {
                case 1:
                    callback.callback.doing(msg.arg1, msg.arg2, data);
                    break;
                case 2:
                	callback.callback.finish(0, resultData, data);
                    return ret;
                default:
                    break;
            }
            ret = false;
        }
		return ret;
	}
	
	public static String getRParam(String url) {
		return getQueryParam(url, "r");
	}
	
	public static String stripQuery(String url) {
		String ret = null;
		if ((url != null) && !(url.equals(""))) {
			String[] qs = url.split("\\?");
			if (qs != null) {
				ret = qs[0];
			}
		}
		return ret;
	}
	
	public static String buildUrlWithR(String url) {
		String ret = null;
		if ((url == null) || (url.equals(""))) {
			return ret;
		}
		ret = "";
		String tParam = getQueryParam(url, "t");
		if (tParam != null && !tParam.equals("")) {
			String strip = stripQuery(url);
			ret = strip + "?r=" + tParam;
		}
		return ret;
	}

	/**
	 * A hit is removed and reinserted so it becomes the newest entry. On a miss the soft map is
	 * tried, and a collected referent is dropped.
	 */
	static ArrayList<CallbackHolder> getCallbacks(String cachePath) {
		ArrayList<CallbackHolder> ret = null;
		synchronized (memoryCache) {
			ret = memoryCache.get(cachePath);
			if (ret != null) {
				memoryCache.remove(cachePath);
				memoryCache.put(cachePath, ret); // 挪到最右侧
			}
		}
		if (ret == null) {
			SoftReference<ArrayList<CallbackHolder>> softReference = softCache.get(cachePath);
			if (softReference != null) {
				ret = softReference.get();
				if (ret != null) {
					return ret;
				} else {
					softCache.remove(cachePath);
				}
			}
		}
		return ret;
	}

	/**
	 * Like getCallbacks, but the entry leaves memoryCache without reinsertion; a soft-map hit
	 * stays in the soft map.
	 */
	static ArrayList<CallbackHolder> removeCallbacks(String cachePath) {
		ArrayList<CallbackHolder> ret = null;
		// Don't put it on most recent.
		synchronized (memoryCache) {
			ret = memoryCache.get(cachePath);
			if (ret != null) {
				memoryCache.remove(cachePath);
			}
		}
		if (ret == null) {
			SoftReference<ArrayList<CallbackHolder>> softReference = softCache.get(cachePath);
			if (softReference != null) {
				ret = softReference.get();
				if (ret != null) {
					return ret;
				} else {
					softCache.remove(cachePath);
				}
			}
		}
		return ret;
	}

}

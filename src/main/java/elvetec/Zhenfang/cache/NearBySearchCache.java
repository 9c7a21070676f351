/*
 * Holds a Search result loaded from near_by_search.list in the private directory and exposes it
 * only while its status value is 0.
 */
package elvetec.Zhenfang.cache;

import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.util.Utility;

public class NearBySearchCache {
	static String dataSuffix = ".NearBySellData";
	public static String listPath = Utility.getPrivateDir() + "/"
			+ "near_by_search.list";
	private static Search cache = new Search(listPath);
	private static long lastUpdate = 0;

	/**
	 * Builds a path in a per-keyword subdirectory: keyword "abc" gives <private
	 * dir>/abc/near_by_search.list.
	 */
	public static String getListPathFor(String keyword) {
		String ret = Utility.getPrivateDir()
				+ "/" 
				+ keyword
				+ "/"
				+ "near_by_search.list";
		return ret;
	}

	public static boolean isInvalid() {
		if (cache == null) {
			cache = new Search(listPath);
		}
		return cache == null || cache.getStatus() == null
				|| cache.getStatus().getV() != 0;
	}

	/**
	 * Returns null instead of a failed result when isInvalid holds.
	 */
	public static Search getCache() {
		if(isInvalid()) {
			return null;
		}
		else {
			return cache;
		}
	}
}

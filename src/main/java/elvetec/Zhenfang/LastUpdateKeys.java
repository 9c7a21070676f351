/*
 * Holds the key names under which last-update markers are stored and read for ads, recent users,
 * base, city, district and garden information.
 */
package elvetec.Zhenfang;

public class LastUpdateKeys {
	public static String lastUpdateAdsKey="nLastUpdateAds";
	public static String lastUpdateLastUsersKey="nLastUpdateLastUsers";
	public static String lastUpdateBaseInfoKey="nLastUpdateBaseInfo";
	public static String lastUpdateCityInfoKey="nLastUpdateCityInfo";
	public static String lastUpdateDistInfoKey="nLastUpdateDistInfo";
	public static String lastUpdateGardenInfoKey="nLastUpdateGardenInfo";
}

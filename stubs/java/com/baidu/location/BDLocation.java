// Stand-in for the Baidu Location SDK (no registry serves it): one position fix.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	final int locType;
	final double latitude;
	final double longitude;
	final String addrStr;
	final String city;

	BDLocation(int locType, double latitude, double longitude, String addrStr, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres; a fix from settings is exact. */
	public float getRadius() {
		return 0f;
	}

	/** Heading in degrees; a phone placed by settings does not move. */
	public float getDerect() {
		return 0f;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return null;
	}
}

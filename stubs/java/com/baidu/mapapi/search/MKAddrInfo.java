// Stand-in for the Baidu Map SDK (no registry serves it): the answer to a reverse geocode.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}

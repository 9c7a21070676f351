// Stand-in for the Baidu Map SDK (no registry serves it): the parts of an address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String city = "";
	public String district = "";
	public String street = "";
	public String streetNumber = "";
}

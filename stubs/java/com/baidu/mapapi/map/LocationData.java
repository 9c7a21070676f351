// Stand-in for the Baidu Map SDK (no registry serves it): the data MyLocationOverlay shows.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}

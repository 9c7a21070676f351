package elvetec.Zhenfang.Intf.Estate;

import java.io.Serializable;

/**
 * One garden on the map: id, name, address, position and the number of homes on offer. The
 * list element of garden_maparea.php and the data of garden_info.php.
 */
public class GardenMA implements Serializable {

	private static final long serialVersionUID = 1;

	private int gid;
	private String name;
	private String addr;
	private float lat;
	private float lng;
	private int count;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public float getLng() {
		return lng;
	}

	public void setLng(float lng) {
		this.lng = lng;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}

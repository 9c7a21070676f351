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

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public float getLat() {
		return lat;
	}

	public float getLng() {
		return lng;
	}

	public int getCount() {
		return count;
	}

}

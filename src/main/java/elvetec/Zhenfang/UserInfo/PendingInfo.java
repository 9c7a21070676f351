package elvetec.Zhenfang.UserInfo;

/**
 * The form of MyInfoActivity. An int or float at -2 or below and a null String mean "not set":
 * such fields are left out of the save request.
 */
class PendingInfo {
	final MyInfoActivity activity;
	int cityId, districtId, regionId, gardenId;
	int cityId2, districtId2, regionId2, gardenId2;
	int unitId;
	float area;
	String floor, desc, face;
	String cityName, districtName, regionName, gardenName;
	String cityName2, districtName2, regionName2, gardenName2;

	PendingInfo(MyInfoActivity activity) {
		this.activity = activity;
		load();
	}

	/** Sets every field to "not set". */
	void load() {
		cityId = districtId = regionId = gardenId = -2;
		unitId = -2;
		area = -2.0F;
		floor = desc = face = null;
		cityName = districtName = regionName = gardenName = null;
		clearSecond();
	}

	/** Sets the second site's ids and names to "not set". */
	void clearSecond() {
		cityId2 = districtId2 = regionId2 = gardenId2 = -2;
		cityName2 = districtName2 = regionName2 = gardenName2 = null;
	}
}

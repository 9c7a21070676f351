package elvetec.Zhenfang.UserInfo;

/**
 * The form of MyInfoActivity3_1. An int or float at -2 or below and a null String mean "not set":
 * such fields are left out of the save request.
 */
class EstateForm {
	final MyInfoActivity3_1 activity;
	int cityId, districtId, areaId, gardenId;
	int cityId2, districtId2, areaId2, gardenId2;
	int unitId, price;
	float area;
	String floor, desc, face, visitTime;
	String cityName, districtName, areaName, gardenName;
	String cityName2, districtName2, areaName2, gardenName2;

	EstateForm(MyInfoActivity3_1 activity) {
		this.activity = activity;
		init();
	}

	/** Sets every field to "not set". */
	void init() {
		cityId = districtId = areaId = gardenId = -2;
		unitId = price = -2;
		area = -2.0F;
		floor = desc = face = visitTime = null;
		cityName = districtName = areaName = gardenName = null;
		clearSecondRegion();
	}

	/** Sets the second region's ids and names to "not set". */
	void clearSecondRegion() {
		cityId2 = districtId2 = areaId2 = gardenId2 = -2;
		cityName2 = districtName2 = areaName2 = gardenName2 = null;
	}
}

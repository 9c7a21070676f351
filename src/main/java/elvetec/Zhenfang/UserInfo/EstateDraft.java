package elvetec.Zhenfang.UserInfo;

/**
 * The listing form of BusinessEstateEditActivity. An int or float at -2 or below and a null
 * String mean "not set": such fields are left out of the save request.
 */
class EstateDraft {
	final BusinessEstateEditActivity activity;
	int cid, did, aid, gid;
	int cid2, did2, aid2, gid2;
	int unitId, priceId;
	float area;
	String floor, desc, face, visitTime;
	String cityName, districtName, areaName, gardenName;
	String cityName2, districtName2, areaName2, gardenName2;

	EstateDraft(BusinessEstateEditActivity activity) {
		this.activity = activity;
		resetDraft();
	}

	/** Sets every field to "not set". */
	void resetDraft() {
		cid = did = aid = gid = -2;
		unitId = priceId = -2;
		area = -2.0F;
		floor = desc = face = visitTime = null;
		cityName = districtName = areaName = gardenName = null;
		clearSecondSite();
	}

	/** Sets the second site's ids and names to "not set". */
	void clearSecondSite() {
		cid2 = did2 = aid2 = gid2 = -2;
		cityName2 = districtName2 = areaName2 = gardenName2 = null;
	}
}

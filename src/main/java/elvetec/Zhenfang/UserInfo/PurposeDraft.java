package elvetec.Zhenfang.UserInfo;

/**
 * The intention form of BusinessIntentionEditActivity. An int or float at -2 or below and a null
 * String mean "not set": such fields are left out of the save request.
 */
class PurposeDraft {
	final BusinessIntentionEditActivity activity;
	int cid, did, aid, gid;
	int cid2, did2, aid2, gid2;
	int unitid, priceid;
	float area;
	String floor, desc, face, visittime;
	String cityName, distName, areaName, gardenName;
	String cityName2, distName2, areaName2, gardenName2;

	PurposeDraft(BusinessIntentionEditActivity activity) {
		this.activity = activity;
		reset();
	}

	/** Sets every field to "not set". */
	void reset() {
		cid = did = aid = gid = -2;
		unitid = priceid = -2;
		area = -2.0F;
		floor = desc = face = visittime = null;
		cityName = distName = areaName = gardenName = null;
		clearSecondSite();
	}

	/** Sets the second site's ids and names to "not set". */
	void clearSecondSite() {
		cid2 = did2 = aid2 = gid2 = -2;
		cityName2 = distName2 = areaName2 = gardenName2 = null;
	}
}

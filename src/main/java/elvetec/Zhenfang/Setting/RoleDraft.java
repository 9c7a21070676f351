package elvetec.Zhenfang.Setting;

/**
 * The choices of ChangeRoleActivity's form. Ids start at -1 ("not chosen", still sent); area and
 * price stay negative until the user gives them.
 */
class RoleDraft {
	final ChangeRoleActivity activity;
	int cid = -1, did = -1, aid = -1, gid = -1, unitId = -1, priceId = -1, price = -1;
	int cid2 = -1, did2 = -1, aid2 = -1, gid2 = -1;
	String cityName, distName, areaName, gardenName, face;
	String cityName2, distName2, areaName2, gardenName2;
	float area = -1;
	boolean full5years;

	RoleDraft(ChangeRoleActivity activity) {
		this.activity = activity;
	}

	void clearSecond() {
		cid2 = did2 = aid2 = gid2 = -1;
		cityName2 = distName2 = areaName2 = gardenName2 = null;
	}
}

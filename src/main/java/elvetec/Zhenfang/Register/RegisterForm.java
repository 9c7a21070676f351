package elvetec.Zhenfang.Register;

/**
 * The choices of RegisterActivity's second page. Ids start at -1 ("not chosen", still sent);
 * area and price stay negative until the user gives them.
 */
class RegisterForm {
	final RegisterActivity activity;
	int cityId = -1, distId = -1, areaId = -1, gardenId = -1, unitId = -1, priceId = -1, price = -1;
	int cityId2 = -1, distId2 = -1, areaId2 = -1, gardenId2 = -1;
	String cityName, distName, areaName, gardenName, face;
	String cityName2, distName2, areaName2, gardenName2;
	float area = -1;
	boolean full5years;

	RegisterForm(RegisterActivity activity) {
		this.activity = activity;
	}

	void clearSecond() {
		cityId2 = distId2 = areaId2 = gardenId2 = -1;
		cityName2 = distName2 = areaName2 = gardenName2 = null;
	}
}

/*
 * Holds the region picked in DiyuSelectorActivity; a cid of zero or less means none is chosen.
 */
package elvetec.Zhenfang.ForgetPwd;

class AppealSiteHolder {
	public int cid;
	public int did;
	public int aid;
	public String cName;
	public String dName;
	public String aName;

	final ForgetAppealActivity activity;

	AppealSiteHolder(ForgetAppealActivity target) {
		activity = target;
	}
}

/*
 * Handles the end of a request that returns a Who_Visit_Interface: when the call finished with
 * status 0 and the result carries a status, its text is shown as a toast unless the code is 0 or
 * 203. Progress calls are ignored.
 */
package elvetec.Zhenfang.Chat;


import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

class WhoVisitCallback implements VikIntfCallback {
	final HouseNewsActivity newsActivity;

	WhoVisitCallback(HouseNewsActivity newsActivity) {
		this.newsActivity = newsActivity;
	}

	@Override
	public void doing(int status, int experience, Object param) {
	}

	@Override
	public void finish(int status, Object result0, Object param1) {
		if (status == 0) {
			Who_Visit_Interface wvi = (Who_Visit_Interface) result0;
			if (wvi != null) {
				if (wvi.getStatus() != null) {
					if (wvi.getStatus().getV() != 0
							&& wvi.getStatus().getV() != 203) {
						AppUtils.showToastText(newsActivity.activity,
								wvi.getStatus().getS());
					}
				}
			}
		}
	}
}

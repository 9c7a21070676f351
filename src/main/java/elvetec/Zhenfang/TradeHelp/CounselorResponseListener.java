/*
 * Volley listener that casts each response to a Counselor. Only when the counselor's status value
 * is 0 does it store the phone on the owning EstateCounselorActivity and show the name, phone and
 * head image. A null response or any other status leaves the screen unchanged.
 */
package elvetec.Zhenfang.TradeHelp;

import com.android.volley.Response;

import elvetec.Zhenfang.bean.Counselor;

class CounselorResponseListener implements Response.Listener {
	final EstateCounselorActivity activity;

	CounselorResponseListener(EstateCounselorActivity activity) {
		this.activity = activity;
	}

	public void handleCounselor(Counselor counselor) {
		if (counselor != null) {

			switch (counselor.getStatus().getV()) {
			case 0:
				activity.phone = counselor.getPhone();
				activity.nameText.setText(counselor.getName());
				activity.phoneText.setText(counselor.getPhone());
				activity.loadHeadImage(counselor.getImgUrl());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResponse(Object resp) {
		handleCounselor((Counselor) resp);
	}
}

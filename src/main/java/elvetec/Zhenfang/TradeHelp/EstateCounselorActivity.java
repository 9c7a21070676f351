/*
 * Shows a counselor's page. onCreate reads the counselor id from the intent, binds the views and
 * posts a Gson POST to service_info.php; the reply goes to CounselorResponseListener and errors to
 * EstateCounselorErrorListener. Tapping a phone row opens a MultiButtonDialog with call and cancel
 * buttons built around EstateCounselorClickListener. One lazily built Volley queue serves both the
 * info request and head-image loading, and onDestroy stops it and drops the loader.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.MultiButtonDialog;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.bean.Counselor;
import elvetec.Zhenfang.http.GsonRequest;
import elvetec.Zhenfang.util.BitmapCache;

import java.util.HashMap;
import java.util.Map;

public class EstateCounselorActivity  extends BaseActivity implements View.OnClickListener {
	
	/**
	 * The only id that changes the shown price in onCreate.
	 */
	private static final int CID_SHENZHEN = 139;
	private int counselorId;
	private Context context;
	private ImageView titleIcon = null;
	private TextView welcomeText = null;
	private TextView serviceText = null;
	
	TextView nameText = null;
	TextView phoneText = null;
	String phone;
	private TextView priceText = null;
	
	private RelativeLayout phoneLayout = null;
	private RelativeLayout serviceLayout = null;
	private NetworkImageView headImage;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	/**
	 * Builds the queue on first use so every request and image load shares it; it needs context,
	 * which onCreate sets before the first request.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(context);
		return requestQueue;
	}

	/**
	 * Calls share the activity's request queue and one BitmapCache.
	 */
	void loadHeadImage(String imageUrl) {
		// Built once on the shared queue and reused by later calls; onDestroy clears it together
		// with the queue.
		if (imageLoader == null)
			imageLoader = new ImageLoader(getRequestQueue(), new BitmapCache());
		ImageLoader loader = imageLoader;
		headImage.setTag("url");
		headImage.setImageUrl(imageUrl, loader);
	}

	final void callPhone(String strPhoneNum) {
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + strPhoneNum));
		startActivity(intent);
	}

	private void initViews() {
		welcomeText = (TextView) findViewById(R.id.welcome_id);
		welcomeText.getPaint().setFakeBoldText(true);

		serviceText = (TextView) findViewById(R.id.service_id);
		serviceText.getPaint().setFakeBoldText(true);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.name_id);
		phoneText = (TextView) findViewById(R.id.phone_id);
		phoneText.setOnClickListener(this);

		serviceLayout = (RelativeLayout) findViewById(R.id.service_rl);
		serviceLayout.setOnClickListener(this);

		phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);
		phoneLayout.setOnClickListener(this);

		headImage = (NetworkImageView) findViewById(R.id.imageHead);
		
		priceText = (TextView) findViewById(R.id.p1980_id);
	}

	private void showCallDialog(String strPhoneNum) {
		MultiButtonDialog mDialog = new MultiButtonDialog(
				activity, strPhoneNum, "呼叫", "取消",
				new EstateCounselorClickListener(this, strPhoneNum), null);
		mDialog.show();
	}

	private void loadCounselorInfo() {
		RequestQueue mQueue = getRequestQueue();
		String requestURL = new StringBuilder()
				.append(IntfHost.getAvailableHostUrl())
				.append("service_info.php").toString();

		// The location city setting goes out both as code and in encrypted form as __key, while
		// cid carries the counselor id from the intent.
		int code = UserState.getLocCidSetting();
		String key = Crypto.StrEncrypt(String.valueOf(code));
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", String.valueOf(code));
		map.put("__key", key);
		map.put("cid", String.valueOf(counselorId));

		GsonRequest<Counselor> myReq = new GsonRequest<Counselor>(
				Request.Method.POST, requestURL, Counselor.class, map,
				new CounselorResponseListener(this),
				new EstateCounselorErrorListener(this));
		mQueue.add(myReq);
	}

	@Override
	public void onClick(View view) {
		// The two phone ids share one case, so tapping either the row or the number text behaves
		// the same.
		switch (view.getId()) {
		case R.id.title_icon:
			onBackPressed();
			break;

		case R.id.phone_rl:
		case R.id.phone_id:
			// Nothing happens until phone holds a non-empty number; no code in this class assigns
			// it.
			if (phone != null && !phone.equals(""))
				showCallDialog(phone);
			break;

		case R.id.service_rl:
			// The service row dials the number from the service_phone string resource.
			showCallDialog((String) getText(R.string.service_phone));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estate_counselor);

		// Must be set before loadCounselorInfo, because getRequestQueue builds the queue from it.
		context = this;
		// A missing cid extra falls back to 140.
		counselorId = getIntent().getIntExtra("cid", 140);

		initViews();

		loadCounselorInfo();
		
		// Only counselor id 139 gets the trade_price_sz text; any other id keeps the layout's own
		// price text.
		if (counselorId == CID_SHENZHEN && priceText != null){
			priceText.setText(getText(R.string.trade_price_sz));
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping and nulling the queue ends pending requests and image loads with the activity;
		// if no request was ever made, there is nothing to stop.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
			imageLoader = null;
		}
		super.onDestroy();
	}
}

/*
 * Shows a static about-and-contact screen. It sets underlined, coloured link and phone labels from
 * HTML, a version label and a company label in fake bold, and wires click handlers. Phone labels
 * dial the number shown on screen, the URL row opens the shown text in a viewer, and the chat and
 * call-service rows use their own listener classes.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.R;

public class OfficialInfoActivity3 extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView urlView;
	
	private View talkView;
	private View callServiceView;
	private View urlRelativeView;
	private TextView phone1View;
	private TextView phone2View;
	private TextView phone3View;
	private TextView companyView;
	private TextView serviceNumberView;
	private TextView versionView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_officialinfoactivity3);
		urlView = (TextView)findViewById(R.id.url);
		urlView.setText(Html.fromHtml("<u> <font color='#23e736'> http://www.homesite.example/</font></u>"));
		backButton = (ImageView) findViewById(R.id.title_icon);
		backButton.setOnClickListener(this);
		phone1View = (TextView)findViewById(R.id.phone1);
		phone1View.setOnClickListener(this);
		phone1View.setText(Html.fromHtml("<u> <font color='#0000CD'>020-55501234</font></u>"));
		phone2View = (TextView)findViewById(R.id.phone2);
		phone2View.setOnClickListener(this);
		phone2View.setText(Html.fromHtml("<u> <font color='#0000CD'>020-55505678</font></u>"));
		phone3View = (TextView)findViewById(R.id.phone3);
		phone3View.setOnClickListener(this);
		phone3View.setText(Html.fromHtml("<u> <font color='#0000CD'>0755-55509012</font></u>"));
		urlRelativeView = findViewById(R.id.urlrelative);
		urlRelativeView.setOnClickListener(this);
		versionView = (TextView)findViewById(R.id.banben);
		companyView = (TextView)findViewById(R.id.textView2);
		companyView.setText("样例数码集团\n样例置业集团");
		companyView.getPaint().setFakeBoldText(true);
		// The version label is filled only when the layout has that view. The text is "v" followed
		// by the package versionName.
		if(versionView!=null){
		versionView.setText("v"+getVersionName());
		}
		serviceNumberView = (TextView)findViewById(R.id.textViewSZ);
		serviceNumberView.getPaint().setFakeBoldText(true);
		talkView = findViewById(R.id.talk_to);
		talkView.setOnClickListener(new OfficialInfoCallClickListener(this));
		callServiceView  = findViewById(R.id.call_service_ll);
		callServiceView.setOnClickListener(new OfficialInfoPhoneClickListener(this));
	}

	
	/**
	 * Reads versionName for this app's own package, with flag 0 so no extra package data is
	 * fetched. On any exception it prints the stack trace and returns null.
	 */
	public String getVersionName()
    {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        return version;
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.phone1:
			// The number dialled is the label's displayed text with the hyphens removed, so the
			// label text and the number called always match. Example: "0xx-yyyy" becomes
			// "0xxyyyy".
			String  phone1 = phone1View.getText().toString().replace("-","");
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone1)));
			break;
		case R.id.phone2:
			String  phone2 = phone2View.getText().toString().replace("-","");
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone2)));
			break;
		case R.id.phone3:
			String  phone3 = phone3View.getText().toString().replace("-","");
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone3)));
			break;
		case R.id.urlrelative:
			// The shown text, without its underline and colour spans, is parsed as the URI for
			// ACTION_VIEW, so editing the label changes where the tap goes.
			String  url = urlView.getText().toString();
			Intent intent = new  Intent(); 
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
}

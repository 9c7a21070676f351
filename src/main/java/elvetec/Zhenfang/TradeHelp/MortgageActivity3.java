/*
 * Runs a mortgage help screen built on a ViewFlipper. onCreate binds the views and fills a
 * two-city list; from the user's location city it picks the chosen city, contact numbers, address
 * and tip visibility. Clicks dial a shown number, open a city picker handled by
 * MortgageCitySelectListener, or submit an application through UserTransactionHelp. The apply
 * button first offers login when UserState.isSettingEnabled is false. The title icon and the back
 * key both step the flipper back one page, and finish the activity only from the first page.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.Intf.User.UserTransactionHelp;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MortgageActivity3 extends BaseActivity implements View.OnClickListener {	
		private ImageView titleIcon ;
		TextView phone1Text, phone2Text,chooseText;
	    private TextView applyText;
	    private ViewFlipper flipper;
		private TextView submitText;
		 private int cityId = -1;
		 private String city;
		 TextView addressText,tipText;
		private EditText myRealNameEdit;
	    private EditText otherRealNameEdit;
	    private EditText myPhoneEdit;
	    private EditText otherPhoneEdit;
	    private EditText descriptEdit;
		    
	    /**
	     * Index 0 is 深圳 and index 1 is 广州, added in onCreate; the city picker relies on this order
	     * to choose its preselected row.
	     */
	    ArrayList<String>cityList=new ArrayList<String>();
	    View refreshView;
	    /**
	     * Sends the chosen city name and the login id stored in preferences as form pairs. It
	     * shows the is_doing dialog, then hands the request to UserTransactionHelp, whose reply
	     * goes to MortgageSubmitCallback.
	     */
	    private void submitApplication(){
	    	String cname=chooseText.getText().toString();
		    List<NameValuePair> arg = new ArrayList<NameValuePair>();
		    arg.add(new BasicNameValuePair("lgid",""+AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		    arg.add(new BasicNameValuePair("cName",cname));
		    arg.add(new BasicNameValuePair("uid","1"));
		    arg.add(new BasicNameValuePair("myphone","1"));
		    arg.add(new BasicNameValuePair("taphone","1"));
		    arg.add(new BasicNameValuePair("desc","1"));
		    showLayoutDialog(R.string.is_doing);
		    UserTransactionHelp.Do(activity, arg, new MortgageSubmitCallback(this));	    	
	    }
		
		/**
		 * The slide animations are set before each step back, so the previous page enters and the
		 * current one leaves with the next_left animations.
		 */
		public void showPreviousPage() {
			flipper.setInAnimation(this, R.anim.flipper_next_left_in);
			flipper.setOutAnimation(this, R.anim.flipper_next_left_out);
			flipper.showPrevious();
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			    case R.id.title_icon:
			    	// Child index 0 is the first page; from any later page the title icon goes
			    	// back one page instead of closing the activity.
			    	if(this.flipper.getDisplayedChild()>0)
			    		showPreviousPage();
			    	else
			    		finish();
			    	break;
			    case R.id.phone1:
			    	// Dashes are stripped from the shown text before it goes into the tel: URI,
			    	// e.g. 020-55501234 becomes 02055501234.
			    	String pNumber=phone1Text.getText().toString().replace("-", "");
			    	Intent intent=new Intent("android.intent.action.CALL",Uri.parse("tel:"+pNumber));
			    	this.startActivity(intent);
			    	break;
			    case R.id.phone2:
			    	String phoneNumber=phone2Text.getText().toString().replace("-", "");
			    	android.content.Intent intent2=new Intent("android.intent.action.CALL",Uri.parse("tel:"+phoneNumber));
			    	this.startActivity(intent2);
			    	 
			    	break;
			    case R.id.Choose:
			    {
			    	// The picker preselects row 0 when the shown city equals the first list entry,
			    	// and row 1 otherwise, including when the text is still the layout default.
			    	int which=0;
			    	if(!cityList.get(0).equals(chooseText.getText()))
			    		which=1;
			    	String mortgageTitle="其他地点";
			    	 
			    	 showItemListDialog(mortgageTitle, cityList, which, new MortgageCitySelectListener(this));
			    	 
			    }
			    	break;
			    case R.id.apply:
			    {
			        // When isSettingEnabled is false, the user is offered login or cancel instead
			        // of a submission; the Submit case below submits with no such check.
			        if(!UserState.isSettingEnabled()){
			    		 showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消", new MortgageLoginClickListener(this), new MortgageRefreshClickListener(this));
			    	}
			    	else{
			    		submitApplication();
			    	}
			    }
					break;
			    case R.id.Submit:
			    	submitApplication();
			    	break;
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mortgage);
			
			titleIcon = (ImageView) findViewById(R.id.title_icon);
	    	titleIcon.setOnClickListener(this);

	    	chooseText=(TextView) findViewById(R.id.Choose);
	    	chooseText.setOnClickListener(this);
	    	phone1Text=(TextView) findViewById(R.id.phone1);
	    	phone1Text.setOnClickListener(this);
	    	

	    	applyText = (TextView) findViewById(R.id.apply);
	    	applyText.setOnClickListener(this);

	    	submitText = (TextView) findViewById(R.id.Submit);
	    	submitText.setOnClickListener(this);
	    	
	    	addressText = (TextView) findViewById(R.id.dizhi);
	    	refreshView=findViewById(R.id.shuaxin);
	    	    	
	    	flipper = (ViewFlipper) findViewById(R.id.flipper);

		    
	    	tipText=(TextView)findViewById(R.id.dian);
	    	
	    	 // These defaults stay when the location city is neither 深圳 nor 广州; the city branches
	    	 // below may overwrite them.
	    	 phone1Text.setText(Html.fromHtml("<u> <font color='#0000CD'>020-55501234</font></u>")); 
	    	 phone2Text=(TextView)findViewById(R.id.phone2);
	    	 phone2Text.setOnClickListener(this);
	    	 phone2Text.setText(Html.fromHtml("<u> <font color='#0000CD'>020-55505678</font></u>"));
	    	
	    	 myRealNameEdit=(EditText) findViewById(R.id.my_real_num_edit);
	    	 myRealNameEdit.setText(""+UserState.getCidSetting());
	    	 otherRealNameEdit=(EditText) findViewById(R.id.other_real_num_edit);
	    	 myPhoneEdit=(EditText) findViewById(R.id.my_phone_edit);
	    	 otherPhoneEdit=(EditText) findViewById(R.id.other_phone_edit);
	    	 descriptEdit=(EditText) findViewById(R.id.descript_edit);
	    	 
		    	
	    	cityList.add("深圳");
	    	cityList.add("广州");
	       // A city id of 0 or less skips the name lookup and keeps the defaults set above.
	       cityId = UserState.getLocCid();
	       
	       if (cityId > 0) {
		    	city=CityCache.getCityName(cityId);
	    	
	    	
		    	// The 深圳 branch hides the tip and the second number and shows one local number and
		    	// address. The 广州 branch shows both numbers and the tip. Any other name keeps the
		    	// defaults.
		    	if(city != null && !city.equals("") && city.equals("深圳")) {
		    		chooseText.setText("深圳");
		    		tipText.setVisibility(View.GONE);
			    	phone1Text.setText(Html.fromHtml("<u> <font color='#0000CD'>0755-55509012</font></u>"));
			    	addressText.setText("示例市示例区示例路1号101室");
			    	phone2Text.setVisibility(View.GONE);
		    	}
		    	
		    	else if(city != null && !city.equals("") && city.equals("广州")) {
		    		chooseText.setText("广州");
		    		tipText.setVisibility(View.VISIBLE);
			    	phone1Text.setText(Html.fromHtml("<u> <font color='#0000CD'>020-55501234</font></u>"));
			    	phone2Text.setVisibility(View.VISIBLE);
			    	addressText.setText("示例市示例路2号202室");
		    	}
	       }
			
		}
		@Override
		public boolean onKeyUp( int keyCode, KeyEvent event )   
		{   
		    // The back key mirrors the title icon: it steps back a page or finishes, and returns
		    // true so the event is consumed. Every other key goes to the superclass.
		    switch( keyCode )   
		    {   
			    case KeyEvent.KEYCODE_BACK:   
			        if(this.flipper.getDisplayedChild()>0)
			    		showPreviousPage();
			        else   
                        finish();  
			        return true;   
		    }   
		    return super.onKeyUp(keyCode, event);   
		}   

}

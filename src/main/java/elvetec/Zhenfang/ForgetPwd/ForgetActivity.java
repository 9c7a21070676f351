/*
 * Hosts two tabs, email reset and account appeal, and each tab runs its own activity. initTabs
 * measures the screen, then addTab builds a half-width, 45 dp indicator for each tab and hooks up
 * a TabClickListener. The TabHost is kept in a static field so TabClickListener can restyle both
 * indicators and switch tabs.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

public class ForgetActivity extends TabActivity {
	
	private String TAG = "ForgetActivity";
	private ForgetActivity self;
	/**
	 * Static so TabClickListener can reach it; every addTab call sets it again.
	 */
	static TabHost tabHost = null;
	private int screenWidth;
	
	private void addTab(int tag, int iconRid, String text, Class<?> target) {  
		tabHost = getTabHost();
	    Intent i = new Intent(this, target);   
	    TabHost.TabSpec spec=tabHost.newTabSpec("tab" + tag);   

        View tabIndicator = LayoutInflater.from(ForgetActivity.this).inflate(
        		R.layout.tab_indicator_top, null);
        
        // Two tabs share the screen width; e.g. a 1080 px screen gives each indicator 540 px.
        int width = screenWidth/2;
		float height = AppUtils.dpToPx(self, 45);
        
        android.view.ViewGroup.LayoutParams layoutParams = 
        		new android.view.ViewGroup.LayoutParams(width, (int)height);
        tabIndicator.setLayoutParams(layoutParams);
        TextView textView = (TextView) tabIndicator.findViewById(R.id.text_view);
        textView.setText(text);
        
        View tagView = tabIndicator.findViewById(R.id.text_view_tag);
        View cutLine = tabIndicator.findViewById(R.id.cut_line);
        
        // Tab 1 starts styled as unselected while tab 0 keeps the layout's look, matching
        // setCurrentTab(0).
        if(tag == 1){
        	cutLine.setVisibility(View.GONE);
        	textView.setTextColor(getResources().getColor(R.color.top_tab_normal));
        	tagView.setVisibility(View.INVISIBLE);
        }
        
	    spec.setIndicator(tabIndicator);
	    spec.setContent(i);   
	    tabHost.addTab(spec);  
	    // The indicator's child index equals tag, because tabs are added in order 0 then 1.
	    tabHost.getTabWidget().getChildAt(tag).setOnClickListener(new TabClickListener(
	    		this, tag));
	}
	
	private void initTabs(){
		screenWidth = AppUtils.getScreenWidth(this)/1;
		addTab(0, R.drawable.app_icon, "电子邮箱", ForgetEmailActivity.class);
		addTab(1, R.drawable.app_icon, "账号申诉", ForgetAppealActivity.class);
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		// self must be set before initTabs, because addTab passes it to dpToPx.
		self = this;
		initTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

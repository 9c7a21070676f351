/*
 * Lets a user create or change a home-buying intention: a buyer form is inflated into a scroll
 * view, filled from a saved UserPurposeInfo detail or from a fresh PurposeDraft, and edited
 * through picker activities, choice dialogs and six toggle tags. Picker results come back through
 * onActivityResult into the shared draft (purpose), and tag taps set the buyMark fields. On the
 * submit control, onClick validates these, submitPurpose turns them into name/value pairs, and
 * postPurposeRequest adds the login id and a desc fallback before posting an update task. userRole
 * decides the flow: role 3 gets the add form and the addPurpose action, role 0 the edit form and
 * editPurpose, and selectedIndex picks which saved detail entry is shown. onCreate must assign
 * mainLayout, hintView and the draft before showMainLayout runs, and it ends by flipping editMode
 * so the form opens editable.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity;
import elvetec.Zhenfang.Register.SearchListActivity;
import elvetec.Zhenfang.StartActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BusinessIntentionEditActivity extends BaseActivity implements View.OnClickListener {

    static String TAG = BusinessIntentionEditActivity.class.getSimpleName();

    /**
     * Position in purposeInfo.getDetail() of the entry this screen shows and edits, read from the
     * "selectId" extra with default 0; every lookup of saved detail data goes through it.
     */
    int selectedIndex = 0;
    /**
     * Set from UserState.getCidSetting() in onCreate; loadData falls back to that same value when
     * uid is 0 or below.
     */
    int uid;
    private ScrollView mainLayout;
    TextView titleText;
    private ImageView titleIcon;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver will not match a registration.
     */
    private NetworkStateReceiver2 netReceiver;
    /**
     * Decides whether rows get click listeners and whether the description appears as an editable
     * field or as plain text; it starts false and onCreate flips it to true.
     */
    boolean editMode = false;
    
    /**
     * The six tag toggles are looked up again by setupAddMode or setupEditMode after each
     * inflation, and onClick reads their background drawable to tell whether a tag is currently
     * on.
     */
    TextView marriageRoomBtn;
    TextView needBuyBtn;
    TextView highDownPaymentBtn;
    TextView buyScienceBtn;
    TextView amountBtn;
    TextView prettyDressBtn;
    TextView submitView;
    TextView publishView;
    EditText descEdit;
    /**
     * The watcher currently attached to descEdit, or null before updateDescWordLimit first runs.
     */
    private IntentionDescriptionLimitWatcher descWatcher;

    String userName;
    /**
     * From the "urole" extra, -1 if absent; 3 selects the add flow and 0 the edit flow, while 1
     * and 2 change how unit names, unit positions and the word counter are handled.
     */
    int userRole = -1;
    int loadState = -1;
    /**
     * A value of 2 makes refreshPage and showMainLayout open StartActivity and finish instead of
     * drawing the form; onCreate sets it to 0.
     */
    int loginState = 0;
    /**
     * Saved intention data; onCreate creates a new instance, and setupEditMode returns early while
     * its detail list is null or empty.
     */
    UserPurposeInfo purposeInfo;

    /**
     * From the "pid" extra with default -1; it is sent as pid together with editPurpose only when
     * above 0.
     */
    private int purposeId;
    /**
     * Tag flags, each 0 or 1: copyDetailToDraft loads them from a saved detail, onClick toggles
     * them, and submitPurpose sends them as mark1 to mark6 for roles 3 and 0.
     */
    private int buyMark4;
    private int buyMark5;
    private int buyMark6;
    private int buyMark1;
    private int buyMark2;
    private int buyMark3;

    /**
     * Indexed by the saved buy state after setupEditMode clamps it to 0 or 1.
     */
    private String[] buyStateLabels = {"求购中", "已购买"};

    /**
     * Working draft read by submitPurpose; numeric fields at -2 or below are left out of the
     * request, so such a value means the field is not set.
     */
    PurposeDraft purpose;
    /**
     * Looked up in onCreate before showMainLayout runs, because updateDescWordLimit dereferences
     * it whenever detail data is present.
     */
    private TextView hintView;

    /**
     * Dialog choices: priceOptions copies AppUtil.areaRangesWithAny in order, and unitNames holds
     * the unit names from BaseInfoCache, without the one named "不限" for roles 1 and 2.
     */
    private ArrayList<String> priceOptions;
    private ArrayList<String> unitNames;
    
    /**
     * The message id that onPause removes from delayHandler.
     */
    private final int messageId = 102;
    private int pendingState = 0;

    public Handler handler = new Handler(new IntentionScrollResetCallback(this));
    
    /**
     * Used by onResume for the network warning background and touched only when non-null.
     */
    RelativeLayout topBar;

    /**
     * Chooses the server action by mode: 3 adds act=addPurpose, 0 adds act=editPurpose, preceded
     * by pid when purposeId is positive, and any other mode adds nothing. Example: mode 0 with
     * purposeId 17 appends pid=17 and then act=editPurpose.
     */
    private void addActionParam(int mode, List<NameValuePair> params) {
        if (mode == 3) {
            params.add(new BasicNameValuePair("act", "addPurpose"));
        } else if (mode == 0) {
            if (this.purposeId > 0) {
                params.add(new BasicNameValuePair("pid", "" + this.purposeId));
            }
            params.add(new BasicNameValuePair("act", "editPurpose"));
        }
    }

    /**
     * Paints the six tag toggles from a saved detail: a mark of 1 gets the select background with
     * white text, and any other value gets the cormers_btn background. onClick later reads these
     * backgrounds to decide toggle state, so this has to run before the user taps a tag.
     */
    private void applyBuyMarks(UserPurposeInfo.UserDetail detail) {
        if (detail.getBuyMark1() == 1) {
            this.marriageRoomBtn.setBackgroundResource(R.drawable.select);
            this.marriageRoomBtn.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            this.marriageRoomBtn.setBackgroundResource(R.drawable.cormers_btn);
        }
        if (detail.getBuyMark2() == 1) {
            this.needBuyBtn.setBackgroundResource(R.drawable.select);
            this.needBuyBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            this.needBuyBtn.setBackgroundResource(R.drawable.cormers_btn);
        }
        if (detail.getBuyMark3() == 1) {
            this.highDownPaymentBtn.setBackgroundResource(R.drawable.select);
            this.highDownPaymentBtn.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            this.highDownPaymentBtn.setBackgroundResource(R.drawable.cormers_btn);
        }
        if (detail.getBuyMark4() == 1) {
            this.buyScienceBtn.setBackgroundResource(R.drawable.select);
            this.buyScienceBtn.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            this.buyScienceBtn.setBackgroundResource(R.drawable.cormers_btn);
        }
        if (detail.getBuyMark5() == 1) {
            this.amountBtn.setBackgroundResource(R.drawable.select);
            this.amountBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            this.amountBtn.setBackgroundResource(R.drawable.cormers_btn);
        }
        if (detail.getBuyMark6() == 1) {
            this.prettyDressBtn.setBackgroundResource(R.drawable.select);
            this.prettyDressBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            this.prettyDressBtn.setBackgroundResource(R.drawable.cormers_btn);
        }
    }

    /**
     * Builds the request from the draft and hands it to postPurposeRequest; with no draft it
     * returns at once and the callback is never called.
     */
    private void submitPurpose(final elvetec.Zhenfang.ResultCallback callback) {
        if (this.purpose == null) {
            return;
        } else {
            // Each numeric field is sent only when above -2 and each string only when non-null, so
            // a field left at -2 is omitted rather than sent. Example: cid 5, did -1 and gid -2
            // give cid=5 and did=-1 but no gid pair.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (this.purpose.cid > -2) {
                params.add(new BasicNameValuePair("cid", "" + this.purpose.cid));
            }
            if (this.purpose.did > -2) {
                params.add(new BasicNameValuePair("did", "" + this.purpose.did));
            }
            if (this.purpose.aid > -2) {
                params.add(new BasicNameValuePair("aid", "" + this.purpose.aid));
            }
            if (this.purpose.gid > -2) {
                params.add(new BasicNameValuePair("gid", "" + this.purpose.gid));
            }
            if (this.purpose.cid2 > -2) {
                params.add(new BasicNameValuePair("cid2", "" + this.purpose.cid2));
            }

            if (this.purpose.did2 > -2) {
                params.add(new BasicNameValuePair("did2", "" + this.purpose.did2));
            }
            if (this.purpose.aid2 > -2) {
                params.add(new BasicNameValuePair("aid2", "" + this.purpose.aid2));
            }
            if (this.purpose.gid2 > -2) {
                params.add(new BasicNameValuePair("gid2", "" + this.purpose.gid2));
            }
            if (this.purpose.unitid > -2) {
                params.add(new BasicNameValuePair("unitid", ""
                        + this.purpose.unitid));
            }
            if (this.purpose.floor != null) {
                params.add(new BasicNameValuePair("floor", ""
                        + this.purpose.floor));
            }
            if (this.purpose.desc != null) {
                params.add(new BasicNameValuePair("desc", ""
                        + this.purpose.desc));
            }
            // area is a float and is compared against -2f with the same rule.
            if (this.purpose.area > -2f) {
                params.add(new BasicNameValuePair("area", ""
                        + this.purpose.area));
            }
            if (this.purpose.face != null) {
                params.add(new BasicNameValuePair("face", ""
                        + this.purpose.face));
            }
            if (this.purpose.priceid > -2) {
                params.add(new BasicNameValuePair("priceid", ""
                        + this.purpose.priceid));
            }
            if (this.purpose.visittime != null) {
                params.add(new BasicNameValuePair("visittime", this.purpose.visittime));
            }
            // The action pair goes after all field pairs, and for roles 3 and 0 the six tag flags
            // follow, each as 0 or 1.
            addActionParam(this.userRole, params);
            if (this.userRole == 3
                    || this.userRole == 0) {
                params.add(new BasicNameValuePair("mark1", "" + this.buyMark1));
                params.add(new BasicNameValuePair("mark2", "" + this.buyMark2));
                params.add(new BasicNameValuePair("mark3", "" + this.buyMark3));
                params.add(new BasicNameValuePair("mark4", "" + this.buyMark4));
                params.add(new BasicNameValuePair("mark5", "" + this.buyMark5));
                params.add(new BasicNameValuePair("mark6", "" + this.buyMark6));
            }
            // Reached only when the role added no action and no field passed its check; the
            // callback then gets true and no request is made.
            if (params.size() < 1) {
                callback.onResult(true);
                return;
            } else {
                this.postPurposeRequest(params, callback);
            }
        }
    }

    /**
     * The argument is not read; refreshPage uses the editMode field, so callers set the field
     * before calling this.
     */
    void onEditModeChanged(boolean edit) {
        refreshPage();
    }

    /**
     * Overwrites the draft's location, unit, floor, description, area, face, price and visit
     * fields and all six tag flags with a saved detail, so any unsaved picker choices in the draft
     * are replaced. setupEditMode calls it on each refresh.
     */
    private void copyDetailToDraft(UserPurposeInfo.UserDetail detail) {
        this.purpose.cid = detail.getCid();
        this.purpose.did = detail.getDid();
        this.purpose.aid = detail.getAid();
        this.purpose.gid = detail.getGid();

        this.purpose.cid2 = detail.getCid2();
        this.purpose.did2 = detail.getDid2();
        this.purpose.aid2 = detail.getAid2();
        this.purpose.gid2 = detail.getGid2();
        this.purpose.unitid = detail.getUnitid();
        this.purpose.floor = detail.getFloor();
        this.purpose.desc = detail.getDesc();
        this.purpose.area = detail.getArea();
        this.purpose.face = detail.getFace();
        this.purpose.priceid = detail.getPriceid();
        this.purpose.visittime = detail.getVisittime();
        this.buyMark1 = detail.getBuyMark1();
        this.buyMark2 = detail.getBuyMark2();
        this.buyMark3 = detail.getBuyMark3();
        this.buyMark4 = detail.getBuyMark4();
        this.buyMark5 = detail.getBuyMark5();
        this.buyMark6 = detail.getBuyMark6();
    }

    /**
     * Re-renders the form for the current editMode and then labels the edit button "保存" while
     * editing and "编辑" otherwise; setupEditMode runs here whatever the role.
     */
    final void refreshPage() {
        if (loginState == 2) {
            // Login state 2 sends the user to StartActivity and closes this screen instead of
            // drawing the form.
            startActivity(new Intent(this, StartActivity.class));
            finish();
        } else {
            setupEditMode();
            this.onViewsRefreshed();
            Button btn_edit =(Button) this.findViewById(R.id.edit);
            if(btn_edit!=null&&this.editMode){
            	btn_edit.setText("保存");
            }else if(btn_edit!=null){
            	btn_edit.setText("编辑");
            }
        }

    }

    /**
     * Replaces the scroll view content with the userinfo_def layout; no listeners are wired for
     * it.
     */
    private void showUserInfoLayout() {
        this.mainLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.userinfo_def, this.mainLayout, true);
    }

    /**
     * Shown when UserState.isSettingEnabled() is false; the register and login buttons it wires
     * are routed by onClick to RegisterActivity and LoginActivity.
     */
    private void showRegisterHint() {
        this.mainLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.reginote, this.mainLayout, true);
        this.findViewById(R.id.btn_register).setOnClickListener(this);
        this.findViewById(R.id.btn_login).setOnClickListener(this);
    }

    /**
     * Wires a freshly inflated add form: the submit label "发布意向", the site row showing the draft's
     * city name, the garden, unit and price rows, and the six tag toggles. No saved detail is
     * read, and updateDescWordLimit then sets the word counter.
     */
    private void setupAddMode() {

        this.submitView = (TextView) this.findViewById(R.id.buyadd);
        if (this.submitView != null) {
            this.submitView.setOnClickListener(this);
            this.submitView.setText("发布意向");
        }

        this.descEdit = (EditText) findViewById(R.id.udesc);
        if (this.descEdit != null) {
            this.descEdit.setOnClickListener(this);
        }

        TextView tv = (TextView) findViewById(R.id.site1);
        if (tv != null) {
            tv.setText(this.purpose.cityName);
        }
        // Each row gets a listener only when its text view is also present.
        View l = this.findViewById(R.id.site1LL);
        if (tv != null && l != null) {
            l.setOnClickListener(this);
        }
        tv = (TextView) findViewById(R.id.garden1);
        l = this.findViewById(R.id.garden1LL);
        if (tv != null && l != null) {
            l.setOnClickListener(this);
        }
        tv = (TextView) findViewById(R.id.unit1);
        l = this.findViewById(R.id.unit1LL);
        if (tv != null && l != null) {
            l.setOnClickListener(this);
        }

        l = this.findViewById(R.id.buyprice1LL);
        if (l != null) {
            l.setOnClickListener(this);
        }
        tv = (TextView) findViewById(R.id.priceid1);
        if (tv != null) {
            tv.setOnClickListener(this);
        }
        
		this.marriageRoomBtn=(TextView) findViewById(R.id.Marriageroom);
		if(this.marriageRoomBtn!=null){
			marriageRoomBtn.setOnClickListener(this);
		}
		this.needBuyBtn=(TextView) findViewById(R.id.neddbuy);
		if(this.needBuyBtn!=null){
			needBuyBtn.setOnClickListener(this);
		}
		this.highDownPaymentBtn=(TextView) findViewById(R.id.highdownpayment);
		if(this.highDownPaymentBtn!=null){
			highDownPaymentBtn.setOnClickListener(this);
		}
		this.buyScienceBtn=(TextView) findViewById(R.id.buyScience);
		if(this.buyScienceBtn!=null){
			buyScienceBtn.setOnClickListener(this);
		}
		this.amountBtn=(TextView) findViewById(R.id.amount);
		if(this.amountBtn!=null){
			amountBtn.setOnClickListener(this);
		}
		this.prettyDressBtn=(TextView) findViewById(R.id.prettydress);
		if(this.prettyDressBtn!=null){
			this.prettyDressBtn.setOnClickListener(this);
		}
		this.updateDescWordLimit();
		
    }

    /**
     * Wires the form to show the saved detail at selectedIndex: submit label "修改意向" and the tag
     * toggles first, then, when that detail exists and the activity is not finishing, it copies
     * the detail into the draft and fills every row from it.
     */
    private void setupEditMode() {
        this.submitView = (TextView) this.findViewById(R.id.buyadd);
        if (this.submitView != null) {
            this.submitView.setOnClickListener(this);
            this.submitView.setText("修改意向");
        }

        this.marriageRoomBtn =(TextView)findViewById(R.id.Marriageroom);
        if (this.marriageRoomBtn != null) {
            this.marriageRoomBtn.setOnClickListener(this);
        }
        this.needBuyBtn=(TextView)findViewById(R.id.neddbuy);
        if (this.needBuyBtn != null) {
            this.needBuyBtn.setOnClickListener(this);
        }
        this.highDownPaymentBtn=(TextView)findViewById(R.id.highdownpayment);
        if (this.highDownPaymentBtn != null) {
            this.highDownPaymentBtn.setOnClickListener(this);
        }
        this.buyScienceBtn=(TextView)findViewById(R.id.buyScience);
        if (this.buyScienceBtn != null) {
            this.buyScienceBtn.setOnClickListener(this);
        }
        this.amountBtn=(TextView)findViewById(R.id.amount);
        if (this.amountBtn != null) {
            this.amountBtn.setOnClickListener(this);
        }
        this.prettyDressBtn=(TextView)findViewById(R.id.prettydress);
        if (this.prettyDressBtn != null) {
            this.prettyDressBtn.setOnClickListener(this);
        }
        
        // The tag toggles above stay wired even when this guard returns, so they still respond
        // when there is no saved data.
        if (this.purposeInfo == null || this.purposeInfo.getDetail() == null
                || this.purposeInfo.getDetail().size() == 0
                || this.purposeInfo.getDetail().get(this.selectedIndex) == null
                || isFinishing()) {
        	return;
        } else {
        	// Copying first makes the draft match the saved entry before any row is drawn, so
        	// later picker results overwrite saved values field by field.
        	this.copyDetailToDraft(this.purposeInfo.getDetail().get(this.selectedIndex));
        	this.descEdit = (EditText) findViewById(R.id.udesc);
        	if (this.descEdit != null) {
        		this.descEdit.setOnClickListener(this);
        	}
        	View ll = this.findViewById(R.id.buyprice1LL);
        	if (ll != null) {
        		ll.setOnClickListener(this);
        	}
        	int priceid = this.purposeInfo.getDetail().get(this.selectedIndex).getPriceid();
        	TextView tv = (TextView) findViewById(R.id.priceid1);
        	if (tv != null) {
        		// A priceid of -1 or more is shown through getAreaRangeOr and lower values through
        		// getPriceRangeOr, each with "不限" as the fallback text.
        		if(priceid>=-1){
        			tv.setText(AppUtil.getAreaRangeOr(priceid, "不限"));
        		}else{
        			tv.setText(AppUtil.getPriceRangeOr(
                        this.purposeInfo.getDetail().get(
                        this.selectedIndex).getPriceid(),
                        "不限"));
        		}
        		tv.setOnClickListener(this);
        	}
        	int buystate = this.purposeInfo.getDetail().get(this.selectedIndex)
        			.getBuystate();

        	// Clamps to 0 or 1 so the label lookup stays inside the two-entry array; example: a
        	// buystate of 5 or -3 shows label 0.
        	if (buystate > 1 || buystate < 0) {
        		buystate = 0;
        	}

        	tv = (TextView) findViewById(R.id.ubuystate1);
        	RelativeLayout l = (RelativeLayout) findViewById(R.id.ubuystateRL);
        	if (tv != null && l != null) {
        		tv.setText(this.buyStateLabels[buystate]);
        		l.setOnClickListener(this);
        	}
        	// The location text joins names with "·", adding the second name when did is above 0
        	// and the third when aid is above 0. Example: did 0 and aid 4 give cname·aname.
        	String summary = this.purposeInfo.getDetail().get(this.selectedIndex)
        			.getCname();

        	if (this.purposeInfo.getDetail().get(this.selectedIndex).getDid() > 0) {
        		summary = summary
        				+ "·"
        				+ this.purposeInfo.getDetail().get(this.selectedIndex)
        				.getDname();
        	}

        	if (this.purposeInfo.getDetail().get(this.selectedIndex).getAid() > 0) {
        		summary = summary
        				+ "·"
        				+ this.purposeInfo.getDetail().get(this.selectedIndex)
        				.getAname();
        	}

        	tv = (TextView) findViewById(R.id.site1);
        	LinearLayout row = (LinearLayout) findViewById(R.id.site1LL);
        	if (tv != null && row != null) {
        		tv.setText(summary);
        		// Outside edit mode the row loses its listener and the text loses its compound
        		// drawables, so it reads as plain text.
        		if (this.editMode) {
        			row.setOnClickListener(this);
        		}else{
                    row.setOnClickListener(null);
                    tv.setCompoundDrawables(null, null, null, null);
                }
        	}
        	String gardenName = this.purposeInfo.getDetail().get(this.selectedIndex)
        			.getGname();
        	tv = (TextView) findViewById(R.id.garden1);
        	row = (LinearLayout) findViewById(R.id.garden1LL);
        	// A null or empty garden name is shown as "不限".
        	if (gardenName == null || gardenName.equals("")) {
        		gardenName = "不限";
        	}
        	if (tv != null && row != null) {
        		tv.setText(gardenName);
        		if (this.editMode) {
        			row.setOnClickListener(this);
        		}else{
                    row.setOnClickListener(null);
                    tv.setCompoundDrawables(null, null, null, null);
                }
        	}

        	// The unit name comes from BaseInfoCache by the detail's unitid, and an unknown id
        	// shows "不限"; the second block reuses this same name for unit2.
        	BaseInfo.Unit unit = BaseInfoCache
        			.getUnit(this.purposeInfo.getDetail().get(
        					this.selectedIndex).getUnitid());

        	String unitName = "不限";
        	if (unit != null) {
        		unitName = unit.getName();
        	}
        	tv = (TextView) findViewById(R.id.unit1);
        	row = (LinearLayout) findViewById(R.id.unit1LL);
        	if (tv != null && row != null) {
        		tv.setText(unitName);
        		if (this.editMode) {
        			row.setOnClickListener(this);
        		}else{
                    row.setOnClickListener(null);
                    tv.setCompoundDrawables(null, null, null, null);
                }
        	}
        	// The second location block is shown only when the saved cid2 is above 0; otherwise it
        	// is hidden with GONE.
        	View ll2 = this.findViewById(R.id.secondyx);
        	if (this.purposeInfo.getDetail().get(this.selectedIndex).getCid2() > 0
        			&& ll2 != null) {
        		ll2.setVisibility(View.VISIBLE);
        		summary = this.purposeInfo.getDetail().get(this.selectedIndex)
        				.getCname2();
        		if (this.purposeInfo.getDetail().get(this.selectedIndex).getDid2() > 0) {
        			summary = summary
        					+ "·"
        					+ this.purposeInfo.getDetail().get(this.selectedIndex)
        					.getDname2();
        		}
        		if (this.purposeInfo.getDetail().get(this.selectedIndex).getAid2() > 0) {
        			summary = summary
        					+ "·"
        					+ this.purposeInfo.getDetail().get(this.selectedIndex)
        					.getAname2();
        		}
        		tv = (TextView) findViewById(R.id.site2);
        		row = (LinearLayout) findViewById(R.id.site2LL);
        		if (tv != null && row != null) {
        			tv.setText(summary);
        			if (this.editMode) {
        				row.setOnClickListener(this);
        			}else{
                        row.setOnClickListener(null);
                        tv.setCompoundDrawables(null, null, null, null);
                    }
        		}
        		gardenName = this.purposeInfo.getDetail().get(this.selectedIndex)
        				.getGname2();

        		tv = (TextView) findViewById(R.id.garden2);
        		row = (LinearLayout) findViewById(R.id.garden2LL);
        		if (gardenName == null || gardenName.equals("")) {
        			gardenName = "不限";
        		}
        		if (tv != null && row != null) {
        			tv.setText(gardenName);
        			if (this.editMode) {
        				row.setOnClickListener(this);
        			}else{
                        row.setOnClickListener(null);
                        tv.setCompoundDrawables(null, null, null, null);
                    }
        		}
        		tv = (TextView) findViewById(R.id.unit2);
        		if (tv != null) {
        			tv.setText(unitName);
        			if (this.editMode) {
        				tv.setOnClickListener(this);
        			}else{
                        tv.setOnClickListener(null);
                        tv.setCompoundDrawables(null, null, null, null);
                    }
        		}

        	} else if (ll2 != null) {
        		ll2.setVisibility(View.GONE);
        	}
        	// In edit mode exactly one of addsecond and delsecond is visible, depending on whether
        	// a second location is saved; outside edit mode both are INVISIBLE but keep their
        	// listeners.
        	ll2 = this.findViewById(R.id.addsecond);
        	if (ll2 != null) {
        		if (this.editMode
        				&& this.purposeInfo.getDetail().get(this.selectedIndex)
        				.getCid2() <= 0) {
        			ll2.setVisibility(View.VISIBLE);
        		} else {
        			ll2.setVisibility(View.INVISIBLE);
        		}
        		ll2.setOnClickListener(this);
        	}

        	ll2 = this.findViewById(R.id.delsecond);
        	if (ll2 != null) {
        		if (this.editMode
        				&& this.purposeInfo.getDetail().get(this.selectedIndex)
        				.getCid2() > 0) {
        			ll2.setVisibility(View.VISIBLE);
        		} else {
        			ll2.setVisibility(View.INVISIBLE);
        		}
        		ll2.setOnClickListener(this);
        	}

        	// Tag backgrounds and the description counter are refreshed last, after the draft
        	// copy.
        	applyBuyMarks(this.purposeInfo.getDetail().get(this.selectedIndex));
        	this.updateDescWordLimit();

        	//切换模式，滚动到初始位置
        	if (this.mainLayout != null) {
        		this.mainLayout.scrollTo(0, 0);
        	}
        }

    }

    /**
     * Fills the description and its remaining-character counter, switches between editable and
     * plain description by editMode, and shows or hides the hint. For roles 0 and 1 the text comes
     * from the saved detail and the counter is 240 minus its length; other roles get a fixed 240.
     */
    private void updateDescWordLimit() {
        TextView tv = (TextView) findViewById(R.id.words_limit);
        TextView tvTest = (TextView) findViewById(R.id.udesc);

        if (this.userRole == 0
                || this.userRole == 1) {
            if (this.purposeInfo == null
                    || this.purposeInfo.getDetail() == null
                    || this.purposeInfo.getDetail().get(this.selectedIndex) == null
                    || isFinishing()) {
                return;
            }
            String tips = this.purposeInfo.getDetail().get(this.selectedIndex)
                    .getDesc();

            if (this.descEdit != null) {
                this.descEdit.setText(tips);
            }

            // null counts as empty; example: a 40-character description shows "还剩 200 个字".
            if (tips == null) {
                tips = "";
            }
            if (tvTest != null) {
                tvTest.setText(tips);
            }
            if (tv != null) {
                tv.setText("还剩 "
                        + (240 - tips.length())
                        + " 个字");
            }
        } else {
            if (tv != null) {
                tv.setText("还剩 240 个字");
            }
        }

        // This method runs on each refresh, so the watcher it added before is removed first.
        if (this.descEdit != null) {

            if (this.descEdit.getText() != null
                    && !this.descEdit.getText().equals("")) {
                // Places the cursor after the existing text.
                this.descEdit.setSelection(this.descEdit.getText().length());
            }
            if (this.descWatcher != null)
                this.descEdit.removeTextChangedListener(this.descWatcher);
            this.descWatcher = new IntentionDescriptionLimitWatcher(this, tv);
            this.descEdit.addTextChangedListener(this.descWatcher);
        }
        View ll = this.findViewById(R.id.udescLL);
        // In edit mode the plain text is hidden, the editor and counter are shown, and a touch
        // listener goes on the description row; outside edit mode that touch listener is cleared.
        if (this.editMode) {
            if (tvTest != null) {
                tvTest.setVisibility(View.GONE);
            }
            if (this.descEdit != null) {
                this.descEdit.setVisibility(View.VISIBLE);
            }
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
            }
            if (ll != null) {
                ll.setOnTouchListener(new IntentionTouchHideKeyboardListener(
                        this));
            }
        } else {
            if (tvTest != null) {
                tvTest.setVisibility(View.VISIBLE);
            }
            if (ll != null) {
                ll.setOnTouchListener(null);
            }
        }

        if (this.purposeInfo == null || this.purposeInfo.getDetail() == null
                || this.purposeInfo.getDetail().get(this.selectedIndex) == null
                || isFinishing()) {
            return;
        } else {
            // The hint is hidden only when image data exist and the description is non-empty;
            // otherwise it is shown.
            if (this.purposeInfo.getImgdatas() != null
                    && this.purposeInfo.getImgdatas().size() > 0
                    && AppUtils.isNotEmpty(this.purposeInfo.getDetail()
                    .get(this.selectedIndex).getDesc())) {
                this.hintView.setVisibility(View.GONE);
            } else {
                this.hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks loading as started, fills in uid from UserState when it is not positive, and posts
     * IntentionPublishTask to a Handler on the calling thread, so the task runs after the current
     * call returns.
     */
    final void loadData() {
        this.loadState = 0;
        Logger.logInfo(TAG, "[MyInfo]loadData...uid:" + this.uid + ",myuid:"
                + UserState.getCidSetting());

        if (this.uid <= 0) {
            this.uid = UserState.getCidSetting();
        }
        Handler handler = new Handler();
        handler.post(new IntentionPublishTask(this));
    }

    /**
     * Empty hook called by refreshPage and showMainLayout once the views are set up.
     */
    final void onViewsRefreshed() {
    }

    /**
     * Adds lgid from the stored login id and a desc pair when none is present, then posts
     * IntentionUpdateTask with the list and callback. A null list does nothing, and the callback
     * is then never invoked.
     */
    protected void postPurposeRequest(final List<NameValuePair> paramsToUpdate,
                                      final elvetec.Zhenfang.ResultCallback callback) {
        if (paramsToUpdate != null) {
            paramsToUpdate.add(new BasicNameValuePair("lgid", ""
                    + AppUtil.getIntPrefOrNone(MainService.getAppContext(),
                    AppUtil.loginIdKey)));
        	boolean checkDesc = false;
        	//判断字段desc是否存在
        	for(int i=0;i<paramsToUpdate.size();i++){
        		NameValuePair nvp = paramsToUpdate.get(i);
        		if(nvp!=null){
        			String nvpName = nvp.getName();
        			if("desc".equals(nvpName)){
        				checkDesc = true;
        				break;
        			}
        		}
        	}
        	if(!checkDesc){
        		//无desc的情况下，添加暂无填写
        		paramsToUpdate.add(new BasicNameValuePair("desc","暂无填写"));
        	}
            // new Handler() binds to the calling thread's looper, so the update task runs on that
            // thread later rather than inside this call.
            Handler handler = new Handler();
            handler.post(new IntentionUpdateTask(this, paramsToUpdate, callback));

        }
    }
    
    
    /**
     * Chooses what the scroll view holds: StartActivity when loginState is 2, the register hint
     * when settings are off, the buyer form for roles 0 and 3, and userinfo_def for every other
     * role.
     */
    public void showMainLayout() {
        if (loginState == 2) {
            startActivity(new Intent(this, StartActivity.class));
            this.finish();
        } else {
            if (!UserState.isSettingEnabled()) {
                showRegisterHint();
            } else {

                if (userRole == 0
                        || userRole == 3) {
                    setupBuyerView();
                } else {

                    showUserInfoLayout();
                }
            }
            this.onViewsRefreshed();
        }
    }

    /**
     * Inflates myinfo_addbuy3 into mainLayout, replacing earlier content; role 3 gets the "添加意向"
     * title and the add wiring, and any other role reaching here gets the "修改意向" title and the
     * edit wiring.
     */
    @SuppressLint("NewApi")
    public void setupBuyerView() {
        Logger.logInfo(TAG, "[MyInfo]initBuyerView...");
        this.mainLayout.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.myinfo_addbuy3, this.mainLayout, true);
        if (this.userRole == 3) {
            if (this.titleText != null) {
                this.titleText.setText("添加意向");
            }
            setupAddMode();
        } else {
            if (this.titleText != null) {
                this.titleText.setText("修改意向");
            }
            setupEditMode();

        }
    }

    /**
     * Dispatches on resultCode: 4 carries a garden choice and 10000 a location choice, with
     * requestCode telling which row asked. Other result codes change nothing before the call to
     * super.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        Logger.logInfo(TAG, "[MyInfo]onActivityResult...resultCode="
                + resultCode + ",requestCode=" + requestCode);

        switch (resultCode) {
            case 4:
                if (requestCode == R.id.garden1) {
                    // 意向楼盘.
                    this.purpose.did = data.getExtras().getInt("did");
                    this.purpose.aid = data.getExtras().getInt("aid");
                    this.purpose.gid = data.getExtras().getInt("id");
                    this.purpose.gardenName = data.getExtras().getString("name");
                    this.purpose.cityName = CityCache.getCityName(this.purpose.cid);
                    // Loads the district list for that cid and hands it to IntentionSite1Callback.
                    DistListCache.getDistList(this.purpose.cid,
                            new IntentionSite1Callback(this));

                    TextView tv = (TextView) findViewById(R.id.garden1);
                    if (tv != null) {
                        tv.setText(this.purpose.gardenName);
                    }
                } else if (requestCode == R.id.garden2) {
                    // 意向楼盘2.
                    if (this.userRole == 0) {
                        // Second-garden results are applied only for role 0, and unlike the first
                        // garden they also set cid2 from the result.
                        this.purpose.cid2 = data.getExtras().getInt("cid");
                        this.purpose.did2 = data.getExtras().getInt("did");
                        this.purpose.aid2 = data.getExtras().getInt("aid");
                        this.purpose.gid2 = data.getExtras().getInt("id");
                        this.purpose.gardenName2 = data.getExtras()
                                .getString("name");
                        this.purpose.cityName2 = CityCache
                                .getCityName(this.purpose.cid2);
                        DistListCache.getDistList(this.purpose.cid2,
                                new IntentionSite2Callback(this));

                        TextView tv = (TextView) findViewById(R.id.garden2);
                        if (tv != null) {
                            tv.setText(this.purpose.gardenName2);
                        }
                    }
                }
                break;
            case 10000:
                if (requestCode == R.id.site1) {
                    // 地点.
                    if (this.purpose == null) {
                        // The draft is created if missing before any field is written.
                        this.purpose = new PurposeDraft(this);
                    }
                    this.purpose.cid = data.getExtras().getInt("cid");
                    this.purpose.did = data.getExtras().getInt("did");
                    this.purpose.aid = data.getExtras().getInt("aid");
                    this.purpose.cityName = data.getExtras().getString("CName");
                    this.purpose.distName = data.getExtras().getString("DName");
                    this.purpose.areaName = data.getExtras().getString("AName");

                    TextView tv = (TextView) findViewById(R.id.site1);
                    if (tv != null) {
                        String summary = this.purpose.cityName;

                        if (this.purpose.did > 0) {
                            summary = summary + "·"
                                    + this.purpose.distName;
                        }
                        if (this.purpose.aid > 0) {
                            summary = summary + "·"
                                    + this.purpose.areaName;
                        }
                        tv.setText(summary);
                    }
                    // When a saved entry exists and any of cid, did or aid differs from it, the
                    // garden no longer fits: gid becomes 0, gardenName is cleared and the row
                    // shows "不限" for role 0 or "请选择" otherwise. With no saved entry the garden
                    // choice is left as it is.
                    if (this.purposeInfo != null
                            && this.purposeInfo.getDetail() != null
                            && this.purposeInfo.getDetail().size() > 0
                            && this.selectedIndex < this.purposeInfo.getDetail()
                            .size()
                            && (this.purpose.aid != this.purposeInfo
                            .getDetail().get(this.selectedIndex)
                            .getAid()
                            || this.purpose.did != this.purposeInfo
                            .getDetail()
                            .get(this.selectedIndex)
                            .getDid() || this.purpose.cid != this.purposeInfo
                            .getDetail().get(this.selectedIndex)
                            .getCid())) {
                        tv = (TextView) findViewById(R.id.garden1);
                        if (tv != null) {
                            if (this.userRole == 0) {
                                tv.setText("不限");
                            } else {
                                tv.setText("请选择");
                            }
                            this.purpose.gid = 0;
                            this.purpose.gardenName = null;
                        }
                    }
                } else if (requestCode == R.id.site2) {
                    // 地点2.
                    if (this.userRole == 0) {
                        if (this.purpose == null) {
                            this.purpose = new PurposeDraft(this);
                        }
                        this.purpose.cid2 = data.getExtras().getInt("cid");
                        this.purpose.did2 = data.getExtras().getInt("did");
                        this.purpose.aid2 = data.getExtras().getInt("aid");
                        this.purpose.cityName2 = data.getExtras().getString(
                                "CName");
                        this.purpose.distName2 = data.getExtras().getString(
                                "DName");
                        this.purpose.areaName2 = data.getExtras().getString(
                                "AName");

                        TextView tv = (TextView) findViewById(R.id.site2);
                        if (tv != null) {
                            String summary = this.purpose.cityName2;
                            if (this.purpose.did2 > 0) {
                                summary = summary
                                        + "·"
                                        + this.purpose.distName2;
                            }
                            if (this.purpose.aid2 > 0) {
                                summary = summary
                                        + "·"
                                        + this.purpose.areaName2;
                            }
                            tv.setText(summary);
                        }

                        // Same check for the second location; the second garden is reset to 0 and
                        // shown as "不限".
                        if (this.purposeInfo != null
                                && this.purposeInfo.getDetail() != null
                                && this.purposeInfo.getDetail().size() > 0
                                && this.selectedIndex < this.purposeInfo
                                .getDetail().size()
                                && (this.purpose.aid2 != this.purposeInfo
                                .getDetail().get(this.selectedIndex)
                                .getAid2()
                                || this.purpose.did2 != this.purposeInfo
                                .getDetail()
                                .get(this.selectedIndex)
                                .getDid2() || this.purpose.cid2 != this.purposeInfo
                                .getDetail().get(this.selectedIndex)
                                .getCid2())) {
                            tv = (TextView) findViewById(R.id.garden2);
                            if (tv != null) {
                                tv.setText("不限");
                                this.purpose.gid2 = 0;
                                this.purpose.gardenName2 = null;
                            }
                        }
                    }
                }

        }

        // super runs for every result, after this class has applied its own changes.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(final View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_icon:
                // Leaves for MyIntention and closes this screen, the same as the back key.
                startActivity(new Intent(getApplicationContext(), MyIntention.class));
                finish();
                break;
            case R.id.edit:
            case R.id.selladd:
            case R.id.buyadd:
                // In edit mode this submits; otherwise it resets the draft, turns edit mode on and
                // refreshes the page.
                if (this.editMode) {
                    // Only role 3 is validated here: area, unit, price and at least one tag must
                    // be set, and the first failure shows a toast and stops the submit.
                    if (this.userRole == 3) {
                        // The location needs cid and did above -2, aid above -1 and all three
                        // names non-empty.
                        if (this.purpose.cid <= -2
                                || this.purpose.did <= -2
                                || this.purpose.aid <= -1
                                || !AppUtils.isNotEmpty(this.purpose.cityName)
                                || !AppUtils.isNotEmpty(this.purpose.distName)
                                || !AppUtils.isNotEmpty(this.purpose.areaName)) {
                            AppUtils.showToastText(
                                    activity,
                                    "请选择您想买的区域！");
                            return;
                        }
                        if (this.purpose.unitid <= -2) {
                            AppUtils.showToastText(
                                    activity,
                                    "请选择您想买几房！");
                            return;
                        }
                        if (this.purpose.priceid <= -2) {
                            AppUtils.showToastText(
                                    activity,
                                    "请选择价格预算！");
                            return;
                        }

                        if(this.buyMark1 == 0 && this.buyMark2 == 0 && this.buyMark3 == 0
                                && this.buyMark4 == 0 && this.buyMark5 == 0 && this.buyMark6 == 0){
                            AppUtils.showToastText(
                                    activity,
                                    "请至少选择一个标签");
                            return;
                        }

                        if (this.userRole == 3) {
                            AppUtils.showToastText(
                                    activity,
                                    "正在上传意向");
                        } else {
                            AppUtils.showToastText(
                                    activity,
                                    "正在修改意向");
                        }
                    }
                    // Both submit controls lose their listener before sending, so further taps do
                    // nothing while the request is pending; IntentionSaveCallback receives the
                    // result.
                    if (this.submitView != null) {
                        this.submitView.setOnClickListener(null);
                    }
                    if (this.publishView != null) {
                        this.publishView.setOnClickListener(null);
                    }
                    this.submitPurpose(new IntentionSaveCallback(this));
                } else {
                    // Nothing happens when the draft is null.
                    if (this.purpose != null) {
                        this.purpose.reset();
                        this.editMode = !this.editMode;
                        this.onEditModeChanged(this.editMode);
                    }
                }

                break;

            case R.id.site1:
            case R.id.site1LL:
                // Opens the location picker with request code R.id.site1, which onActivityResult
                // matches under result code 10000.
                intent = new Intent(activity, DiyuSelectorActivity.class);
                intent.putExtra("nearby", false);
                intent.putExtra("SelectCity", true);
                // Start values: the draft's when its cid is set; for role 0 with a saved cid, the
                // stored CityID plus the saved did and aid; otherwise the stored CityID with did
                // and aid of -1.
                if (purpose != null && purpose.cid > 0) {
                    intent.putExtra("cid", this.purpose.cid);
                    intent.putExtra("did", this.purpose.did);
                    intent.putExtra("aid", this.purpose.aid);
                } else if (this.purposeInfo != null
                        && this.purposeInfo.getDetail() != null
                        && this.purposeInfo.getDetail().size() > 0
                        && this.selectedIndex < this.purposeInfo.getDetail()
                        .size()
                        && this.purposeInfo.getDetail().get(this.selectedIndex)
                        .getCid() > 0 && this.userRole == 0) {
                    intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                    intent.putExtra("did", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getDid());
                    intent.putExtra("aid", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getAid());
                } else {
                    intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                    intent.putExtra("did", -1);
                    intent.putExtra("aid", -1);
                }
                // no_limit is false for the first location and true for the second.
                intent.putExtra("no_limit", false);
                startActivityForResult(intent, R.id.site1);
                break;
            case R.id.garden1:
            case R.id.garden1LL:
                // Opens SearchListActivity with type 4 and the current role; the draft's location
                // is passed when set, else the saved one, else no location extras at all.
                intent = new Intent(activity, SearchListActivity.class);
                if (purpose != null && purpose.cid > 0) {
                    intent.putExtra("cid", this.purpose.cid);
                    intent.putExtra("did", this.purpose.did);
                    intent.putExtra("aid", this.purpose.aid);
                } else if (this.purposeInfo != null
                        && this.purposeInfo.getDetail() != null
                        && this.purposeInfo.getDetail().size() > 0
                        && this.selectedIndex < this.purposeInfo.getDetail()
                        .size()) {
                    intent.putExtra("cid", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getCid());
                    intent.putExtra("did", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getDid());
                    intent.putExtra("aid", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getAid());
                }
                intent.putExtra("type", 4);
                intent.putExtra("from", UserState.getRole());
                startActivityForResult(intent, R.id.garden1);
                break;

            case R.id.garden2LL:
            case R.id.garden2:
                // Same as the first garden but from the cid2, did2 and aid2 fields, with request
                // code R.id.garden2.
                intent = new Intent(activity, SearchListActivity.class);
                if (purpose != null && purpose.cid2 > 0) {
                    intent.putExtra("cid", this.purpose.cid2);
                    intent.putExtra("did", this.purpose.did2);
                    intent.putExtra("aid", this.purpose.aid2);
                } else if (this.purposeInfo != null
                        && this.purposeInfo.getDetail() != null
                        && this.purposeInfo.getDetail().size() > 0
                        && this.selectedIndex < this.purposeInfo.getDetail()
                        .size()) {
                    intent.putExtra("cid", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getCid2());
                    intent.putExtra("did", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getDid2());
                    intent.putExtra("aid", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getAid2());
                }
                intent.putExtra("type", 4);
                intent.putExtra("from", UserState.getRole());
                startActivityForResult(intent, R.id.garden2);
                break;
            case R.id.site2LL:
            case R.id.site2:
                // Mirrors the first location picker using the second-location fields; here the
                // fallback to a saved cid2 applies to any role.
                intent = new Intent(activity, DiyuSelectorActivity.class);
                if (purpose != null && purpose.cid2 > 0) {
                    // The city, district and area come from the draft.
                    intent.putExtra("cid", this.purpose.cid2);
                    intent.putExtra("did", this.purpose.did2);
                    intent.putExtra("aid", this.purpose.aid2);
                } else if (this.purposeInfo != null
                        && this.purposeInfo.getDetail() != null
                        && this.purposeInfo.getDetail().size() > 0
                        && this.selectedIndex < this.purposeInfo.getDetail()
                        .size()
                        && this.purposeInfo.getDetail().get(this.selectedIndex)
                        .getCid2() > 0) {
                    intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                    intent.putExtra("did", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getDid2());
                    intent.putExtra("aid", this.purposeInfo.getDetail()
                            .get(this.selectedIndex).getAid2());
                } else {
                    intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                    intent.putExtra("did", -1);
                    intent.putExtra("aid", -1);
                }
                intent.putExtra("no_limit", true);
                startActivityForResult(intent, R.id.site2);
                break;
            case R.id.unit1:
            case R.id.unit1LL:
                // Role 3 opens the unit dialog at position 0; other roles preselect the draft's
                // unitid when above -2, else the saved unitid, else -1.
                if (this.userRole == 3) {
                    this.showItemListDialog("户型", this.unitNames, 0,
                            new IntentionUnitSelectListener(this));
                } else {
                    int unitIndex = -1;
                    if (this.purpose != null
                            && this.purpose.unitid > -2) {
                        unitIndex = this.purpose.unitid;
                    } else if (this.purposeInfo != null
                            && this.purposeInfo.getDetail() != null
                            && this.purposeInfo.getDetail().size() > 0
                            && this.selectedIndex < this.purposeInfo.getDetail()
                            .size()) {
                        unitIndex = this.purposeInfo.getDetail()
                                .get(this.selectedIndex).getUnitid();
                    }

                    // For role 1 the position is lowered by one; onCreate also leaves "不限" out of
                    // unitNames for roles 1 and 2. Example: unitid 3 becomes position 2.
                    if (this.userRole == 1) {
                        unitIndex--;
                    }

                    this.showItemListDialog("户型", this.unitNames, unitIndex,
                            new IntentionUnitSelectListener2(this));
                }
                break;

            case R.id.buyprice1LL:
            case R.id.priceid1:
                // Role 0 opens the price dialog at the saved priceid plus one, after mapping a
                // negative priceid through AppUtil.mapIndex; example: priceid 2 preselects
                // position 3. Role 3 starts at position 0, and other roles get no dialog.
                if (this.userRole == 0) {
                    if (this.purposeInfo != null
                            && this.purposeInfo.getDetail() != null
                            && this.purposeInfo.getDetail().size() > 0
                            && this.selectedIndex < this.purposeInfo.getDetail()
                            .size()) {
                        int priceId = this.purposeInfo.getDetail()
                                .get(this.selectedIndex).getPriceid();
                        if (priceId < 0) {
                            priceId = AppUtil.mapIndex(this.purposeInfo
                                    .getDetail().get(this.selectedIndex)
                                    .getPriceid());
                        }

                        this.showItemListDialog("价格选择", this.priceOptions,
                                priceId + 1, new PriceChangeListener(this));
                    }
                } else if (this.userRole == 3) {
                    this.showItemListDialog("价格选择", this.priceOptions, 0,
                            new PriceSelectListener(this));
                }
                break;

            // Reveals the second location block, wires its rows and swaps addsecond for delsecond.
            case R.id.addsecond:
                View ll = this.findViewById(R.id.secondyx);
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
                TextView tv = (TextView) findViewById(R.id.site2);
                LinearLayout l = (LinearLayout) findViewById(R.id.site2LL);
                if (tv != null && l != null) {
                    l.setOnClickListener(this);
                }

                tv = (TextView) findViewById(R.id.garden2);
                l = (LinearLayout) findViewById(R.id.garden2LL);
                if (tv != null) {
                    l.setOnClickListener(this);
                }

                tv = (TextView) findViewById(R.id.unit2);
                if (tv != null) {
                    tv.setOnClickListener(this);
                }

                ll = this.findViewById(R.id.addsecond);
                if (ll != null) {
                    ll.setVisibility(View.INVISIBLE);
                }

                ll = this.findViewById(R.id.delsecond);
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }

                break;


            // Hides the second block, swaps the buttons back and calls clearSecondSite on the
            // draft.
            case R.id.delsecond:
                ll = this.findViewById(R.id.secondyx);
                if (ll != null) {
                    ll.setVisibility(View.GONE);
                }
                ll = this.findViewById(R.id.delsecond);
                if (ll != null) {
                    ll.setVisibility(View.INVISIBLE);
                }
                ll = this.findViewById(R.id.addsecond);
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
                this.purpose.clearSecondSite();
                break;

            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.Marriageroom://婚房(婚房)
                // Tag state is read from the background: if its class matches that of the
                // R.drawable.select drawable the tag is on, so it is switched off with flag 0;
                // otherwise it is switched on with flag 1. The five tags below follow the same
                // pattern.
                if (this.marriageRoomBtn.getBackground().getClass()
                        .equals(getResources().getDrawable(R.drawable.select).getClass())) {
                    this.marriageRoomBtn.setBackgroundResource(R.drawable.cormers_btn);
                    this.marriageRoomBtn.setTextColor(getResources().getColor(R.color.xiabiao));
                    this.buyMark1 = 0;
                } else {
                    this.marriageRoomBtn.setBackgroundResource(R.drawable.select);
                    this.marriageRoomBtn.setTextColor(getResources().getColor(R.color.white));
                    this.buyMark1 = 1;
                }
                break;
            case R.id.neddbuy://刚需(自住)
                if (this.needBuyBtn.getBackground().getClass()
                        .equals(getResources().getDrawable(R.drawable.select).getClass())) {
                    this.needBuyBtn.setBackgroundResource(R.drawable.cormers_btn);
                    this.needBuyBtn.setTextColor(getResources().getColor(R.color.xiabiao));
                    buyMark2 = 0;
                } else {
                    this.needBuyBtn.setBackgroundResource(R.drawable.select);
                    this.needBuyBtn.setTextColor(getResources().getColor(R.color.white));
                    buyMark2 = 1;
                }
                break;
            case R.id.highdownpayment://首付高
                if (this.highDownPaymentBtn.getBackground().getClass()
                        .equals(getResources().getDrawable(R.drawable.select).getClass())) {
                    this.highDownPaymentBtn.setBackgroundResource(R.drawable.cormers_btn);
                    this.highDownPaymentBtn.setTextColor(getResources().getColor(R.color.xiabiao));
                    this.buyMark3 = 0;
                } else {
                    this.highDownPaymentBtn.setBackgroundResource(R.drawable.select);
                    this.highDownPaymentBtn.setTextColor(getResources().getColor(R.color.white));
                    this.buyMark3 = 1;
                }
                break;
            case R.id.buyScience://了解学区
                if (this.buyScienceBtn.getBackground().getClass()
                        .equals(getResources().getDrawable(R.drawable.select).getClass())) {
                    this.buyScienceBtn.setBackgroundResource(R.drawable.cormers_btn);
                    this.buyScienceBtn.setTextColor(getResources().getColor(R.color.xiabiao));
                    buyMark4 = 0;
                } else {
                    this.buyScienceBtn.setBackgroundResource(R.drawable.select);
                    this.buyScienceBtn.setTextColor(getResources().getColor(R.color.white));
                    buyMark4 = 1;
                }
                break;
            case R.id.amount://看重数量
                if (this.amountBtn.getBackground().getClass()
                        .equals(getResources().getDrawable(R.drawable.select).getClass())) {
                    this.amountBtn.setBackgroundResource(R.drawable.cormers_btn);
                    this.amountBtn.setTextColor(getResources().getColor(R.color.xiabiao));
                    this.buyMark5 = 0;
                } else {
                    this.amountBtn.setBackgroundResource(R.drawable.select);
                    this.amountBtn.setTextColor(getResources().getColor(R.color.white));
                    this.buyMark5 = 1;
                }
                break;
            case R.id.prettydress://精装修
                if (this.prettyDressBtn.getBackground().getClass()
                        .equals(getResources().getDrawable(R.drawable.select).getClass())) {
                    this.prettyDressBtn.setBackgroundResource(R.drawable.cormers_btn);
                    this.prettyDressBtn.setTextColor(getResources().getColor(R.color.xiabiao));
                    buyMark6 = 0;
                } else {
                    this.prettyDressBtn.setBackgroundResource(R.drawable.select);
                    this.prettyDressBtn.setTextColor(getResources().getColor(R.color.white));
                    buyMark6 = 1;
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
    
        Logger.logInfo(TAG, "[lifecycle]onCreate...");
        

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        // The soft keyboard is kept hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        this.purposeInfo = new UserPurposeInfo();
        this.editMode = false;

        // selectId, urole and pid come from the launching intent with defaults 0, -1 and -1.
        this.selectedIndex = getIntent().getIntExtra("selectId", 0);
        this.uid = UserState.getCidSetting();
        this.userName = UserState.getUname();
        this.userRole = getIntent().getIntExtra("urole", -1);
        

        this.purposeId = getIntent().getIntExtra("pid", -1);
        this.loginState = 0;
        
        	// The draft starts at the stored CityID with its city name, which the add form shows
        	// in the site row.
        	this.purpose = new PurposeDraft(this);
            this.purpose.cid = AppUtil.getIntPref(activity, "CityID", 0);
            this.purpose.cityName = CityCache.getCityName(this.purpose.cid);
            
        	this.descEdit = (EditText) findViewById(R.id.udescedit);

        	// init options
        	this.priceOptions = new ArrayList<String>();
        	// Price choices copy AppUtil.areaRangesWithAny in order, so dialog positions match
        	// indices into that array.
        	for (int i = 0; i < AppUtil.areaRangesWithAny.length; i++) {
        		this.priceOptions.add(AppUtil.areaRangesWithAny[i]);
        	}

        	this.unitNames = new ArrayList<String>();
        	// A null unit list from BaseInfoCache leaves unitNames empty.
        	ArrayList<BaseInfo.Unit> units = BaseInfoCache.getBaseInfo().getUnits();
        	if (units != null) {
        		for (int i = 0; i < units.size(); i++) {
        			// Roles 1 and 2 do not get the entry named "不限", so their list is one shorter
        			// when that entry exists.
        			if (units.get(i).getName().equals("不限")
        					&& (this.userRole == 1 || this.userRole == 2)) {
        				continue;
        			}
        			this.unitNames.add(units.get(i).getName());
        		}
        	}
        	this.titleText = (TextView) findViewById(R.id.title_text);
        	this.titleIcon = (ImageView)findViewById(R.id.title_icon);
        	// The title icon leads back to MyIntention through onClick.
        	this.titleIcon.setOnClickListener(this);
        	this.findViewById(R.id.setting).setOnClickListener(this);
        	View l = this.findViewById(R.id.edit);
        	l.setOnClickListener(this);
        	// With settings off, the edit button stays wired but is hidden.
        	if (!UserState.isSettingEnabled()) {
        		l.setVisibility(View.INVISIBLE);
        	}
        	this.hintView = (TextView) this.findViewById(R.id.myinfo_hint);
        	this.hintView.setVisibility(View.GONE);
        	
        	// mainLayout must be set before showMainLayout, which clears it and inflates into it.
        	mainLayout = (ScrollView) findViewById(R.id.main_layout);
        	
        	Logger.logInfo(TAG, "[MyInfo]uid:" + this.uid + ",uname:"
                + this.userName + ",urole:" + this.userRole);
       
        	showMainLayout();
        	// IntentionRefreshTask runs 50 ms later on delayHandler, and only when settings are
        	// enabled.
        	if (UserState.isSettingEnabled()) {
        		this.delayHandler.postDelayed(new IntentionRefreshTask(this), 50);
        	}
        	// The receiver listens for connectivity changes and for two app broadcast actions.
        	netReceiver = new NetworkStateReceiver2(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
            intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");

            registerReceiver(netReceiver, intentFilter);
        	// editMode is false at this point, so the flip turns edit mode on and refreshPage
        	// rebuilds the form as editable.
        	if(this.purpose!=null){
            	this.purpose.reset();
            	this.editMode = !this.editMode;
    
            	this.onEditModeChanged(this.editMode);
            }
        
    }

    
    /**
     * Built as a field initializer during construction, so it exists before onCreate posts to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new IntentionHandler(this);

    @Override
    protected void onDestroy() {
        Logger.logInfo(TAG, "[lifecycle]onDestroy...");
        super.onDestroy();


        
        // Unregisters the receiver registered in onCreate.
        this.unregisterReceiver(this.netReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    	// Back opens MyIntention and finishes this screen, and the key event is still passed to
    	// super afterwards.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		startActivity(new Intent(getApplicationContext(), MyIntention.class));
    		this.finish();
    		
    	}

    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {

        Logger.logInfo(TAG, "[lifecycle]onPause...");
        super.onPause();
        // StatService.onPause here and StatService.onResume in onResume are called as a pair on
        // each pause and resume cycle.
        StatService.onPause(this);
        // Drops pending messages with id 102 so they do not fire while the screen is paused.
        this.delayHandler.removeMessages(messageId);
    }

    @Override
    public void onResume() {

        Logger.logInfo(TAG, "[lifecycle]onResume...");
        super.onResume();
        StatService.onResume(this);
        
        // 在Activity的onResume函数中调用以下函数，判断网络状态：
        boolean netStat = Utility.checkNetwork(this);
		// With no network the top bar gets the warning background and the title shows
		// netstate_netinvalid; this method only sets the warning state and never clears it.
		if (!netStat) {
			if (this.topBar != null)
				this.topBar
						.setBackgroundResource(R.drawable.bg_topbar_warn);
			if (this.titleText != null)
				this.titleText.setText(R.string.netstate_netinvalid);
		}

    }

    @Override
    protected void onStart() {

        // Blocks the calling thread for 50 ms before super.onStart; any exception from the sleep
        // is ignored.
        try {
            Thread.sleep(50);
        } catch (Exception e) {

        }
        super.onStart();

    }

}

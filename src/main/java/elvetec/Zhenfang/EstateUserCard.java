/*
 * Binds one list row to an EstateUser as a buyer card (nonzero purpose id), a seller card, or a
 * contacts card when "thatTab" is 1; with no user it shows a search hint. setItemView must run
 * first to find views and compute pixel limits, then bindItem sets visibility, fills text and
 * calls loadAvatar. loadAvatar picks an image URL for loadPicture, which starts an ImageLoader2
 * download with one of three callback classes chosen by tab and mainIcon visibility. Those
 * callbacks read this card's package-private fields and call checkImageFile, which falls back to a
 * placeholder or name initials when the file won't decode.
 */
package elvetec.Zhenfang;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.RoundedImageView;
import elvetec.Zhenfang.adapter.ListingItemView;
import elvetec.Zhenfang.cache.BaseInfoCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Each field caches a view found once in setItemView, so bindItem does no lookups.
 */
@SuppressLint("ResourceAsColor")
public class EstateUserCard implements ListingItemView {

	/**
	 * Shared with the three image callbacks, which draw a downloaded file through it once
	 * checkImageFile accepts the file.
	 */
	ImageDisplayer thumbnailLoader;
	private TextView centerLeftText;
	private TextView priceRangeText;
	private TextView sellPriceText;
	private TextView bottomLeftText;
	private TextView bottomRightText;
	private TextView nameText;
	private TextView addressText;
	/**
	 * The user from the latest bindItem; checkImageFile reads it when a download finishes to build
	 * initials, so it reflects whatever was bound most recently.
	 */
	EstateUser estateUser;
	
	private TextView sellOnlyMark;
	private TextView sellScienceMark;
	private TextView sellFiveYearMark;
	private TextView sellSubwayMark;
	private TextView sellElevatorMark;
	private TextView sellUrgentMark;
	
	/**
	 * Edge in pixels of the square thumbnail the callbacks draw, set from 60dp in setItemView.
	 */
	int thumbSize;
	/**
	 * These pixel defaults are replaced in setItemView, which bindItem relies on having run.
	 */
	private int minPriceWidth =100;
	private int itemWidth =100;
	private int maxNameWidth = 100;
	private int maxTextWidth = 100;
	private int maxDistWidth = 40;
	/**
	 * Checked per position by loadAvatar: an absent or false entry lets the avatar load go ahead,
	 * a true one skips it.
	 */
	private HashMap<Integer, Boolean> loadedFlags;
	
	private ImageView viewingIcon,newUserIcon;
	ImageView mainIcon;
	private ImageView mapMarkIcon;
	private TextView mapDistText,floorText;
	private TextView hintText;
	/**
	 * 1 selects the contacts layout; read from "thatTab" and kept from the previous bind when the
	 * map doesn't supply it.
	 */
	private int tabType = 0;
	
	private LinearLayout buyLayout,sellLayout,buyIconLayout;
	private TextView buyOnlyText,buyScienceText,buyFiveYearText,buySubwayText;//买房表示
	private TextView intentText,layoutText,buyerNameText,descText;

	/**
	 * Found by the same ids as buyOnlyText, buyFiveYearText, buySubwayText and buyScienceText, so
	 * those pairs refer to the same views.
	 */
	private TextView buyOnlyMark;
	private TextView buyFiveYearMark;
	private TextView buySubwayMark;
	private TextView buyScienceMark;
	private TextView buyUrgentMark;
	private TextView buyElevatorMark;

	/**
	 * Avatar and initials pair for the buyer layout, used by PhoneImageCallback.
	 */
	RoundedImageView avatarImage;
	TextView avatarText;
	
	/**
	 * Initials view for the contacts layout; with contactsIcon it is used by
	 * ContactsImageCallback.
	 */
	TextView contactsAvatarText;
	private RelativeLayout contactsLayout;
	private RelativeLayout sellRelativeLayout;
	private TextView contactsNameText;
	private TextView contactsAddressText;
	RoundedImageView contactsIcon;

	/**
	 * Must run once before bindItem: looks up every view, creates the thumbnail displayer and
	 * converts the dp and screen-fraction limits to pixels.
	 */
	@Override
	public void setItemView(View view) {
		thumbnailLoader = new ImageDisplayer();
		buyOnlyText = (TextView) view.findViewById(R.id.buyonly);
		buyScienceText = (TextView) view.findViewById(R.id.buyscience);
		buyFiveYearText = (TextView) view.findViewById(R.id.buyfiveyear);
		buySubwayText = (TextView) view.findViewById(R.id.buysubway);
		mainIcon = (ImageView) view.findViewById(R.id.icon);
		nameText = (TextView) view.findViewById(R.id.name);
		priceRangeText = (TextView) view.findViewById(R.id.money);
		sellPriceText = (TextView) view.findViewById(R.id.money2);
		centerLeftText = (TextView) view.findViewById(R.id.center_left);
		mapMarkIcon = (ImageView) view.findViewById(R.id.mapmark);
		addressText = (TextView) view.findViewById(R.id.sell_addr);
		bottomLeftText = (TextView) view.findViewById(R.id.bottom_left);
		bottomRightText = (TextView) view.findViewById(R.id.bottom_right);
		mapDistText = (TextView) view.findViewById(R.id.mapdist);
		hintText = (TextView) view.findViewById(R.id.hint_info);
		newUserIcon = (ImageView) view.findViewById(R.id.newuser);
		sellFiveYearMark = (TextView) view.findViewById(R.id.fiveyear);
		sellOnlyMark = (TextView) view.findViewById(R.id.only);
		sellScienceMark = (TextView) view.findViewById(R.id.science);
		sellSubwayMark = (TextView) view.findViewById(R.id.subway);
		sellElevatorMark = (TextView) view.findViewById(R.id.elevator);
		sellUrgentMark = (TextView) view.findViewById(R.id.jishou);
		viewingIcon = (ImageView) view.findViewById(R.id.yuekan);
		sellLayout = (LinearLayout) view.findViewById(R.id.sell);
		buyLayout = (LinearLayout) view.findViewById(R.id.buy);
		buyIconLayout = (LinearLayout) view.findViewById(R.id.buyicon);
		avatarImage = (RoundedImageView) view.findViewById(R.id.phone);
		buyOnlyMark = (TextView) view.findViewById(R.id.buyonly);
		buyFiveYearMark = (TextView) view.findViewById(R.id.buyfiveyear);
		buySubwayMark = (TextView) view.findViewById(R.id.buysubway);
		buyScienceMark = (TextView) view.findViewById(R.id.buyscience);
		buyUrgentMark = (TextView) view.findViewById(R.id.buyjishou);
		buyElevatorMark = (TextView) view.findViewById(R.id.buyelevator);
		sellRelativeLayout = (RelativeLayout) view.findViewById(R.id.sellRelative);
		floorText = (TextView) view.findViewById(R.id.floor);
		intentText = (TextView) view.findViewById(R.id.yixiang);
		descText = (TextView) view.findViewById(R.id.miaoshu);
		layoutText = (TextView) view.findViewById(R.id.fangxin);
		buyerNameText = (TextView) view.findViewById(R.id.buyname);
		contactsAvatarText = (TextView) view.findViewById(R.id.iconcontacts_text);
		avatarText = (TextView) view.findViewById(R.id.nameis);
		contactsNameText = (TextView) view.findViewById(R.id.contactsname);
		contactsAddressText = (TextView) view.findViewById(R.id.contactssell_addr);
		contactsIcon = (RoundedImageView) view.findViewById(R.id.iconcontacts);
		contactsLayout = (RelativeLayout) view.findViewById(R.id.contacts);
		loadedFlags = new HashMap<Integer, Boolean>();
		
		// Example at density 2.0 on a 1080-px-wide screen: thumbSize 120, minPriceWidth 200,
		// maxNameWidth 345 (1080 × 0.32 truncated), maxTextWidth 540, maxDistWidth 80.
		thumbSize = AppUtils.dpToPx(MainService.getAppContext(), 60.0F);
		minPriceWidth = AppUtils.dpToPx(MainService.getAppContext(), 100.0F);
		itemWidth = AppUtils.dpToPx(MainService.getAppContext(), 100.0F);
		maxNameWidth = (int) (AppUtils.getScreenWidth(MainService.getAppContext()) * 0.32);
		maxTextWidth = (int) (AppUtils.getScreenWidth(MainService.getAppContext()) * 0.5);
		maxDistWidth = AppUtils.dpToPx(MainService.getAppContext(), 40.0F);
		
		nameText.getPaint().setFakeBoldText(true);
		bottomLeftText.getPaint().setFakeBoldText(true);
		bottomRightText.getPaint().setFakeBoldText(true);
	}

	/**
	 * Shows each feature tag whose flag is nonzero and removes it with GONE when zero, so the
	 * remaining tags close the gap; type 1 drives the six sell tags, type 0 the six buy tags, any
	 * other type changes nothing.
	 */
	private void applyMarks(EstateUser u,int type) {

		if(type ==1){
			// A null user leaves the sell tags as they were.
			if(u!=null){
				if (u.getSellMark1() == 0) {
					sellOnlyMark.setVisibility(View.GONE);
				} else {
					sellOnlyMark.setVisibility(View.VISIBLE);
				}

				if (u.getSellMark2() == 0) {
					sellScienceMark.setVisibility(View.GONE);
				} else {
					sellScienceMark.setVisibility(View.VISIBLE);
				}

				if (u.getSellMark3() == 0) {
					sellFiveYearMark.setVisibility(View.GONE);
				} else {
					sellFiveYearMark.setVisibility(View.VISIBLE);
				}
				if (u.getSellMark4() == 0) {
					sellSubwayMark.setVisibility(View.GONE);
				} else {
					sellSubwayMark.setVisibility(View.VISIBLE);
				}

				if (u.getSellMark5() == 0) {
					sellElevatorMark.setVisibility(View.GONE);
				} else {
					sellElevatorMark.setVisibility(View.VISIBLE);
				}

				if (u.getSellMark6() == 0) {
					sellUrgentMark.setVisibility(View.GONE);
				} else {
					sellUrgentMark.setVisibility(View.VISIBLE);
				}
			}
		}else if(type ==0){

			// Buy flags map to tags in a different order from sell flags: here flag 2 is five-year
			// and flag 4 is science, whereas on the sell side flag 2 is science and flag 3 is
			// five-year.
			if (u.getBuyMark1() == 0) {
				buyOnlyMark.setVisibility(View.GONE);
			} else {
				buyOnlyMark.setVisibility(View.VISIBLE);
			}

			if (u.getBuyMark2() == 0) {
				buyFiveYearMark.setVisibility(View.GONE);
			} else {
				buyFiveYearMark.setVisibility(View.VISIBLE);
			}

			if (u.getBuyMark3() == 0) {
				buySubwayMark.setVisibility(View.GONE);
			} else {
				buySubwayMark.setVisibility(View.VISIBLE);
			}
			if (u.getBuyMark4() == 0) {
				buyScienceMark.setVisibility(View.GONE);
			} else {
				buyScienceMark.setVisibility(View.VISIBLE);
			}
			if (u.getBuyMark5() == 0) {
				buyUrgentMark.setVisibility(View.GONE);
			} else {
				buyUrgentMark.setVisibility(View.VISIBLE);
			}
			if (u.getBuyMark6() == 0) {
				buyElevatorMark.setVisibility(View.GONE);
			} else {
				buyElevatorMark.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Chooses the row's picture: a deleted user (state 2) gets a fixed placeholder; otherwise the
	 * first match wins: the listing's top thumbnail when there is an estate id, the large image on
	 * the contacts tab, the user's thumbnail when a purpose id is set, the default picture for any
	 * other nonzero estate id, and finally name initials over a no-picture background. The
	 * initials view is hidden first so letters from an earlier bind don't stay.
	 */
	@SuppressLint("DefaultLocale")
	private void loadAvatar(EstateUser u,int position,ImageView imageview,TextView textview){
		// A true flag for this position skips all work.
		if(loadedFlags.get(position)==null || !loadedFlags.get(position)){
			if(u == null){
				return;
			}
			if(u.getState() == 2){//删除的用户
				textview.setVisibility(View.GONE);
				imageview.setImageResource(R.drawable.user_not);
			}else{
				textview.setVisibility(View.GONE);
				if(u.getEstateId()>0 && AppUtils.isNotEmpty(u.getTopImgThumb())){ //用户的房源的头图
					Logger.logInfo(EstateUserCard.class.getSimpleName(), "---[20140116]getPic---"+u.getUid()+":"+u.getTopImgThumb());
					// loadPicture chooses the target view from tab and mainIcon visibility, not
					// from the imageview passed here.
					loadPicture(u.getTopImgThumb(),position);
				}else if (tabType == 1 &&AppUtils.isNotEmpty(u.getImgthumb())) {
					loadPicture(u.getImglarge(),position);
				}else if(u.getPurposeId()>0 && AppUtils.isNotEmpty(u.getImgthumb())){
					loadPicture(u.getImgthumb(),position);
				}else if(u.getEstateId() != 0){ //用户的标识
					imageview.setImageResource(R.drawable.pic_default);
				}else if (estateUser!= null ) {//用户的个人图标
					imageview.setImageResource(R.drawable.buy_no_pictures);
					if(estateUser.getUname()!=null && !estateUser.getUname().equals("")){
						if(estateUser.getUname().trim().length() >1){
							String avatarStr = "";
							avatarStr = estateUser.getUname().trim().substring(0, 2).toUpperCase();
							// getBytes uses the platform charset, UTF-8 on Android, so an ASCII
							// letter is 1 byte and a Chinese character 3. Example: "ab" gives 2
							// bytes and shows "AB"; a letter followed by a Chinese character gives
							// 4 bytes, falls to the last case and shows only the letter.
							int length = avatarStr.getBytes().length;

							//6个字节即两个中文字符，只显示第一个
							if(length == 6){
								if(avatarStr!=null && !avatarStr.equals("")){
									avatarStr = avatarStr.substring(0, 1);
									textview.setVisibility(View.VISIBLE);
									textview.setText(avatarStr);
								}
							}else if (length == 2) {
								if(avatarStr!=null && !avatarStr.equals("")){
									textview.setVisibility(View.VISIBLE);
									textview.setText(avatarStr);
								}
							}else if(avatarStr!=null && !avatarStr.equals("")){
								avatarStr = avatarStr.substring(0, 1);
								textview.setVisibility(View.VISIBLE);
								textview.setText(avatarStr);
							}
						}else{
							// A name that is one character after trimming is shown whole,
							// upper-cased.
							String avatarStr = estateUser.getUname().trim().toUpperCase();
							textview.setVisibility(View.VISIBLE);
							textview.setText(avatarStr);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Routes the download by state bindItem set just before: contacts tab goes to contactsIcon, a
	 * hidden mainIcon (buyer layout) to avatarImage, anything else to mainIcon. bindItem must
	 * therefore set mainIcon's visibility before calling loadAvatar, or the picture lands in the
	 * wrong layout. Each request passes StoragePaths.picDir as the directory and a fresh callback
	 * bound to this card.
	 */
	private void loadPicture(String url,int position){
		if (mainIcon.getVisibility() == View.GONE && tabType != 1) {
			ImageLoader2.loadImage(url, StoragePaths.picDir, new PhoneImageCallback(this), avatarImage);
		}else if (tabType == 1) {
			ImageLoader2.loadImage(url, StoragePaths.picDir, new ContactsImageCallback(this), contactsIcon);
		}else{
			ImageLoader2.loadImage(url, StoragePaths.picDir, new IconImageCallback(this), mainIcon);
		}
	}
	
	
	/**
	 * Expects "object" to hold an EstateUser or null, optionally "thatTab" as an Integer, and, for
	 * a null user, "hasup" as a Boolean. Each branch resets the visibility of the views it uses so
	 * an earlier bind doesn't show through; a null map does nothing.
	 */
	@Override
	public void bindItem(int position, Map<String, ?> values) {
		
		if(values!=null){

			// A single-entry map skips the tab lookup, and a missing or non-Integer value is
			// caught, so tabType keeps its previous value.
			if (values.size() >1) {
				try {
					tabType = (Integer)values.get("thatTab");
				} catch (Exception e) {
				}
			}

			estateUser = (EstateUser) values.get("object");

			if (estateUser != null && tabType != 1) {//表示是用户
				// A nonzero purpose id marks a buyer; zero falls through to the seller layout.
				if(estateUser.getPurposeId()!=0){//买房的ID
					hintText.setVisibility(View.GONE);
					buyLayout.setVisibility(View.VISIBLE);
					sellLayout.setVisibility(View.GONE);
					contactsLayout.setVisibility(View.GONE);

					buyIconLayout.setVisibility(View.VISIBLE);
					sellRelativeLayout.setVisibility(View.GONE);

					buyOnlyText.setVisibility(View.VISIBLE);
					buyScienceText.setVisibility(View.VISIBLE);
					buyFiveYearText.setVisibility(View.VISIBLE);
					buySubwayText.setVisibility(View.VISIBLE);
					intentText.setVisibility(View.VISIBLE);
					layoutText.setVisibility(View.VISIBLE);
					buyerNameText.setVisibility(View.VISIBLE);
					// Hiding mainIcon here is what makes loadPicture send the avatar to
					// avatarImage.
					mainIcon.setVisibility(View.GONE);

					mainIcon.setVisibility(View.GONE);
					nameText.setVisibility(View.GONE);
					priceRangeText.setVisibility(View.VISIBLE);
					centerLeftText.setVisibility(View.GONE);
					descText.setVisibility(View.VISIBLE);
					bottomRightText.setVisibility(View.INVISIBLE);
					sellPriceText.setVisibility(View.INVISIBLE);
					newUserIcon.setVisibility(View.INVISIBLE);
					viewingIcon.setVisibility(View.INVISIBLE);
					mapMarkIcon.setVisibility(View.INVISIBLE);
					mapDistText.setVisibility(View.INVISIBLE);
					addressText.setVisibility(View.GONE);
					buyerNameText.setText(estateUser.getUname());
					priceRangeText.setText(""+ AppUtil.getAreaRangeOr(estateUser.getPriceid2(), "不限"));
					intentText.setMaxWidth(maxTextWidth);
					applyMarks(estateUser, 0);

					// Falls back to the unrestricted label when the unit id has no cached entry.
					String unitPrice = "不限";
					BaseInfo.Unit unit = BaseInfoCache.getUnit(estateUser.getUnitid());
					if(unit != null){
						unitPrice= unit.getName();
					}

					// Builds the wanted-area text. Example: aname "A" and gname "G" give "A | G";
					// gname only gives "G"; no gname but aname gives dname then " | A"; neither
					// gives cname, plus " | " and dname when dname is non-empty.
					String addr = "";
					if(AppUtils.isNotEmpty(estateUser.getGname())){
						if(AppUtils.isNotEmpty(estateUser.getAname())){
							addr += estateUser.getAname();
							addr += " | "+estateUser.getGname();
						}else{
							addr += estateUser.getGname();
						}
					}else{
						if(AppUtils.isNotEmpty(estateUser.getAname())){
							addr += estateUser.getDname();
							addr += " | "+estateUser.getAname();
						}else{
							addr += estateUser.getCname();
							if(AppUtils.isNotEmpty(estateUser.getDname())){
								addr += " | "+estateUser.getDname();
							}
						}
					}

					intentText.setText(addr);
					layoutText.setText(unitPrice);
					if(estateUser.getDesc() != null && !estateUser.getDesc().equals("")){
						descText.setText(estateUser.getDesc());
					}else{
						descText.setText("该用户暂无描述");
					}
					loadAvatar(estateUser, position, avatarImage, avatarText);
					
					try {
						Thread.sleep(10);
					} catch (Exception e) {
					}
					
				}else{//卖房的id

					// Seller layout: mainIcon is made visible before loadAvatar so the picture
					// goes to mainIcon through IconImageCallback.
					buyLayout.setVisibility(View.GONE);
					contactsLayout.setVisibility(View.GONE);
					sellRelativeLayout.setVisibility(View.VISIBLE);

					buyIconLayout.setVisibility(View.GONE);
					sellLayout.setVisibility(View.VISIBLE);

					hintText.setVisibility(View.GONE);
					mainIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					priceRangeText.setVisibility(View.INVISIBLE);
					centerLeftText.setVisibility(View.GONE);
					addressText.setVisibility(View.VISIBLE);
					bottomLeftText.setVisibility(View.VISIBLE);
					bottomRightText.setVisibility(View.INVISIBLE);
					newUserIcon.setVisibility(View.INVISIBLE);
					viewingIcon.setVisibility(View.INVISIBLE);
					sellPriceText.setVisibility(View.VISIBLE);
					mapMarkIcon.setVisibility(View.VISIBLE);
					mapDistText.setVisibility(View.VISIBLE);
					nameText.setText(estateUser.getGname());
					applyMarks(estateUser, 1);

					// A price of 0 shows the fixed text label; otherwise the number gets the
					// ten-thousand suffix, e.g. 120 becomes "120万".
					if (estateUser.getPrice() == 0) {
						sellPriceText.setText("面议");
					} else {
						sellPriceText.setText(estateUser.getPrice() + "万");
					}
					sellPriceText.setMinimumWidth(minPriceWidth);
					sellPriceText.setMinWidth(minPriceWidth);

					// A floor of "0" means none and clears the text; any other value goes through
					// AppUtil.formatFloor.
					String floor = "0";
					if(estateUser!=null){
						floor = estateUser.getFloor();
					}

					if(floorText != null) {
						if(floorText != null && !floor.equals("0")){
							floor = AppUtil.formatFloor(floor);
							floorText.setText(floor);
						}else{
							floorText.setText("");
						}
					}
					centerLeftText.setText(""+estateUser.getUname());
					// Address is dname, then a space and aname when aname is non-empty.
					String addrs = estateUser.getDname();

					if(estateUser.getAname()!=null && !estateUser.getAname().equals("")){
						addrs +=  " " + estateUser.getAname();
					}

					addressText.setText(addrs);

					// Distance shows only when the "Neighborhoodis" preference is on and the user
					// has a non-empty distance; otherwise the distance and its map marker are both
					// hidden.
					boolean isDist = AppUtil.getBooleanPref(MainService.getAppContext(), "Neighborhoodis", false);
					if(estateUser.getEdist()!=null &&  !estateUser.getEdist().equals("") && isDist){
						mapDistText.setText("" + estateUser.getEdist());
					}else{
						mapDistText.setVisibility(View.INVISIBLE);
						mapMarkIcon.setVisibility(View.INVISIBLE);
					}

					// When the name text measured in pixels exceeds maxNameWidth, the distance is
					// limited to maxDistWidth; otherwise it may grow to 200 px.
					if(centerLeftText.getPaint().measureText(centerLeftText.getText().toString()) >maxNameWidth){   //判断一下centername的长度
						mapDistText.setMaxWidth(maxDistWidth);
					}else{
						mapDistText.setMaxWidth(200);
					}

					BaseInfo.Unit unit = BaseInfoCache.getUnit(estateUser.getUnitid());
					String un = "";
					if(unit != null){
						un = unit.getName();
					}
					// Area is cast to int, dropping the fraction. Example: unit "U" and area 89.7
					// give "U  89㎡".
					bottomLeftText.setText(un + String.format("  %d", (int)estateUser.getArea()) + "㎡");
					// These checks only turn icons on; the INVISIBLE resets above clear them for
					// users without the flag. The five-year check can show that tag even when sell
					// flag 3 is zero.
					if(estateUser.getIsnewer() ==1){
						newUserIcon.setVisibility(View.VISIBLE);
					}
					if(estateUser.getFull5years() == 1){
						sellFiveYearMark.setVisibility(View.VISIBLE);
					}
					// The viewing icon appears if the visit date or either visit time is
					// non-empty.
					if(AppUtils.isNotEmpty(estateUser.getVisitdate())||AppUtils.isNotEmpty(estateUser.getVisittime1())||AppUtils.isNotEmpty(estateUser.getVisittime2())){
						viewingIcon.setVisibility(View.VISIBLE);
					}
					
					try {
						Thread.sleep(10);
					} catch (Exception e) {
					}
					loadAvatar(estateUser, position, mainIcon, avatarText);
				}
				
				// Uid 1000 gets the fixed service-centre address and blank price and address text.
				if(estateUser.getUid() ==1000){
					contactsNameText.setText(""+estateUser.getUname());
					contactsAddressText.setText("示例置业服务中心");
					sellPriceText.setText("");
					addressText.setText("");
				}
				// Both colours are set so a red name from an earlier bind returns to black for uid
				// 2000 and above.
				if(estateUser.getUid()<2000){
					contactsNameText.setTextColor(Color.RED);
				}else{
					contactsNameText.setTextColor(Color.BLACK);
				}
			}else if (estateUser != null && tabType == 1) {//通讯录

				// Contacts layout: mainIcon is hidden, and tabType 1 makes loadPicture target
				// contactsIcon.
				hintText.setVisibility(View.GONE);
				sellLayout.setVisibility(View.GONE);
				contactsLayout.setVisibility(View.VISIBLE);
				buyIconLayout.setVisibility(View.GONE);
				buyLayout.setVisibility(View.GONE);
				sellRelativeLayout.setVisibility(View.GONE);

				mainIcon.setVisibility(View.GONE);
				contactsNameText.setText(estateUser.getUname());
				String addrs = estateUser.getDname() + "·" + estateUser.getAname();
				contactsAddressText.setText(addrs);
				// Same uid 1000 and uid 2000 rules as in the buyer and seller branches.
				if(estateUser.getUid() ==1000){
					contactsNameText.setText(""+estateUser.getUname());
					contactsAddressText.setText("示例置业服务中心");
					sellPriceText.setText("");
					addressText.setText("");
				}
				if(estateUser.getUid()<2000){
					contactsNameText.setTextColor(Color.RED);
				}else{
					contactsNameText.setTextColor(Color.BLACK);
				}

				loadAvatar(estateUser, position, contactsIcon, contactsAvatarText);
			}else{
				
				// No user: every content view is hidden and the row shows a hint whose first line
				// says whether results above were found, followed by a line about further
				// recommendations.
				hintText.setVisibility(View.INVISIBLE);
				mainIcon.setVisibility(View.INVISIBLE);
				buyIconLayout.setVisibility(View.INVISIBLE);
				sellLayout.setVisibility(View.GONE);
				sellRelativeLayout.setVisibility(View.GONE);
				contactsLayout.setVisibility(View.GONE);
				
				nameText.setVisibility(View.INVISIBLE);
				priceRangeText.setVisibility(View.INVISIBLE);
				centerLeftText.setVisibility(View.INVISIBLE);
				addressText.setVisibility(View.INVISIBLE);
				bottomLeftText.setVisibility(View.INVISIBLE);
				bottomRightText.setVisibility(View.INVISIBLE);
				descText.setVisibility(View.INVISIBLE);
				
				buyOnlyText.setVisibility(View.INVISIBLE);
			    buyScienceText.setVisibility(View.INVISIBLE);
			    buyFiveYearText.setVisibility(View.INVISIBLE);
			    buySubwayText.setVisibility(View.INVISIBLE);
				intentText.setVisibility(View.INVISIBLE);
				layoutText.setVisibility(View.INVISIBLE);
				buyerNameText.setVisibility(View.INVISIBLE);
				
				sellPriceText.setVisibility(View.INVISIBLE);
				newUserIcon.setVisibility(View.INVISIBLE);
				sellFiveYearMark.setVisibility(View.INVISIBLE);
				viewingIcon.setVisibility(View.INVISIBLE);
				mapMarkIcon.setVisibility(View.INVISIBLE);
				mapDistText.setVisibility(View.INVISIBLE);
				
				((Integer) values.get("type")).intValue();
				String hintStr = "";
				// Unboxing throws if "hasup" is absent, so callers must supply it for hint rows.
				boolean hasup = (Boolean) values.get("hasup");
				if(hasup){
					hintStr += "以上买家" + "为搜索结果\n";
				}else{
					hintStr += "暂时没找到您搜索的" + "买家信息\n";
				}
				
				hintStr += "下面根据搜索选项为您推荐的更多" + "买家";
				hintText.setText(hintStr);
				hintText.setVisibility(View.VISIBLE);
				
			}
		}
	}

	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener plistener, View.OnClickListener callPhoneListener,
			View.OnClickListener toPhoneListener) {

	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setShelved(boolean shelved) {
	}
	
	/**
	 * Decodes only the image header (inJustDecodeBounds) to check that the file is a readable
	 * bitmap without allocating pixels. On success returns true and touches no view. On failure
	 * returns false after a fallback: pic_default when mainIcon is visible, otherwise the
	 * no-picture background plus initials built as in loadAvatar. The callbacks draw the file only
	 * on true.
	 */
	public boolean checkImageFile(String filePath,ImageView imageview,TextView textview) {  
		boolean ret;  
		BitmapFactory.Options opts = null;  
		if (opts == null) {  
			opts = new BitmapFactory.Options();  
		}  
		opts.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(filePath, opts);  
		// decodeFile leaves outWidth and outHeight at -1 when it can't decode the file.
		if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {  
			if (mainIcon.getVisibility() == View.VISIBLE) {//表示是经纪人或者是 用户的标示
				imageview.setImageResource(R.drawable.pic_default);
				ret = false;  
			} else if(estateUser!=null){//用户的个人图标
				imageview.setImageResource(R.drawable.buy_no_pictures);
				if(estateUser.getUname()!=null && !estateUser.getUname().equals("")){
					if(estateUser.getUname().trim().length() >1){
						String avatarStr = "";
						avatarStr = estateUser.getUname().trim().substring(0, 2).toUpperCase();
						int length = avatarStr.getBytes().length;

						//6个字节即两个中文字符，只显示第一个
						if(length == 6){
							if(avatarStr!=null && !avatarStr.equals("")){
								avatarStr = avatarStr.substring(0, 1);
								textview.setVisibility(View.VISIBLE);
								textview.setText(avatarStr);
							}
						}else if (length == 2) {
							if(avatarStr!=null && !avatarStr.equals("")){
								textview.setVisibility(View.VISIBLE);
								textview.setText(avatarStr);
							}
						}else if(avatarStr!=null && !avatarStr.equals("")){
							avatarStr = avatarStr.substring(0, 1);
							textview.setVisibility(View.VISIBLE);
							textview.setText(avatarStr);
						}
					}else{
						String avatarStr = estateUser.getUname().trim().toUpperCase();
						textview.setVisibility(View.VISIBLE);
						textview.setText(avatarStr);
					}
				}
			}
			ret = false;  
		} else {  
			ret = true;  
		}  
		return ret;  
	}  
}

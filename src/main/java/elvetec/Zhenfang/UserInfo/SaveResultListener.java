/*
 * Handles the result of saving the estate form. It first re-attaches the activity as click
 * listener of the buy and sell add buttons. On success it copies each set estateForm field into
 * purposeInfo, either into the detail at detailIndex or into a new detail, and saves. It then
 * opens the listings or intention screen by role, sets the listings flag and finishes. On failure
 * it only finishes. Either way it then flips editMode and refreshes the view for it.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.Setting.MyListingsActivity;

import java.util.ArrayList;
import java.util.List;

class SaveResultListener implements ResultCallback {
	final MyInfoActivity3_1 activity;

	SaveResultListener(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object t) {
		// The result must be a Boolean; its value decides which branch runs below.
		boolean saved = ((Boolean) t).booleanValue();
		if(activity.buyAddButton!=null){
			activity.buyAddButton.setOnClickListener(activity);
		}
		if(activity.sellAddButton!=null){
			activity.sellAddButton.setOnClickListener(activity);
		}
		if(saved){
			// The existing detail is updated only when purposeInfo has a detail at detailIndex and
			// estateForm is set; otherwise the else branch builds a new detail.
			if(activity.purposeInfo != null&&activity.purposeInfo.getDetail()!=null
					&&activity.purposeInfo.getDetail().size()>0
					&&activity.detailIndex<activity.purposeInfo.getDetail().size()
					&&activity.estateForm!=null){
				// An id above -2 counts as set, so -1 is still copied, while -2 or lower leaves
				// the stored id and name untouched; each id field below uses the same threshold.
				if(activity.estateForm.cityId>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCid(activity.estateForm.cityId);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCname(activity.estateForm.cityName);
				}
				if(activity.estateForm.districtId>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDid(activity.estateForm.districtId);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDname(activity.estateForm.districtName);
				}
				if(activity.estateForm.areaId>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAid(activity.estateForm.areaId);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAname(activity.estateForm.areaName);
				}
				if(activity.estateForm.gardenId>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGid(activity.estateForm.gardenId);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGname(activity.estateForm.gardenName);
				}
				
				// The second group of city, district, area and garden fields follows the same rule
				// with its own ids and names.
				if(activity.estateForm.cityId2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCid2(activity.estateForm.cityId2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCname2(activity.estateForm.cityName2);
				}
				if(activity.estateForm.districtId2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDid2(activity.estateForm.districtId2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDname2(activity.estateForm.districtName2);
				}
				if(activity.estateForm.areaId2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAid2(activity.estateForm.areaId2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAname2(activity.estateForm.areaName2);
				}
				if(activity.estateForm.gardenId2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGid2(activity.estateForm.gardenId2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGname2(activity.estateForm.gardenName2);
				}
				
				// unitId and area use the same -2 threshold, while floor, face and desc are copied
				// whenever they are non-null, even if empty.
				if(activity.estateForm.unitId>-2)
					activity.purposeInfo.getDetail().get(activity.detailIndex).setUnitid(activity.estateForm.unitId);
				if(activity.estateForm.floor !=null)
					activity.purposeInfo.getDetail().get(activity.detailIndex).setFloor(activity.estateForm.floor);
				if(activity.estateForm.area>-2.0F)
					activity.purposeInfo.getDetail().get(activity.detailIndex).setArea(activity.estateForm.area);
				if(activity.estateForm.face!=null)
					activity.purposeInfo.getDetail().get(activity.detailIndex).setFace(activity.estateForm.face);
				if(activity.estateForm.desc !=null)
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDesc(activity.estateForm.desc);
				
				activity.purposeInfo.save();
			}else{
				// The new detail gets only the fields passing the same checks; the rest keep
				// UserDetail's own defaults.
				UserPurposeInfo.UserDetail detail = new UserPurposeInfo.UserDetail();
				if(activity.estateForm.cityId>-2){
					detail.setCid(activity.estateForm.cityId);
					detail.setCname(activity.estateForm.cityName);
				}
				if(activity.estateForm.districtId>-2){
					detail.setDid(activity.estateForm.districtId);
					detail.setDname(activity.estateForm.districtName);
				}
				if(activity.estateForm.areaId>-2){
					detail.setAid(activity.estateForm.areaId);
					detail.setAname(activity.estateForm.areaName);
				}
				if(activity.estateForm.gardenId>-2){
					detail.setGid(activity.estateForm.gardenId);
					detail.setGname(activity.estateForm.gardenName);
				}
				
				if(activity.estateForm.cityId2>-2){
					detail.setCid2(activity.estateForm.cityId2);
					detail.setCname2(activity.estateForm.cityName2);
				}
				if(activity.estateForm.districtId2>-2){
					detail.setDid2(activity.estateForm.districtId2);
					detail.setDname2(activity.estateForm.districtName2);
				}
				if(activity.estateForm.areaId2>-2){
					detail.setAid2(activity.estateForm.areaId2);
					detail.setAname2(activity.estateForm.areaName2);
				}
				if(activity.estateForm.gardenId2>-2){
					detail.setGid2(activity.estateForm.gardenId2);
					detail.setGname2(activity.estateForm.gardenName2);
				}
				
				if(activity.estateForm.unitId>-2)
					detail.setUnitid(activity.estateForm.unitId);
				if(activity.estateForm.floor !=null)
					detail.setFloor(activity.estateForm.floor);
				if(activity.estateForm.area>-2.0F)
					detail.setArea(activity.estateForm.area);
				if(activity.estateForm.face!=null)
					detail.setFace(activity.estateForm.face);
				if(activity.estateForm.desc !=null)
					detail.setDesc(activity.estateForm.desc);
				// A fresh list is given to setDetail and the new detail is added through
				// getDetail, so the detail list holds this one entry before save.
				List<UserPurposeInfo.UserDetail> details = new ArrayList<UserPurposeInfo.UserDetail>();
				activity.purposeInfo.setDetail(details);
				activity.purposeInfo.getDetail().add(detail);
				activity.purposeInfo.save();
			}
			// Roles 1 and 2 open MyListingsActivity and roles 0 and 3 open MyIntention; any other
			// role opens neither but still sets the flag and finishes.
			if(activity.userRole == 2||activity.userRole == 1){
				activity.startActivity(new Intent(activity, MyListingsActivity.class));
			}else if(activity.userRole == 3||activity.userRole == 0){
				activity.startActivity(new Intent(activity, MyIntention.class));
			}
			MainService.setIslistingsIntent(true);
			activity.finish();
		}else{
			activity.finish();
		}
		// These lines run after finish() in both branches, since finish() only requests the close
		// and returns.
		activity.editMode = (!activity.editMode);
		activity.refreshForMode(activity.editMode);
	}
}

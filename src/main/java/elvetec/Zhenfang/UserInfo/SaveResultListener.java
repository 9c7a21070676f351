package elvetec.Zhenfang.UserInfo;

import android.content.Intent;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.Setting.MyListingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the save result. It restores the add buttons, copies form fields into the selected
 * detail (or into a new one), saves, then opens the screen for the user's role and closes this
 * one.
 */
class SaveResultListener implements ResultCallback {
	final MyInfoActivity3_1 activity;

	SaveResultListener(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object t) {
		boolean saved = ((Boolean) t).booleanValue();
		// The add buttons get click handling back whatever the outcome.
		if(activity.buyAddButton!=null){
			activity.buyAddButton.setOnClickListener(activity);
		}
		if(activity.sellAddButton!=null){
			activity.sellAddButton.setOnClickListener(activity);
		}
		if(saved){
			if(activity.purposeInfo != null&&activity.purposeInfo.getDetail()!=null
					&&activity.purposeInfo.getDetail().size()>0
					&&activity.detailIndex<activity.purposeInfo.getDetail().size()
					&&activity.estateForm!=null){
				// Only values above -2 are copied. A value of -2 or lower leaves the stored field
				// unchanged.
				if(activity.estateForm.cid>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCid(activity.estateForm.cid);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCname(activity.estateForm.cname);
				}
				if(activity.estateForm.did>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDid(activity.estateForm.did);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDname(activity.estateForm.dname);
				}
				if(activity.estateForm.did>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAid(activity.estateForm.aid);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAname(activity.estateForm.aname);
				}
				if(activity.estateForm.did>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGid(activity.estateForm.gid);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGname(activity.estateForm.gname);
				}
				
				if(activity.estateForm.cid2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCid2(activity.estateForm.cid2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setCname2(activity.estateForm.cname2);
				}
				if(activity.estateForm.did2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDid2(activity.estateForm.did2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setDname2(activity.estateForm.dname2);
				}
				if(activity.estateForm.did2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAid2(activity.estateForm.aid2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setAname2(activity.estateForm.aname2);
				}
				if(activity.estateForm.did2>-2){
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGid2(activity.estateForm.gid2);
					activity.purposeInfo.getDetail().get(activity.detailIndex).setGname2(activity.estateForm.gname2);
				}
				
				if(activity.estateForm.unitId>-2)
					activity.purposeInfo.getDetail().get(activity.detailIndex).setUnitid(activity.estateForm.unitId);
				// A null string leaves the stored value unchanged.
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
				UserPurposeInfo.UserDetail detail = new UserPurposeInfo.UserDetail();
				if(activity.estateForm.cid>-2){
					detail.setCid(activity.estateForm.cid);
					detail.setCname(activity.estateForm.cname);
				}
				if(activity.estateForm.did>-2){
					detail.setDid(activity.estateForm.did);
					detail.setDname(activity.estateForm.dname);
				}
				if(activity.estateForm.did>-2){
					detail.setAid(activity.estateForm.aid);
					detail.setAname(activity.estateForm.aname);
				}
				if(activity.estateForm.did>-2){
					detail.setGid(activity.estateForm.gid);
					detail.setGname(activity.estateForm.gname);
				}
				
				if(activity.estateForm.cid2>-2){
					detail.setCid2(activity.estateForm.cid2);
					detail.setCname2(activity.estateForm.cname2);
				}
				if(activity.estateForm.did2>-2){
					detail.setDid2(activity.estateForm.did2);
					detail.setDname2(activity.estateForm.dname2);
				}
				if(activity.estateForm.did2>-2){
					detail.setAid2(activity.estateForm.aid2);
					detail.setAname2(activity.estateForm.aname2);
				}
				if(activity.estateForm.did2>-2){
					detail.setGid2(activity.estateForm.gid2);
					detail.setGname2(activity.estateForm.gname2);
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
				// Any existing detail list is replaced, so the new detail ends up alone at index
				// 0.
				List<UserPurposeInfo.UserDetail> details = new ArrayList<UserPurposeInfo.UserDetail>();
				activity.purposeInfo.setDetail(details);
				activity.purposeInfo.getDetail().add(detail);
				activity.purposeInfo.save();
			}
			// Roles 1 and 2 open MyListingsActivity, and roles 0 and 3 open MyIntention. Any other
			// role opens nothing, but the flag is still set and the activity still finishes.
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
		// editMode is toggled on both branches, after finish has been called.
		activity.editMode = (!activity.editMode);
		activity.refreshForMode(activity.editMode);
	}
}

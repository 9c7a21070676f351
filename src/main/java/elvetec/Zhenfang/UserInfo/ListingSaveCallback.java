/*
 * Completes a listing save. On success it writes the draft into the stored purpose info, either as
 * a new detail record or over the one at selectIndex, saves it, opens MyListingsActivity and
 * closes the editor; on failure it only closes the editor. On both paths the add button gets the
 * activity back as its click listener, and editMode is flipped before refreshAfterEdit runs. The
 * result must be a non-null Boolean, because it is unboxed directly.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.Setting.MyListingsActivity;

import java.util.ArrayList;

/**
 * 房源保存回调
 */
final class ListingSaveCallback implements ResultCallback {
	final BusinessEstateEditActivity activity;

	ListingSaveCallback(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(Object result) {
		boolean sucessed = ((Boolean) result).booleanValue();
		// Rebinding the listener before either branch means the button responds again whatever the
		// outcome.
		if (activity.sellAddButton != null)
			activity.sellAddButton.setOnClickListener(activity);
		if (sucessed) { // 保存成功
			// 把基本信息保存到缓存中
			if (activity.purposeInfo == null
					|| activity.purposeInfo.getDetail() == null
					|| activity.purposeInfo.getDetail().size() <= 0
					|| activity.selectIndex >= activity.purposeInfo.getDetail()
							.size() || activity.draft == null) {
				// 新的
				UserPurposeInfo.UserDetail detailInfo = new UserPurposeInfo.UserDetail();

				// A new record is built when no detail exists at selectIndex. Ids and the area are
				// copied only when above -2, so -2 or lower leaves the record's default; each name
				// goes with its id, e.g. cid 10 copies both cid and cityName, while cid -2 copies
				// neither.
				if (activity.draft.cid > -2) {
					detailInfo.setCid(activity.draft.cid);
					detailInfo.setCname(activity.draft.cityName);
				}
				if (activity.draft.did > -2) {
					detailInfo.setDid(activity.draft.did);
					detailInfo.setDname(activity.draft.districtName);
				}
				if (activity.draft.aid > -2) {
					detailInfo.setAid(activity.draft.aid);
					detailInfo.setAname(activity.draft.areaName);
				}
				if (activity.draft.gid > -2) {
					detailInfo.setGid(activity.draft.gid);
					detailInfo.setGname(activity.draft.gardenName);
				}

				// The second set of location fields, cid2 to gid2, follows the same rule.
				if (activity.draft.cid2 > -2) {
					detailInfo.setCid2(activity.draft.cid2);
					detailInfo.setCname2(activity.draft.cityName2);
				}
				if (activity.draft.did2 > -2) {
					detailInfo.setDid2(activity.draft.did2);
					detailInfo.setDname2(activity.draft.districtName2);
				}
				if (activity.draft.aid2 > -2) {
					detailInfo.setAid2(activity.draft.aid2);
					detailInfo.setAname2(activity.draft.areaName2);
				}
				if (activity.draft.gid2 > -2) {
					detailInfo.setGid2(activity.draft.gid2);
					detailInfo.setGname2(activity.draft.gardenName2);
				}

				if (activity.draft.unitId > -2)
					detailInfo.setUnitid(activity.draft.unitId);

				// Floor, face and desc are copied whenever they are non-null, so an empty string
				// is still copied.
				if (activity.draft.floor != null)
					detailInfo.setFloor(activity.draft.floor);

				if (activity.draft.area > -2)
					detailInfo.setArea(activity.draft.area);
				if (activity.draft.face != null)
					detailInfo.setFace(activity.draft.face);

				if (activity.draft.desc != null)
					detailInfo.setDesc(activity.draft.desc);

				ArrayList<UserPurposeInfo.UserDetail> reportList = new ArrayList<UserPurposeInfo.UserDetail>();
				// The record is appended to the detail list, which is created first if missing.
				if (activity.purposeInfo.getDetail() == null)
					activity.purposeInfo.setDetail(reportList);
				// Appending leaves earlier records and their indexes unchanged; the new record
				// takes the last index.
				activity.purposeInfo.getDetail().add(detailInfo);
				// save() runs after the append, so the new record is persisted together with the
				// list.
				activity.purposeInfo.save();
			} else {
				// Otherwise the record at selectIndex is updated in place under the same copy
				// rules; fields the draft leaves unset keep their stored values.
				if (activity.draft.cid > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setCid(activity.draft.cid);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setCname(activity.draft.cityName);
				}

				if (activity.draft.did > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setDid(activity.draft.did);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setDname(activity.draft.districtName);
				}

				if (activity.draft.aid > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setAid(activity.draft.aid);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setAname(activity.draft.areaName);
				}

				if (activity.draft.gid > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setGid(activity.draft.gid);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setGname(activity.draft.gardenName);
				}

				if (activity.draft.cid2 > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setCid2(activity.draft.cid2);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setCname2(activity.draft.cityName2);
				}

				if (activity.draft.did2 > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setDid2(activity.draft.did2);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setDname2(activity.draft.districtName2);
				}

				if (activity.draft.aid2 > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setAid2(activity.draft.aid2);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setAname2(activity.draft.areaName2);
				}

				if (activity.draft.gid2 > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setGid2(activity.draft.gid2);
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setGname2(activity.draft.gardenName2);
				}

				if (activity.draft.unitId > -2) {
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setUnitid(activity.draft.unitId);
				}

				if (activity.draft.floor != null)
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setFloor(activity.draft.floor);

				if (activity.draft.area > -2)
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setArea(activity.draft.area);
				if (activity.draft.face != null)
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setFace(activity.draft.face);

				if (activity.draft.desc != null)
					(activity.purposeInfo.getDetail().get(activity.selectIndex))
							.setDesc(activity.draft.desc);

				activity.purposeInfo.save();
			}

			// 转向我的房源页
			activity.startActivity(new Intent(activity,
					MyListingsActivity.class));
			MainService.setIslistingsIntent(true);
			activity.finish();
		} else { // 保存失败直接关闭
			activity.finish();
		}
		// finish() only asks for the activity to close, so these lines still run on both paths;
		// editMode is inverted and the refresh receives the new value.
		activity.editMode = !activity.editMode;
		activity.refreshAfterEdit(activity.editMode);
	}
}

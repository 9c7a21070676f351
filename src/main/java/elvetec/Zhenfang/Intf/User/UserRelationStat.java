/*
 * Fetches per-type relation counts from user_relation_stat.php and can reload such a result from a
 * JSON file. loadFromFile parses the file with Gson into a new instance of the same runtime class
 * and copies it into this one through Assign, so the list and the inherited result fields come
 * from the same parse. toString gives the Gson JSON of the whole object, including inherited
 * fields, which is the form loadFromFile reads.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfDebug;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.core.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 概述用户关注，粉丝，好友，黑名单的数量
 * 
 */
public class UserRelationStat extends VikIntfResult {

	public class Relation {

		// 概述中的记录总数
		private int count;

		// 关注类型，取值范围为{关注，粉丝，好友，黑名单}
		private int relation;

		public int getCount() {
			return count;
		}

		public int getRelation() {
			return relation;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setRelation(int relation) {
			this.relation = relation;
		}
	}

	// 关注列表
	private ArrayList<Relation> list;

	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			UserRelationStat NewTask = new UserRelationStat();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_relation_stat.php", params, cb);
		}
	}

	/*
	 * 来自VikIntfResult的方法，以下同
	 */

	protected boolean Assign(UserRelationStat obj) {
		// A null parse result leaves this object untouched and reports failure. Otherwise the list
		// reference is shared with obj, not copied, before the inherited fields are taken over.
		if(obj==null){
			return false;
		}else{
			this.list = obj.list; 
			super.Assign(obj);
			return true;
		}		
	}

	public ArrayList<Relation> getList() {
		return list;
	}

	@Override
	public boolean loadFromFile(String filename) {
		String content;
		UserRelationStat t;
		try {
			content = DeviceInfo.readFile(filename);
			// An empty file skips parsing and falls through to return false.
			if (!"".equals(content)) {
				IntfDebug.Log(".UserRelationStat", content);
				Gson g = new Gson();
				t = g.fromJson(content, this.getClass());
				return Assign(t);
			}
		} catch (JsonSyntaxException e) {
			// Syntax Error, Delete file
			IntfDebug.printStackTrace(e);
			try {
				File f = new File(filename);
				// A file that is not valid JSON is deleted so the next load does not hit the same
				// error. A refused delete is only logged, and the method still returns false.
				f.delete();
			} catch (SecurityException e1) {
				IntfDebug.printStackTrace(e1);
			}
		}
		return false;
	}

	public void setList(ArrayList<Relation> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		Gson g = new Gson();
		return g.toJson(this);
	}
}

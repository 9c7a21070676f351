package elvetec.Zhenfang.dialrecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import elvetec.Zhenfang.AppUtils;

/**
 * Records outgoing dials in a local SQLite table and checks a daily limit. Each public call opens
 * its own SQLiteHelper through openDatabase and closes it before returning. openDatabase creates
 * the DIAL_RECORD table and its two indexes if they are missing. Dates are stored as yyyyMMdd
 * strings, so the limit only counts rows from the same calendar day.
 */
public class DialRecordManager {

	
	public static long recordDial(Context paramContext, int myId, int targetId) {
        final long result;
        // A target of zero or less is not recorded and returns 0. A null context returns -1;
        // otherwise the row id from insert is returned.
        if (targetId <= 0) { 
        	result = 0;
        } else {
        	SQLiteHelper dbHelper = openDatabase(paramContext);
            if (dbHelper == null) {
                result = -1;
            } else {
            	String currentTime = AppUtils.formatCurrentTime("yyyyMMdd");
            	ContentValues values = new ContentValues();
            	values.put("FMYID", Integer.valueOf(myId));
                values.put("FTARGETID", Integer.valueOf(targetId));
                values.put("FTIME", currentTime);
            	
                result = dbHelper.insert("DIAL_RECORD", null, values);
                dbHelper.close();
            }
        }
        return result;
	}
	
	
	private static SQLiteHelper openDatabase(Context paramContext) {
        SQLiteHelper helper;
        if (paramContext == null) {
        	helper = null;
        } else {
        	helper = new SQLiteHelper(paramContext);
        	// IF NOT EXISTS makes running these statements on every open harmless once the table
        	// and indexes exist.
        	helper.execute("CREATE TABLE IF NOT EXISTS DIAL_RECORD (fid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  UNIQUE, FMYID INTEGER, FTARGETID INTEGER, FTIME VARCHAR);");
        	helper.execute("CREATE INDEX IF NOT EXISTS idx_DIAL_RECORD_1 ON DIAL_RECORD(FMYID);");
        	helper.execute("CREATE INDEX IF NOT EXISTS idx_DIAL_RECORD_2 ON DIAL_RECORD(FTARGETID);");
        }
        return helper;
    }
	
	/**
	 * 判断今天已拨打的其他人数是否达到3人
	 */
	public static boolean isDialLimitReached(final Context paramContext, int myid, final int targetid) {
		boolean reached = false;
		SQLiteHelper dbhelper = openDatabase(paramContext);
		if(dbhelper != null) {
			String currentTime = AppUtils.formatCurrentTime("yyyyMMdd");
			int count = 0;
			// Grouping by FMYID and FTARGETID leaves one row per distinct other person dialed
			// today, with the current target excluded. For example, dials to 5, 5 and 9 give a
			// count of 2 for target 8.
			Cursor c = dbhelper.query("SELECT COUNT(*) as fcount from " +
						"(SELECT * FROM DIAL_RECORD WHERE FMYID = " + myid + 
						" and FTIME = '"+ currentTime + 
						"' and FTARGETID != " +targetid + 
						" GROUP BY FMYID, FTARGETID)", null);
			if(c != null && c.getCount() > 0) {
				c.moveToPosition(0);
				int fcount = c.getColumnIndex("fcount");
				count = c.getInt(fcount);
				// Three or more distinct other people today reaches the limit. A null context or
				// an empty result reports false.
				if(count >= 3) {
					reached = true;
				}
			}
			if(c != null) {
				c.close();
			}
			dbhelper.close();
		}
		return reached;
	}
}

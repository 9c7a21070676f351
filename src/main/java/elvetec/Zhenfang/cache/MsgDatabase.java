package elvetec.Zhenfang.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Msg.MsgObject;
import elvetec.Zhenfang.Intf.Msg.MsgType;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.dialrecord.SQLiteHelper;

import java.util.ArrayList;

/**
 * Keeps each user's chat history in its own table, msg_records_<uid>, plus one shared user_hide
 * table listing peers left out of the conversation list. Every method opens a helper, does one
 * operation and closes it again.
 */
public class MsgDatabase {
    /**
     * Returns null for a uid of 0 or below, so every caller does nothing and returns its default.
     * The table and its three indexes are created on every call; "if not exists" makes the repeat
     * harmless.
     */
    private static SQLiteHelper openMsgDb(Context context, int myuid) {
        if (myuid <= 0) {
            return null;
        }

        String dbTable = tableName(context, myuid);

        String sql = "create table if not exists " + dbTable + "("
                + "seqid  INTEGER, rid INTEGER,type INTEGER, "
                + "ffrom INTEGER, fto INTEGER, ftoname TEXT, time TEXT, content TEXT,attch TEXT,uname TEXT,state INTEGER);";

        SQLiteHelper helper = new SQLiteHelper(context);
        helper.execute(sql);

        String execSql = "create index if not exists idx_" + dbTable + "_1"
                + " on " + dbTable + "(time);";
        helper.execute(execSql);
        execSql = "create index if not exists idx_" + dbTable + "_2"
                + " on " + dbTable + "(seqid);";
        helper.execute(execSql);
        execSql = "create index if not exists idx_" + dbTable + "_3"
                + " on " + dbTable + "(rid);";
        helper.execute(execSql);

        return helper;
    }


    /**
     * A uid of 0 falls back to the stored login uid. Example: uid 42 gives msg_records_42.
     */
    private static String tableName(Context context, int myuid) {
        if (myuid == 0) {
            myuid = AppUtil.getIntPrefOrNone(context, AppUtil.uidKey);
        }

        String str = "msg_records_" + myuid;

        return str;
    }

    /**
     * Only makes sure user_hide exists; message tables are created on demand by openMsgDb.
     */
    public MsgDatabase(Context context) {
        createHideTable(context);
    }

    /**
     * Returns the new row id, or -1 when the uid is 0 or below or the insert fails. Incoming rows
     * are normalised before they are stored; outgoing rows keep the recipient and state the caller
     * gave.
     */
    public static long insertMsg(Context context, int myuid,
                                 MsgObject mobj) {

        long result = -1;
        Logger.logInfo(".MsgData", "[20130605]insertMsg.mobj=" + mobj.toString());
        SQLiteHelper helper = openMsgDb(context, myuid);

        if (helper != null) {
            ContentValues values = new ContentValues();
            values.put("seqid", mobj.getSeqid());
            values.put("rid", mobj.getRid());
            values.put("type", mobj.getType());

            values.put("ffrom", mobj.getFrom());
            // An incoming row is stored with fto set to the owner's uid, because the unread counts
            // filter on fto equal to the owner.
            if(mobj.getFrom()==myuid) {
                values.put("fto", mobj.getTo());
                values.put("state", mobj.getState());
            } else {
                values.put("fto", myuid);
                if(AppUtils.isNotEmpty(mobj.getAttch()) && mobj.getAttch().endsWith(".amr"))
                    values.put("state", 4); //4:来自服务器，未读，语音，
                else
                    values.put("state", -1); //-1:来自服务器，未读，
            }
            values.put("ftoname", mobj.getToname());
            values.put("time", mobj.getTime());
            values.put("content", mobj.getContent());
            values.put("attch", mobj.getAttch());
            values.put("uname", mobj.getUname());

            result = helper.insert(tableName(context, myuid),
                    null, values);


            // Only a type 6 message that was stored successfully is also copied to NewsCache.
            if (result != -1) {
                if (mobj.getType() == MsgType.HOUSE_NEWS) {
                    NewsCache.saveNews(context, mobj);
                }
            }
            helper.close();
        }

        return result;
    }

    /**
     * fuid is the primary key, so a uid appears at most once. Returns null without a context.
     */
    private static SQLiteHelper createHideTable(Context context) {
        if(context==null) return null;
        String tn = "user_hide";
        SQLiteHelper helper = new SQLiteHelper(context);
        String sql1 = "create table if not exists " + tn + "( "
                + "fuid INTEGER PRIMARY KEY);";
        helper.execute(sql1);

        String execSql = "create index if not exists idx_" + tn + "_1"
                + " on " + tn + "(fuid);";
        helper.execute(execSql);

        return helper;
    }

    /**
     * Returns one page of rows below maxRowid, optionally limited to one peer in either direction;
     * a peerUserID of 0 means all peers. Returns null when the uid is 0 or below or the query
     * returns no cursor.
     */
    public static ArrayList<MsgObject> queryMsgsBefore(Context context, int myUid, int peerUserID, long maxRowid, int limit) {
        ArrayList<MsgObject> msgs = null;

        SQLiteHelper helper = openMsgDb(context, myUid);

        if (helper != null) {
            String where = " where 1=1 ";
            if (maxRowid > 0) {
                where += " and rowid<" + maxRowid;
            }

            if (peerUserID != 0)
                where += " and (ffrom=" + peerUserID + " or fto=" + peerUserID + ") ";


            // Takes the newest rows first so that limit keeps the most recent ones.
            String sql = "select rowid,* from " + tableName(context, myUid) + where + " order by rowid desc limit "+limit;
            // For the first page (maxRowid of 0 or below) the rows are re-sorted oldest first.
            // Later pages stay newest first.
            if(maxRowid<=0)
                sql = "select rowid,* from ("+sql+") a order by a.rowid asc ";
            Logger.logInfo(".MsgData", sql);

            Cursor cursor = helper.query(sql, null);

            if (cursor != null) {
                msgs = new ArrayList<MsgObject>();
                String prevTime = null;
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    MsgObject item = new MsgObject();
                    item.setRowid(cursor.getLong(cursor.getColumnIndex("rowid")));

                    item.setSeqid(cursor.getInt(cursor.getColumnIndex("seqid")));
                    item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    item.setFrom(cursor.getInt(cursor.getColumnIndex("ffrom")));
                    item.setTo(""+cursor.getInt(cursor.getColumnIndex("fto")));
                    item.setToname(cursor.getString(cursor.getColumnIndex("ftoname")));
                    item.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    item.setAttch(cursor.getString(cursor.getColumnIndex("attch")));
                    item.setUname(cursor.getString(cursor.getColumnIndex("uname")));
                    item.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    item.setRid(cursor.getInt(cursor.getColumnIndex("rid")));

                    String thisTime = cursor.getString(cursor.getColumnIndex("time"));
                    // The first row always shows its time. A later row hides it when it is within
                    // 10 minutes of the last row that showed one; prevTime only moves when a time
                    // is shown. Example: 10:00, 10:04, 10:08 and 10:12 give shown, hidden, hidden,
                    // shown.
                    if (AppUtils.minutesBetween(thisTime, prevTime) <= 10 && i !=0) {
                        item.setShowTime(false);
                    } else {
                        prevTime = thisTime;
                        item.setShowTime(true);
                    }


                    msgs.add(item);
                }
            }

            if (cursor != null) cursor.close();
            helper.close();
        }

        return msgs;
    }

    /**
     * Returns rows above maxRowid, oldest first, all with the same showTime. With a peer, only
     * messages from that peer to the owner match, unlike queryMsgsBefore, which matches both
     * directions.
     */
    public static ArrayList<MsgObject> queryMsgsAfter(Context context, int myUid, int peerUserID, long maxRowid, boolean showTime) {
        ArrayList<MsgObject> msgs = null;

        SQLiteHelper helper = openMsgDb(context, myUid);

        if (helper != null) {
            String where = " where 1=1 ";
            if (maxRowid > 0) {
                where += " and rowid>" + maxRowid;
            }

            if (peerUserID != 0)
                where += " and (ffrom=" + peerUserID+" and fto="+myUid + ") ";

            String sql = "select rowid,* from " + tableName(context, myUid) + where + " order by rowid";

            Cursor cursor = helper.query(sql, null);


            if (cursor != null) {
                msgs = new ArrayList<MsgObject>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    MsgObject item = new MsgObject();
                    item.setRowid(cursor.getLong(cursor.getColumnIndex("rowid")));

                    item.setSeqid(cursor.getInt(cursor.getColumnIndex("seqid")));
                    item.setFrom(cursor.getInt(cursor.getColumnIndex("ffrom")));
                    item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    item.setTo(""+cursor.getInt(cursor.getColumnIndex("fto")));
                    item.setToname(cursor.getString(cursor.getColumnIndex("ftoname")));
                    item.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    item.setAttch(cursor.getString(cursor.getColumnIndex("attch")));
                    item.setUname(cursor.getString(cursor.getColumnIndex("uname")));
                    item.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    item.setRid(cursor.getInt(cursor.getColumnIndex("rid")));


                    item.setShowTime(showTime);


                    msgs.add(item);
                }
            }

            if (cursor != null) cursor.close();
            helper.close();
        }

        return msgs;
    }

    /**
     * Moves every outgoing row from state 0 to state 2.
     */
    public static void markPendingSent(Context context, int myUid) {
        SQLiteHelper helper = openMsgDb(context, myUid);
        if (helper != null) {
            ContentValues values = new ContentValues();
            values.put("state", 2);
            String oldWhere = " ffrom=" + myUid + " and state=0";
            helper.update(tableName(context, myUid), values, oldWhere, null);
            helper.close();
        }
    }

    /**
     * Moves outgoing rows to fToUid from state 1 to state 3; rows in any other state are left
     * alone.
     */
    public static void markDelivered(Context context, int myUid, int fToUid) {
        SQLiteHelper helper = openMsgDb(context, myUid);
        if (helper != null) {
            ContentValues values = new ContentValues();
            values.put("state", 3);
            String oldWhere = "ffrom=" + myUid + " and fto = " + fToUid + " and state=1";
            helper.update(tableName(context, myUid), values, oldWhere, null);
            helper.close();
        }
    }

    /**
     * Matches on rid alone, so every row sharing that rid gets the new state and seqid.
     */
    public static void updateMsgState(Context context, int myUid, int rid, int seqid, String stime, int state) {
        SQLiteHelper helper = openMsgDb(context, myUid);
        if (helper != null) {
            Logger.logInfo(".MsgData", "[20130702]updateMsgInfo..."
                    +"rid="+rid
                    +",state="+state
                    +",myid="+myUid
                    );

            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("seqid", seqid);
            
            String oldWhere = "rid="+rid;

            helper.update(tableName(context, myUid), values, oldWhere, null);
            helper.close();
        }
    }

    private static SQLiteHelper getHideDb(Context context) {
        SQLiteHelper helper = createHideTable(context);
        return helper;
    }
    
    
    /**
     * Builds one row per peer. The peer set is the union of uids the owner wrote to and uids who
     * wrote to the owner, minus hidden uids, with duplicates removed. Each column comes from the
     * latest row involving that peer, and the list is ordered by that row, newest conversation
     * first.
     */
    public static ArrayList<MsgObject> queryConversations(Context context, int myuid) {
        ArrayList<MsgObject> users = null;

        SQLiteHelper helper = openMsgDb(context, myuid);
        
        if (helper != null) {
            String tbName = tableName(context, myuid);
            
            String sql = "select a.*"
        +", (select rowid from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as rowid"
    +", (select seqid from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as seqid"
    +", (select rid from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as rid"
    +", (select type from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as type"
    +", (select ffrom from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as ffrom"
    +", (select uname from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as uname"
    +", (select fto from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as fto"
    +", (select ftoname from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as ftoname"
    +", (select content from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as content"
    +", (select attch from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as attch"
    +", (select time from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as time"
    +", (select state from "+tbName+" where ffrom=a.fuser or fto = a.fuser order by rowid desc limit 1) as state"
    +", (select count(*) from "+tbName+" where ffrom=a.fuser and (state = -1 or state = 4) group by ffrom) as unreadcount"
        +" from ("
    +" select fto as fuser "
    + " from "+tbName+" where ffrom="+myuid+" and fuser not in(select fuid from user_hide) group by fto"
    +" union select ffrom as fuser "
       + " from "+tbName+" where fto="+myuid+" and fuser not in(select fuid from user_hide) group by ffrom "
    +") a order by rowid desc";
            
            Cursor cursor = helper.query(sql, null);

            if (cursor != null) {
                users = new ArrayList<MsgObject>();

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    Logger.logInfo(".MsgData", "[20130605]cursor="+cursor.toString());
                    MsgObject item = new MsgObject();
                    item.setRowid(cursor.getLong(cursor.getColumnIndex("rowid")));

                    item.setSeqid(cursor.getInt(cursor.getColumnIndex("seqid")));
                    item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    item.setFrom(cursor.getInt(cursor.getColumnIndex("ffrom")));

                    // The target is the peer (fuser), not fto, so it names the other party even
                    // when the last message was incoming.
                    item.setTo(""+cursor.getInt(cursor.getColumnIndex("fuser")));
                    item.setToname(cursor.getString(cursor.getColumnIndex("ftoname")));
                    item.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    item.setAttch(cursor.getString(cursor.getColumnIndex("attch")));
                    item.setUname(cursor.getString(cursor.getColumnIndex("uname")));

                    item.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    item.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
                    // unreadcount counts only the peer's incoming rows in state -1 or 4.
                    item.setUnreadCount(cursor.getInt(cursor.getColumnIndex("unreadcount")));

                    users.add(item);
                    Logger.logInfo(".MsgData", "[20130605]mobj="+item.toString());
                }
            }

            if (cursor != null) cursor.close();
            helper.close();
        }

        return users;
    }

    /**
     * fromuid selects the owner's table and readuid is the peer. Both unread states are cleared:
     * plain text goes from -1 to 3 and voice from 4 to 5, so voice rows stay distinguishable.
     */
    public static void markConversationRead(Context context, int fromuid, int readuid) {
        SQLiteHelper helper = openMsgDb(context, fromuid);
        if (helper != null) {
            ContentValues values = new ContentValues();

            values.put("state", 3);
            String oldWhere = "ffrom=" + readuid + " and state=-1";

            helper.update(tableName(context, fromuid), values, oldWhere, null);


            ContentValues values1 = new ContentValues();

            values1.put("state", 5); //audio
            String oldWhere1 = "ffrom=" + readuid + " and state=4";

            helper.update(tableName(context, fromuid), values1, oldWhere1, null);


            helper.close();
        }
    }

    /**
     * Marks peerUid's unread messages in myuid's table read and returns how many there were.
     */
    public static int markMessagesRead(Context context, int myuid, int peerUid) {
        int count = countUnreadFrom(context, myuid, peerUid);
        markConversationRead(context, myuid, peerUid);
        return count;
    }

    /**
     * Counts rows addressed to the owner in state -1 or 4 across all peers.
     */
    public static int countUnread(Context context, int myuid) {
        int count = 0;
        SQLiteHelper helper = openMsgDb(context, myuid);
        if (helper != null) {
            String sql = "select count(*) as FCOUNT from "
                    + tableName(context, myuid) + " where fto = " + myuid + " and ( state = -1 or state = 4)";

            Cursor cursor = helper.query(sql, null);

            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    count = cursor.getInt(cursor.getColumnIndex("FCOUNT"));
                }
            }
            if (cursor != null) cursor.close();
            helper.close();
        }
        return count;
    }
    
    /**
     * Reads fromuid's table and counts rows sent by myUid that are in state -1 or 4.
     */
    public static int countUnreadFrom(Context context, int fromuid, int myUid) {
        int count = 0;
        SQLiteHelper helper = openMsgDb(context, fromuid);
        if (helper != null) {
            String sql = "select count(*) as FCOUNT from "
                    + tableName(context, fromuid) + " where ffrom = " + myUid + " and ( state = -1 or state = 4 )";

            Cursor cursor = helper.query(sql, null);

            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    count = cursor.getInt(cursor.getColumnIndex("FCOUNT"));
                }
            }
            if (cursor != null) cursor.close();
            helper.close();
        }
        return count;
    }


    /**
     * Sets every row with this seqid to state 3.
     */
    public static void markStateBySeqid(Context context, int fromuid, int seqid) {
        SQLiteHelper helper = openMsgDb(context, fromuid);
        if (helper != null) {
            ContentValues values = new ContentValues();
            values.put("state", 3);
            String oldWhere = "seqid="+seqid;
            helper.update(tableName(context, fromuid), values, oldWhere, null);
            
            helper.close();
        }
    }

	
    /**
     * Returns the insert result, or -1 when there is no context.
     */
    public static long hideUser(Context context, int uid) {
        long id = -1;
        SQLiteHelper helper = getHideDb(context);
        if(helper==null) return id;
        if (helper != null) {
            ContentValues values = new ContentValues();

            values.put("fuid", uid);

            id = helper.insert("user_hide",
                    null, values);

            helper.close();
        }
        return id;
    }

    /**
     * Returns 0 when there is no match or the uid is 0 or below. Passing 0 as maxRowid to
     * queryMsgsBefore loads the newest page.
     */
    public static long findRowidBySeqid(Context context, int myuid, int seqid ) {
        long rowid = 0;
        SQLiteHelper helper = openMsgDb(context, myuid);

        if (helper != null) {
            String sql = "select rowid from "
                    + tableName(context, myuid) + " where seqid="+seqid+" limit 1";

            Cursor cursor = helper.query(sql, null);

            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToPosition(0);
                if(cursor.getColumnIndex("rowid")!=-1)
                    rowid = cursor.getLong(cursor.getColumnIndex("rowid"));
            }

            if (cursor != null) cursor.close();
            helper.close();
        }
        return rowid;
    }

    public static void unhideUser(Context context, int uid) {

        SQLiteHelper helper = getHideDb(context);
        if(helper==null) return;
        if (helper != null) {
            // Removing a uid that is not hidden deletes nothing.
            helper.delete("user_hide", "fuid=" + uid, null);
            helper.close();
        }

    }
    
public static void deleteBySeqid(Context context, int myuid, int seqid) {
    SQLiteHelper helper = openMsgDb(context, myuid);
    if (helper != null) {
        String oldWhere = "seqid="+seqid;

        helper.delete(tableName(context, myuid),
                oldWhere, null);

        helper.close();
    }
}
    
    /**
     * Deletes both directions of the conversation with that peer.
     */
    public static void deleteConversation(Context context, int myuid, int fto) {
        SQLiteHelper helper = openMsgDb(context, myuid);
        if (helper != null) {
				String oldWhere = "fto="+fto+" or ffrom="+fto;

            helper.delete(tableName(context, myuid),
                    oldWhere, null);

            helper.close();
        }
    }
}

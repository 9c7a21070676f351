/*
 * Keeps two caches: an in-memory recommended Search refreshed from the server, and a SQLite table
 * of news items parsed from message attachments. saveNews parses the attachment JSON into newsList
 * and writes one row per item, tagged with the current user id and a position marker. It then
 * schedules a delayed preload of the first item's large image. queryNews and deleteNews read and
 * remove rows under that same user id rule, and they and saveNews reach the table through
 * openNewsDb, which creates the table, indexes and fuid column on demand. fetchRecommendCached
 * serves the in-memory Search unless its status is missing or not 0, in which case it refetches.
 */
package elvetec.Zhenfang.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.google.gson.Gson;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.Intf.Msg.MsgObject;
import elvetec.Zhenfang.Intf.Msg.NewsObject;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.dialrecord.SQLiteHelper;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NewsCache {

   public static String recommendFilePath;
   static Search searchCache;
   /**
    * Starts at 0, so until it is set, a non-stale call sees an age of the whole epoch and takes
    * the over-5000 ms path.
    */
   static long lastCacheTime;
   static int currentSize;
   /**
    * saveNews resets both to 0, and currentIndex selects which parsed item's image is preloaded,
    * so that is always the first item.
    */
   static int currentIndex;
   /**
    * Holds the items parsed by the latest saveNews that got past the duplicate check; it is null
    * when the attachment parsed to null.
    */
   static List<NewsObject> newsList;


   static {
      // The Search is constructed from a fixed file in the app's private directory when the class
      // loads.
      recommendFilePath = String.valueOf(Utility.getPrivateDir()) + "/" + "house_recommend.list";
      searchCache = new Search(recommendFilePath);
      lastCacheTime = 0L;
      currentSize = 0;
      currentIndex = 0;
   }

   /**
    * Returns the rowid of any row with this sequence id, whatever its fuid, or 0 when none
    * matches; saveNews reads 0 as "not stored yet".
    */
   public static long getRowIdBySeq(Context context, int seqId) {
      long retVal = 0L;
      SQLiteHelper sqLiteHelper = new SQLiteHelper(context);
      String sql = "select rowid from " + getTableName() + " where fseqid=" + seqId + " limit 1";
      Cursor cursor = sqLiteHelper.query(sql, null);
      if(cursor != null && cursor.getCount() > 0) {
         cursor.moveToPosition(0);
         // getColumnIndex gives -1 for a missing column, so this guard leaves retVal at 0 rather
         // than reading index -1.
         if(cursor.getColumnIndex("rowid") != -1) {
            retVal = cursor.getLong(cursor.getColumnIndex("rowid"));
         }
      }

      if(cursor != null) {
         cursor.close();
      }

      sqLiteHelper.close();
      return retVal;
   }

   /**
    * Stores every item of the message's JSON attachment as a row and returns the last insert's
    * result. It returns -1 for a null message, for a sequence id already stored, or for an
    * attachment that parses to null.
    */
   public static long saveNews(Context context, MsgObject msg) {
      long ret = -1L;
      SQLiteHelper sqLiteHelper = openNewsDb(context);
      if(sqLiteHelper != null && msg != null) {
         long n1 = getRowIdBySeq(context, msg.getSeqid());
         // The duplicate check is by sequence id only, so a second delivery of the same seqid
         // writes nothing, even for another fuid.
         if(n1 > 0L) {
            // already stored for this sequence id
            sqLiteHelper.close();
            return ret;
         } else {
            int i = 0;

            currentIndex = 0;
            currentSize = 0;

            String str = msg.getAttch();
            Gson gson = new Gson();
            NewsListType newsListType = new NewsListType();
            // NewsListType carries the generic List<NewsObject> type that Gson needs; a null
            // attachment string yields null and goes to the else branch.
            newsList = gson.fromJson(str, newsListType.getType());
            if(newsList != null) {
               while(i < newsList.size()) {
                  NewsObject news = newsList.get(i);

                  ContentValues values = new ContentValues();
                  values.put("fseqid", Integer.valueOf(msg.getSeqid()));
                  values.put("fnid", Integer.valueOf(news.getNid()));
                  // The same rule sets fuid in queryNews and deleteNews: the cid setting when
                  // enabled, otherwise the fixed 99999999. Rows stored under one value are never
                  // seen through the other.
                  if(UserState.isSettingEnabled()) {
                     values.put("fuid", Integer.valueOf(UserState.getCidSetting()));
                  } else {
                     values.put("fuid", Integer.valueOf(99999999));
                  }

                  values.put("ftitle", news.getFtitle());
                  values.put("fcontent", news.getFcontent());
                  values.put("fimglarge", news.getImgLargeUrl());
                  values.put("fimgthumb", news.getImgThumbUrl());
                  values.put("ftime", msg.getTime());
                  // Position marker: three items get t, m, b; a single item gets s; two items get
                  // t, b.
                  if(i == 0 && newsList.size() != 1) {
                     values.put("fpos", "t");
                  } else if(newsList.size() == 1) {
                     values.put("fpos", "s");
                  } else if(newsList.size() == i + 1) {
                     values.put("fpos", "b");
                  } else {
                     values.put("fpos", "m");
                  }

                  // ret is overwritten on each pass, so the method returns the insert result of
                  // the last item only.
                  ret = sqLiteHelper.insert(getTableName(), (String)null, values);
                  ++i;
               }

               try {
                  // currentIndex is 0 here, so this is the first item. An empty parsed list makes
                  // get throw IndexOutOfBoundsException, which is caught below so the helper is
                  // still closed.
                  NewsObject news = newsList.get(currentIndex);
                  if(news != null && news.getImgLargeUrl() != null && !news.getImgLargeUrl().equals("")) {
                     preloadImage(news.getImgLargeUrl());
                  }

                  sqLiteHelper.close();
                  return ret;
               } catch (Exception e) {
                  sqLiteHelper.close();
                  return ret;
               }
            } else {
               sqLiteHelper.close();
               return ret;
            }
         }
      } else {
         return ret;
      }
   }

   public static Search fetchRecommend(List<NameValuePair> postData, VikIntfCallback callback) {
      // Always asks for a background refresh when the cache is older than the window.
      return fetchRecommendCached(postData, true, callback);
   }

   /**
    * Returns null and starts a server fetch when isStale is true; otherwise returns the cached
    * Search at once.
    */
   public static Search fetchRecommendCached(List<NameValuePair> postData, boolean refresh, VikIntfCallback callback) {
      if(isStale()) {
         fetchFromServer(postData, callback);
         return null;
      } else {
         // When the cache is older than 5000 ms, the callback first gets finish with extra -99,
         // and with refresh true it is also handed to the server fetch, so it can be called twice.
         // Within the window it gets extra 0 and no request is made.
         if(System.currentTimeMillis() - lastCacheTime > 5000L) {
            if(callback != null) {
               callback.finish(0, 0, Integer.valueOf(-99));
            }

            if(refresh) {
               fetchFromServer(postData, callback);
            }
         } else if(callback != null) {
            callback.finish(0, 0, Integer.valueOf(0));
         }

         return searchCache;
      }
   }

   /**
    * Runs idempotent create-table and create-index statements on every call and returns an open
    * helper that the caller must close.
    */
   private static SQLiteHelper openNewsDb(Context context) {
      String tableName = getTableName();
      String sql = "create table if not exists " + tableName + "(fid  INTEGER PRIMARY KEY, fnid INTEGER,fuid INTEGER,fseqid INTEGER,ftitle TEXT, fcontent TEXT, furl TEXT, fimgthumb TEXT, fimglarge TEXT, ftime TEXT, fpos TEXT,fextend1 INTEGER,fextend2 TEXT );";
      SQLiteHelper sqLiteHelper = new SQLiteHelper(context);
      sqLiteHelper.execute(sql);
      String sql1 = "create index if not exists idx_" + tableName + "_1 on " + tableName + "(fid);";
      sqLiteHelper.execute(sql1);
      String sql11 = "create index if not exists idx_" + tableName + "_2 on " + tableName + "(fseqid);";
      sqLiteHelper.execute(sql11);
      String sql111 = "create index if not exists idx_" + tableName + "_3 on " + tableName + "(fnid);";
      sqLiteHelper.execute(sql111);
      // The ALTER runs only when the stored table definition does not mention fuid; a table
      // created by the statement above already has it.
      if(!hasColumn(context, tableName, "fuid")) {
         String s = "ALTER TABLE " + tableName + " ADD fuid INTEGER;";
         sqLiteHelper.execute(s);
      }

      return sqLiteHelper;
   }

   /**
    * Stale means the cached Search has no status or a status v other than 0; a null cache is first
    * rebuilt from recommendFilePath.
    */
   public static boolean isStale() {
      if(searchCache == null) {
         searchCache = new Search(recommendFilePath);
      }

      return searchCache == null || searchCache.getStatus() == null || searchCache.getStatus().getV() != 0;
   }

   public static boolean hasColumn(Context context, String tableName, String columnName) {
      SQLiteHelper sqLiteHelper = new SQLiteHelper(context);
      // The LIKE '%name%' test runs on the table's CREATE statement text, so the name matches
      // anywhere in it, including inside a longer column name.
      String sql = "select * from sqlite_master where type=\'table\' and tbl_name=\'" + tableName + "\' and sql like \'%" + columnName + "%\'";
      Cursor cursor = sqLiteHelper.query(sql, null);
      boolean ret = cursor != null && cursor.getCount() > 0;
      if(cursor != null) {
         cursor.close();
      }
      sqLiteHelper.close();
      return ret;
   }

   public static void deleteNews(Context context, int seqId) {
      SQLiteHelper sqLiteHelper = openNewsDb(context);
      if(sqLiteHelper != null) {
         // Deletes only the rows for this sequence id under the current fuid rule, leaving other
         // users' copies in place.
         String where = (UserState.isSettingEnabled() ? new StringBuilder(String.valueOf(" fseqid = " + seqId + " and fuid =")).append(UserState.getCidSetting()).toString() : new StringBuilder(String.valueOf(" fseqid = " + seqId + " and fuid =")).append(99999999).toString());
         sqLiteHelper.delete(getTableName(), where, (String[])null);
         sqLiteHelper.close();
      }

   }

   /**
    * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
    * has one; Android throws otherwise. The download task runs 2000 ms later.
    */
   static void preloadImage(String url) {
      if(url != null && !url.equals("")) {
         Handler handler = new Handler();
         Runnable runnable = new ImageDownloadTask(url);
         handler.postDelayed(runnable, 2000L);
      }

   }

   private static void fetchFromServer(List<NameValuePair> postData, VikIntfCallback callback) {
      // The caller's callback is wrapped in SearchResultCallback and the request uses the
      // application context, not a caller-supplied one.
      Search.Do(MainService.getAppContext(), postData, new SearchResultCallback(callback));
   }

   /**
    * Returns null if the cursor is null, otherwise a list, possibly empty, of the current fuid's
    * rows ordered by ftime descending. Since ftime is TEXT, that order compares strings.
    */
   public static ArrayList<NewsObject> queryNews(Context context, int type) {
      ArrayList<NewsObject> newsObjects = null;
      SQLiteHelper sqLiteHelper = openNewsDb(context);
      if(sqLiteHelper != null) {
         String sql = "select * from " + getTableName() + " order by ftime desc";

         // The fuid filter applies the same rule used when rows are stored, so a user sees only
         // rows saved under that user's id.
         String where = (UserState.isSettingEnabled() ? "select * from " + getTableName() + " where fuid = " + UserState.getCidSetting() + " order by ftime desc" : "select * from " + getTableName() + " where fuid = " + 99999999 + " order by ftime desc");
         Logger.logInfo(".NewsData", where);

         Cursor cursor = sqLiteHelper.query(where, null);
         if(cursor != null) {
            newsObjects = new ArrayList<>();
            int i = 0;
            while(i < cursor.getCount()) {
               cursor.moveToPosition(i);
               NewsObject news = new NewsObject();
               news.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
               news.setFseqid(cursor.getInt(cursor.getColumnIndex("fseqid")));
               news.setNid(cursor.getInt(cursor.getColumnIndex("fnid")));
               news.setUid(cursor.getInt(cursor.getColumnIndex("fuid")));
               news.setFtitle(cursor.getString(cursor.getColumnIndex("ftitle")));
               news.setFcontent(cursor.getString(cursor.getColumnIndex("fcontent")));
               news.setImgLargeUrl(cursor.getString(cursor.getColumnIndex("fimglarge")));
               news.setImgThumbUrl(cursor.getString(cursor.getColumnIndex("fimgthumb")));
               news.setTime(cursor.getString(cursor.getColumnIndex("ftime")));
               news.setPos(cursor.getString(cursor.getColumnIndex("fpos")));
               newsObjects.add(news);
               i++;
            }
            cursor.close();
         }

         sqLiteHelper.close();
         return newsObjects;
      } else {
         return newsObjects;
      }
   }

   /**
    * The single table name shared by every statement in this class.
    */
   private static String getTableName() {
      return "news_info";
   }

}

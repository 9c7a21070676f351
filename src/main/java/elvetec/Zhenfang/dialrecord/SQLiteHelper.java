/*
 * Thin wrapper over a writable SQLiteDatabase obtained from DialDatabaseHelper. The constructor
 * opens the database at once, and every operation reopens it lazily if closeDatabase dropped it.
 * When built with a null context, insert returns -1, query returns null and the other operations
 * do nothing. close releases both the database and the helper.
 */
package elvetec.Zhenfang.dialrecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteHelper {

    private DialDatabaseHelper dbHelper = null;

    private SQLiteDatabase database = null;

    /**
     * Constructor
     */
    public SQLiteHelper(Context paramContext) {
        if (paramContext == null) {
            return;
        }
        this.dbHelper = new DialDatabaseHelper(paramContext);
        if (this.dbHelper != null) {
            this.database = this.dbHelper.getWritableDatabase();
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which itself gives -1 when the insert
     * fails. -1 is also returned when no helper is present.
     */
    public long insert(String paramString, String nullColumnHack, ContentValues values) {
    	long result = -1;
    	if(dbHelper == null) {
    		result = -1;
    	}
    	else {
    		if(database == null) {
    			database = dbHelper.getWritableDatabase();
    		}
    		result = database.insert(paramString, nullColumnHack, values);
    	}
        return result;        
    }
    
    /**
     * Query database
     * 
     * @param paramString
     *            a {@link java.lang.String} object.
     * @param paramObjects
     *            an array of {@link java.lang.String} objects.
     * @return a {@link Cursor} object.
     */
    public Cursor query(String paramString, String[] paramObjects) {
        Cursor cursor = null;
        if (this.dbHelper == null) {
            cursor = null;
        } else {
            if (this.database == null) {
                this.database = this.dbHelper.getWritableDatabase();
            }
            // The caller owns the returned cursor and must close it. paramObjects supplies values
            // for ? placeholders in paramString.
            cursor = this.database.rawQuery(paramString, paramObjects);
        }
        return cursor;
    }
    
    /**
     * Only the database is closed. The helper stays, so the next operation reopens the database
     * through getWritableDatabase.
     */
    public void closeDatabase() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    public void execute(String paramString) {
    	if(dbHelper == null) {
			return;
		}else {
			if(database == null) {
    			database = dbHelper.getWritableDatabase();
    		}
			database.execSQL(paramString);
		}
    }
    
    public void update(String table, ContentValues values,
            String whereClause, String[] whereArgs) {
    	if(dbHelper != null) {
    		if(database == null) {
    			database = dbHelper.getWritableDatabase();
    		}
    		// The affected row count is discarded, so callers cannot tell whether any row matched.
    		database.update(table, values, whereClause, whereArgs);
    	}   	
	}
    
    public void delete(String table, String whereClause, String[] whereArgs) {
    	if(dbHelper != null) {
    		if(database == null) {
    			database = dbHelper.getWritableDatabase();
    		}
    		database.delete(table, whereClause, whereArgs);
    	}   	
	}
    
    /**
     * After this dbHelper is null, so insert returns -1, query returns null and the other
     * operations do nothing.
     */
    public void close() {
        this.closeDatabase();
        if (this.dbHelper == null) {
            return;
        }
        this.dbHelper.close();
        this.dbHelper = null;
    }

}

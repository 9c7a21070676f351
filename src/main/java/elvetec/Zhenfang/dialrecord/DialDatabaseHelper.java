package elvetec.Zhenfang.dialrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database. Every table (chat records, news, dial records) is created by its
 * user on first use, so nothing is made here.
 */
public class DialDatabaseHelper extends SQLiteOpenHelper {

	public DialDatabaseHelper(Context context) {
		super(context, "zhenfang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Ships a prebuilt SQLite database as an app asset, copies it into the app's databases folder on
 * first use, and offers string-based helpers to query and change it. Callers run createDataBase
 * before reading, and it copies the asset only when the file is absent or fails the AppsResources
 * check. Query helpers return rows as String[][], and write helpers return 1 or 0, or a row id or
 * -1, instead of throwing. Most helpers close the connection they used before returning.
 */
package app.zenrevia.dev0002.library.Yt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class DatabaseYT extends SQLiteOpenHelper {
	/**
	 * Folder that holds the database file, ending in a slash so DB_NAME can be appended directly;
	 * it is set once in the constructor.
	 */
	private  String DB_PATH;
	private final String DB_NAME;

	/**
	 * Connection opened by openDataBase, separate from the one SQLiteOpenHelper manages; close()
	 * releases both.
	 */
	private SQLiteDatabase mDataBase;
	private Context mContext;

	/**
	 * Schema version passed to SQLiteOpenHelper; onCreate and onUpgrade do nothing, so the tables
	 * come only from the copied asset.
	 */
	private static final int DATABASE_VERSION = 1;


	public DatabaseYT(Context context) {
		this(context, "1y_database");
	}

	/** Another prebuilt asset database of the same kind, under its asset name. */
	protected DatabaseYT(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
		DB_NAME = name;
		// From API 17 the data directory is read from ApplicationInfo; earlier versions fall back
		// to the /data/data/<package> path.
		if (Build.VERSION.SDK_INT >= 17) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
		this.mContext = context;
	}

	/**
	 * Does nothing when checkDataBase already accepts the file, so it can run on every start; any
	 * exception is only logged.
	 */
	public void createDataBase() {
		try {
			boolean mDataBaseExist = checkDataBase();
			if (!mDataBaseExist) {
				// Opening and closing through the helper first makes SQLiteOpenHelper create the
				// databases folder and an empty file, so the FileOutputStream in copyDataBase has
				// a directory to write into; the copy then overwrites that file.
				this.getReadableDatabase();
				this.close();
				copyDataBase();
				Log.e("createDB", "createDatabase database created : " + DB_NAME);
			}
		} catch (Exception e) {
			Log.e("erCreateDataBase", "er : " + e);
		}
	}

	/**
	 * Any failure is logged and the file at the target path is removed, so a later
	 * createDataBase call copies it again.
	 */
	private void copyDataBase() {
		String path = "";
		try {
			InputStream mInput = mContext.getAssets().open(DB_NAME);
			path = DB_PATH + DB_NAME;
			OutputStream mOutput = new FileOutputStream(path);
			// The asset is streamed in 1024-byte chunks until read returns no more bytes.
			byte[] mBuffer = new byte[1024];
			int mLength;
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}
			mOutput.flush();
			mOutput.close();
			mInput.close();
		} catch (Exception e) {
			Log.e("copyDB", "er : " + e + " | path : " + path);
			new File(DB_PATH + DB_NAME).delete();
		}
	}

	/**
	 * Opens the file directly by path and creates an empty one if it is missing, so a true result
	 * does not show that the asset was copied.
	 */
	public boolean openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {

		if (mDataBase != null)
			mDataBase.close();

		super.close();

	}



	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The file counts as present only if it exists and AppsResources.hasOwnTables accepts its
	 * path; otherwise createDataBase copies the asset again.
	 */
	private boolean checkDataBase() {


		File dbFile = new File(DB_PATH + DB_NAME);


		return dbFile.exists() && AppsResources.hasOwnTables(dbFile.getPath());
	}

	/**
	 * Gets the row count through DatabaseUtils.queryNumEntries and leaves the helper's connection
	 * open.
	 */
	public long countTable(String tableName) {
		SQLiteDatabase db = this.getReadableDatabase();
		long count = DatabaseUtils.queryNumEntries(db, tableName);

		return count;
	}


	/**
	 * Runs any single SQL statement, not only inserts; it returns 1 on success and 0 after logging
	 * the statement on failure.
	 */
	public long insertData(String strQuery) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			db.execSQL(strQuery);
			db.close();
			return 1;

		} catch (Exception e) {
			Log.e("data", "ERROR iNSERT : " + e + " | sql = " + strQuery);

			return 0;
		}
	}

	/**
	 * The array is sized rows by the table's column count, but only the first col columns are
	 * filled, so with 5 columns and col 2, indexes 2 to 4 of each row stay null. Returns null for
	 * an empty table or on any error.
	 */
	public String[][] selectAllData(String tb_name, int col) {
		String strRet[][] = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();
			String query = "SELECT * FROM " + tb_name;

			Cursor cursor = db.rawQuery(query, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					strRet = new String[cursor.getCount()][cursor.getColumnCount()];
					int row = 0;
					do {
						for (int i = 0; i < col; i++) {

							strRet[row][i] = cursor.getString(i);
						}
						row++;
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			db.close();

		} catch (Exception e) {
			Log.e("SelectAllData", "er : " + e);
			strRet = null;
		}
		return strRet;
	}

	/**
	 * Pairs columnname[i] with Array.get(i), so Array needs at least as many items as columnname;
	 * a shorter list throws inside the try and yields -1. Otherwise it returns the row id from
	 * insert, which is itself -1 when the insert fails.
	 */
	public long InsertDataWithArrayList(String tb_name, ArrayList<String> Array, String[] columnname) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			for (int i = 0; i < columnname.length; i++) {
				initialValues.put(columnname[i], Array.get(i));
			}

			long id = db.insert(tb_name, null, initialValues);
			db.close(); // Closing database connection
			return id;

		} catch (Exception e) {
			Log.e("errInsert", "er : " + e);

			return -1;
		}
	}

	/**
	 * Builds rows the same way as selectAllData; lineCode only tags the error log, and rows are
	 * read while holding the lock on the database object.
	 */
	public  String[][] selectRawQuery(String strQuery, int col,String lineCode) {
		String returnSelect[][] = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(strQuery, null);
			synchronized (db){
				returnSelect = SelectRawQuerySynchronized(db, cursor,  strQuery,col, returnSelect);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Log.e("errSelectRawQuery", strQuery+"\ner : " + e + " \nlineCode = "+lineCode);
			returnSelect = null;
		}
		return returnSelect;
	}

	/**
	 * When the cursor is null or empty, the passed-in returnSelect is returned unchanged, which is
	 * null when called from selectRawQuery.
	 */
	private  String[][] SelectRawQuerySynchronized(SQLiteDatabase db, Cursor cursor,  String strQuery, int col,String[][] returnSelect){
		if (cursor != null && cursor.moveToFirst()) {
			returnSelect = new String[cursor.getCount()][cursor.getColumnCount()];
			int row = 0;
			do {
				for (int i = 0; i < col; i++) {

					returnSelect[row][i] = cursor.getString(i);
				}
				row++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return  returnSelect;
	}



	public long DeleteDataWithQuery(String strQuery) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(strQuery);
			db.close();

			return 1;

		} catch (Exception e) {
			Log.e("data", "ERROR iNSERT : " + e);

			return 0;
		}
	}

}

/*
 * Provides a read-write SQLite database that starts as a prebuilt file in the app's assets and is
 * copied once into the app's databases directory. createDataBase is meant to run before any query:
 * it checks for a usable file and, if there is none, lets the helper create the directory and an
 * empty file, then overwrites that file with the asset bytes. Each query method then takes the
 * helper's shared connection, runs SQL or a ContentValues insert, and closes the connection, which
 * the helper reopens on the next call. Most failures become null, 0 or -1 results; countTable and
 * openDataBase let exceptions through.
 */
package app.zenrevia.dev0002.library.objectApp;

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

public class DatabaseLeague extends SQLiteOpenHelper {

    private String DB_PATH = "";

    /**
     * Serves as the helper's database name, the asset to copy and the file name under DB_PATH, so
     * the three always match.
     */
    private static final String DB_NAME = "league_db.sqlite";

    /**
     * Set only by openDataBase and closed by close; the query methods use the helper's own
     * connection instead.
     */
    private SQLiteDatabase mDataBase;

    private final Context mContext;

    /**
     * onCreate and onUpgrade are empty, so raising this number changes no tables; the copied asset
     * supplies them.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseLeague(Context context ) {

        super(context, DB_NAME, null, DATABASE_VERSION);

        // From API 17 the data directory comes from ApplicationInfo; older versions use the fixed
        // /data/data/<package> layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        this.mContext = context;
    }

    /**
     * Every exception is logged and dropped. The 'created' line is logged even when the copy
     * failed, because copyDataBase handles its own errors.
     */
    public void createDataBase() {
        try {
            boolean mDataBaseExist = checkDataBase();
            if (!mDataBaseExist) {
                // Opening through the helper creates the databases directory, so FileOutputStream
                // can create the file there; closing next releases the helper's handle before the
                // file is replaced.
                this.getReadableDatabase();
                this.close();
                // The copy overwrites the empty file just created; a copy failure is logged and
                // the file removed, so the next call copies again.
                copyDataBase();
                Log.e("createDB", "createDatabase database created : " + DB_NAME);
            }
        } catch (Exception e) {
            Log.e("erCreateDataBase", "er : " + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    private void copyDataBase() {
        String path = "";
        try {


            //Open your local db as the input stream
            InputStream myInput = mContext.getAssets().open(DB_NAME);
            // Path to the just created empty db
            path = DB_PATH + DB_NAME;
            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(path);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            Log.e("copyDB", "er : " + e + " | path : " + path);
            // The path is rebuilt here because path is still empty when opening the asset failed.
            new File(DB_PATH + DB_NAME).delete();
        }

    }

    /**
     * Opens a connection separate from the helper's. CREATE_IF_NECESSARY makes an empty database
     * when the file is missing, and a failure arrives as an exception, so whenever the call
     * returns the result is true.
     */
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    /**
     * Closes the openDataBase connection if one exists, then the helper's own; createDataBase
     * calls this before copying.
     */
    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        // A file counts as present only when it holds tables, so the empty one a failed copy
        // leaves is copied again.
        return dbFile.exists() && AppsResources.hasOwnTables(dbFile.getPath());
    }

    /**
     * Counts rows with a COUNT(*) query. The connection stays open, and a missing table throws
     * because nothing here catches.
     */
    public long countTable(String tableName) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(sqLiteDatabase, tableName);
    }

    /**
     * --- CRUD METHOD ---
     */

    public long insertData(String query) {
        // Runs any single SQL statement, not only INSERT. Returns 1 when execSQL finishes and 0 on
        // an exception.
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.execSQL(query);
            sqLiteDatabase.close();
            return 1;
        } catch (Exception e) {
            Log.e("data", "ERROR iNSERT : " + e + " | sql = " + query);
            return 0;
        }
    }

    /**
     * ------ 1. like AND && >,< ||
     * ------ 2. "SELECT * FROM tablename WHERE col1=val1 ORDER BY col4 ASC/DESC"
     * ------ 3. "SELECT * FROM tablename WHERE col1=val1 LIMIT m,n"
     * --- tablename , sum(col01*col02) , MAX/MIN(col01) WHERE col1=val ---
     * --- SELECT COUNT(DISTINCT col1) FROM tablename WHERE col1=val1
     */

    public String[][] selectAllData(String tablename, int column) {
        // The result has one row per record and getColumnCount columns, but only the first column
        // entries are filled. For example, 3 rows, 5 columns and column 2 give a 3 by 5 array with
        // indexes 2 to 4 null. An empty table gives null. Any exception also gives null, including
        // column above the real count.
        String dataArray[][] = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + tablename, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    dataArray = new String[cursor.getCount()][cursor.getColumnCount()];
                    int n = 0;
                    do {
                        for (int t = 0; t < column; t++) {
                            dataArray[n][t] = cursor.getString(t);
                        }
                        n++;
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            sqLiteDatabase.close();
        } catch (Exception e) {
            Log.e("SelectAllData", "er : " + e);
            dataArray = null;
        }
        return dataArray;
    }

    /**
     * Pairs columnArray[a] with valueArray.get(a). Surplus values are ignored, and too few values
     * throw, giving -1. Otherwise returns the new row id, or the -1 that insert itself reports on
     * failure.
     */
    public long InsertDataWithArrayList(String tablename, ArrayList<String> valueArray, String[] columnArray) {
        long inserted = 0;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            for (int a = 0; a < columnArray.length; a++) {
                contentValues.put(columnArray[a], valueArray.get(a));
            }
            inserted = sqLiteDatabase.insert(tablename, null, contentValues);
            sqLiteDatabase.close();
        } catch (Exception e) {
            Log.e("errInsert", "er : " + e);
            inserted = -1;
        }
        return inserted;
    }

    /**
     * Builds the same array shape as selectAllData for a caller-built query; lineCode appears only
     * in the error log, to tell call sites apart.
     */
    public String[][] selectRawQuery(String query, int column, String lineCode) {
        String dataArray[][] = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            synchronized (sqLiteDatabase) {
                dataArray = SelectRawQuerySynchronized(sqLiteDatabase, cursor, query, column, dataArray);
            }
            cursor.close();
            sqLiteDatabase.close();
        } catch (Exception e) {
            Log.e("errSelectRawQuery", query + "\ner : " + e + " \nlineCode = " + lineCode);

            dataArray = null;
        }
        return dataArray;
    }

    private String[][] SelectRawQuerySynchronized(SQLiteDatabase sqLiteDatabase, Cursor cursor, String query, int column, String[][] dataArray) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                dataArray = new String[cursor.getCount()][cursor.getColumnCount()];
                int n = 0;
                do {
                    for (int t = 0; t < column; t++) {
                        dataArray[n][t] = cursor.getString(t);
                    }
                    n++;
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        sqLiteDatabase.close();
        return dataArray;
    }

    /**
     * Runs any SQL statement through execSQL, returning 1 on success and 0 on an exception.
     */
    public long DeleteDataWithQuery(String query) {
        long insert_status;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.execSQL(query);
            insert_status = 1;
            sqLiteDatabase.close();
        } catch (Exception e) {
            insert_status = 0;
            Log.e("data", "ERROR iNSERT : " + e);
        }
        return insert_status;
    }

}

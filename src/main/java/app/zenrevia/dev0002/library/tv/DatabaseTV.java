/*
 * Manages a prebuilt SQLite file that ships as an asset with the same name as the database.
 * createDataBase copies it into the app's databases directory when the file there is missing or
 * fails the AppsResources table check. onCreate and onUpgrade do nothing, so the schema and
 * starting data come only from that asset. Each query helper gets the database through
 * SQLiteOpenHelper, runs its SQL and closes it again. Failures are reported through return values
 * and log lines rather than exceptions.
 */
package app.zenrevia.dev0002.library.tv;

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
import java.lang.reflect.Array;
import java.util.ArrayList;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class DatabaseTV extends SQLiteOpenHelper {

    private static final String DB_NAME = "1t_database";
    private static final int DATABASE_VERSION = 1;
    /**
     * Set in the constructor. From API 17 the path is built from the application's data directory;
     * before that it uses a fixed path under the package name.
     */
    private String DB_PATH; // "/data/data/YOUR_PACKAGE/databases/"
    private SQLiteDatabase mDataBase;
    private Context mContext;

    public DatabaseTV(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        this.mContext = context;
    }


    public void createDataBase() {
        try {
            boolean mDataBaseExist = checkDataBase();
            if (!mDataBaseExist) {
                // Opening through the helper first makes it create the databases directory and an
                // empty file, so the FileOutputStream in copyDataBase can open the path. Closing
                // releases that file before it is overwritten.
                this.getReadableDatabase();
                this.close();
                copyDataBase();
                Log.e("createDB", "createDatabase database created : " + DB_NAME);
            }
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell whether the copy happened.
            Log.e("erCreateDataBase", "er : " + e);
        }
    }


    /**
     * Copies the asset in 1 KB chunks; on failure it logs and removes the target file so a later
     * call copies it again.
     */
    private void copyDataBase() {
        String path = "";
        try {
            InputStream mInput = mContext.getAssets().open(DB_NAME);
            path = DB_PATH + DB_NAME;
            OutputStream mOutput = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(buffer)) > 0) {
                mOutput.write(buffer, 0, mLength);
            }
            mOutput.flush();
            mOutput.close();
            mInput.close();
        } catch (Exception e) {
            Log.e("copyDB", "er : " + e + " | path : " + path);
            new File(DB_PATH + DB_NAME).delete();
        }
    }

    public boolean openDataBase() throws SQLException {
        // Opens the copied file directly rather than through the helper. CREATE_IF_NECESSARY means
        // a missing file is created empty instead of failing. The handle is kept in mDataBase so
        // close can release it.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {

        // Closes the handle from openDataBase, if there is one, and then the helper's own
        // database.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        String myPath = DB_PATH + DB_NAME;
        File dbFile = new File(myPath);
        // Existence alone is not enough: the file must also pass AppsResources.hasOwnTables,
        // otherwise createDataBase copies the asset over it.
        return dbFile.exists() && AppsResources.hasOwnTables(dbFile.getPath());
    }

    /**
     * Left empty because the schema arrives with the copied asset, so raising DATABASE_VERSION
     * migrates nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long countTable(String tablename) {

        return DatabaseUtils.queryNumEntries(getReadableDatabase(), tablename);
    }

    public long insertData(String sql) {

        // Returns 1 when execSQL completes and 0 when it throws. Any statement is accepted, not
        // only inserts. The database is closed after each call, and the next call reopens it.
        long id = 1;

        try {
            SQLiteDatabase dbInsert = getWritableDatabase();
            dbInsert.execSQL(sql);
            dbInsert.close();

        } catch (Exception e) {

            id = 0;
            Log.e("data", "ERROR iNSERT : " + e + " | sql = " + sql);
        }


        return id;
    }

    /**
     * Select all rows of a table.
     *
     * @param BrainInternalDB table name
     * @param which_column    number of columns to read per row
     * @return rows of column values, or null if there are none or on error
     */
    public String[][] selectAllData(String BrainInternalDB, int which_column) {
        String[][] id = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM " + BrainInternalDB, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // The array is sized by row count and the cursor's full column count, but only
                    // the first which_column columns are filled. With 3 rows, 5 columns and
                    // which_column 2, the result is 3x5 with columns 2 to 4 null. A which_column
                    // above the column count makes getString throw, and the method returns null.
                    int[] num = {c.getCount(), c.getColumnCount()};
                    id = (String[][]) Array.newInstance(String.class, num);
                    int i = 0;
                    do {
                        for (int j = 0; j < which_column; j++) {
                            String temp = c.getString(j);
                            id[i][j] = temp;
                        }
                        i++;
                    } while (c.moveToNext());
                }
                c.close();
            }
            db.close();
        } catch (Exception e) {
            Log.e("SelectAllData", "er : " + e);
            return null;
        }
        return id;
    }

    public long InsertDataWithArrayList(String tableName, ArrayList<String> arr_contentValues, String[] listColumn) {

        long id = -1;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Pairs listColumn[i] with arr_contentValues.get(i). A list shorter than the column
            // array throws, which is caught and leaves the result at -1. Otherwise the result is
            // the row id from insert, which is also -1 if SQLite rejects the row.
            for (int i = 0; i < listColumn.length; i++) {
                contentValues.put(listColumn[i], arr_contentValues.get(i));
            }
            id = db.insert(tableName, null, contentValues);
            db.close();
        } catch (Exception e) {

            Log.e("errInsert", "er : " + e);
        }

        return id;
    }

    /**
     * @param sql :-> sql command,
     * @param column :-> จำนวน column
     * @return : -> ค่ากลับมา
     */
    public String[][] selectRawQuery(String sql, int column, String lineCode) {

        String[][] SQLID = null;
        try {
            // Returns the row array, or null when the query matches nothing or throws. lineCode
            // only tags the log message.
            SQLiteDatabase db = getWritableDatabase();
            //### if insertData transection, transfer to sync for safe database connection  ###
            Cursor c = db.rawQuery(sql, null);
            String[][] result;
            // Rows are copied while holding the database object's lock, so threads sharing that
            // object do not read through it at the same time.
            synchronized (db) {
                result = SelectRawQuerySynchronized(db, c, sql, column, SQLID);
            }
            c.close();
            db.close();
            return result;

        } catch (Exception e) {
            Log.e("errSelectRawQuery", sql + "\ner : " + e + " \nlineCode = " + lineCode);
        }
        return null;
    }


    private String[][] SelectRawQuerySynchronized(SQLiteDatabase db, Cursor c, String sql, int column, String[][] SQLID) {
        if (c != null) {
            if (c.moveToFirst()) {
                // Sized the same way as in selectAllData: every row has the cursor's full column
                // count, and columns at index column or beyond stay null.
                int[] num = {c.getCount(), c.getColumnCount()};
                SQLID = (String[][]) Array.newInstance(String.class, num);
                int i = 0;
                do {
                    for (int j = 0; j < column; j++) {
                        String _id = c.getString(j);
                        SQLID[i][j] = _id;
                    }

                    i++;
                } while (c.moveToNext());

            }
        }
        c.close();
        db.close();

        return SQLID;
    }

    public long DeleteDataWithQuery(String sql) {

        // Same contract as insertData, returning 1 on success and 0 if execSQL throws, but the SQL
        // is not logged on failure.
        long id = 1;

        try {
            SQLiteDatabase dbInsert = getWritableDatabase();
            dbInsert.execSQL(sql);
            dbInsert.close();
        } catch (Exception e) {

            id = 0;
            Log.e("data", "ERROR iNSERT : " + e);
        }


        return id;
    }
}

/*
 * Wraps a prebuilt SQLite file shipped in assets as 1db_emergency. createDataBase copies it into
 * the app's databases folder when the file is missing or fails AppsResources.hasOwnTables. The
 * query helpers each get a database from the helper, run raw SQL, and close it. Row results come
 * back as String[][] indexed by row and then column, or null when there are no rows or an error
 * occurs. onCreate does nothing, so the schema comes only from the copied asset.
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

public class DatabaseEmergency  extends SQLiteOpenHelper {
    private String DB_PATH;
    /**
     * The same name serves as both the asset file name and the on-device file name.
     */
    private static final String DB_NAME = "1db_emergency";
    private SQLiteDatabase mDataBase;
    private Context mContext;
    private static final int DATABASE_VERSION = 1;

    public DatabaseEmergency(Context ctx) {
        super(ctx, DB_NAME, null, DATABASE_VERSION);
        // From API 17 the path comes from dataDir. Older versions build it from the package name.
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = ctx.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + ctx.getPackageName() + "/databases/";
        }
        this.mContext = ctx;
    }

    public void createDataBase() {
        try {
            boolean mDataBaseExist = this.checkDataBase();
            if (!mDataBaseExist) {
                // Opening the database once creates the databases directory. Closing it before the
                // copy releases the file so it can be overwritten.
                this.getReadableDatabase();
                this.close();
                this.copyDataBase();

                Log.e("createDB", "createDatabase database created : " + DB_NAME);
            }
        } catch (Exception mException) {
            Log.e("erCreateDataBase", "er : " + mException);
        }
    }

    private void copyDataBase() {
        String outFileName = "";
        try {
            InputStream mInput = mContext.getAssets().open(DB_NAME);
            outFileName = DB_PATH + DB_NAME;
            OutputStream mOutput = new FileOutputStream(outFileName);
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }

            mOutput.flush();
            mOutput.close();
            mInput.close();
        } catch (Exception mException) {
            Log.e("copyDB", "er : " + mException + " | path : " + outFileName);
            // Deletes a partly written file so the next checkDataBase does not accept it. The
            // rethrown exception is caught and logged by createDataBase.
            if (!outFileName.isEmpty()) {
                new File(outFileName).delete();
            }
            throw new RuntimeException(mException);
        }
    }

    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY creates an empty file if the copy never happened.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // mDataBase is set only by openDataBase, so it may be null here.
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private boolean checkDataBase() {
        File database = new File(DB_PATH + DB_NAME);
        // The file must both exist and pass AppsResources.hasOwnTables. Otherwise createDataBase
        // copies the asset again.
        return database.exists() && AppsResources.hasOwnTables(database.getPath());
    }

    public long countTable(String table) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the number of rows in the given table.
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /**
     * Runs any SQL statement. It returns 1 on success and 0 on failure, never a row id.
     */
    public long insertData(String sql_insert) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql_insert);
            db.close();
            return 1;
        } catch (Exception e) {
            Log.e("data", "ERROR iNSERT : " + e + " | sql = " + sql_insert);
            return 0;
        }
    }

    /**
     * Pairs column[i] with dataInsert.get(i). A list shorter than the column array throws and
     * returns -1, and db.insert itself also returns -1 when it fails.
     */
    public long InsertDataWithArrayList(String tblName, ArrayList<String> dataInsert, String[] column) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            for (int i = 0; i < column.length; i++) {
                values.put(column[i], dataInsert.get(i));
            }
            long newId = db.insert(tblName, null, values);
            db.close();
            return newId;  ////// return new id insert
        } catch (Exception e) {
            Log.e("errInsert", "er : " + e);
            return -1;
        }
    }

    /**
     * strLine appears only in the error log, to identify the caller. The method returns null on
     * error or when the query has no rows.
     */
    public String[][] selectRawQuery(String strSelect, int CalumnCount, String strLine) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(strSelect, null);

            String[][] items = null;
            // Locks on the database object while the rows are copied out of the cursor.
            synchronized (db) {
                items = SelectRawQuerySynchronized(db, cursor, strSelect, CalumnCount, items);
            }
            cursor.close();
            db.close();
            return items;
        } catch (Exception e) {
            Log.e("errSelectRawQuery", strSelect + "\ner : " + e + " \nlineCode = " + strLine);
        }

        return null;
    }

    private String[][] SelectRawQuerySynchronized(SQLiteDatabase db, Cursor c, String strSelect, int CalumnCount, String[][] items) {
        if (c != null) {
            if (c.moveToFirst()) {
                // The row width is the cursor's column count, but only the first CalumnCount cells
                // are filled. With 5 columns and CalumnCount 3, cells 3 and 4 stay null. A
                // CalumnCount above the real column count throws, and the caller then returns
                // null.
                items = new String[c.getCount()][c.getColumnCount()];
                int i = 0;
                do {
                    for (int m = 0; m < CalumnCount; m++) {
                        items[i][m] = c.getString(m);
                    }
                    i++;
                } while (c.moveToNext());
            }
        }

        // Closes the cursor and the database here, before selectRawQuery closes them too.
        c.close();
        db.close();

        return items;
    }

    public String[][] selectAllData(String table, int CalumnCount) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The table name is concatenated into the SQL as given.
            String sql = "SELECT * FROM " + table;
            String[][] items = null;
            Cursor c = db.rawQuery(sql, null);
            if (c != null) {

                if (c.moveToFirst()) {
                    // Same layout as the raw query: width from the cursor, and only the first
                    // CalumnCount cells filled.
                    items = new String[c.getCount()][c.getColumnCount()];

                    int i = 0;
                    do {
                        for (int m = 0; m < CalumnCount; m++) {
                            items[i][m] = c.getString(m);
                        }
                        i++;
                    } while (c.moveToNext());
                }
                c.close();
            }

            db.close();
            return items;
        } catch (Exception e) {
            Log.e("SelectAllData", "er : " + e);

            return null;
        }
    }

    /**
     * Runs any statement and returns 1 on success or 0 on failure, the same contract as
     * insertData.
     */
    public long DeleteDataWithQuery(String querySQL) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(querySQL);
            db.close();
            return 1;
        } catch (Exception e) {
            Log.e("data", "ERROR iNSERT : " + e);
            return 0;
        }
    }
}

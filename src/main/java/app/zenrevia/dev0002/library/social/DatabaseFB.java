package app.zenrevia.dev0002.library.social;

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

/**
 * SQLite helper backed by a database file shipped in assets. The first call to createDataBase
 * copies that file into the app's databases folder.
 */
public class DatabaseFB extends SQLiteOpenHelper
{
    //The Android's default system path of your application database.
    private String DB_PATH;

    private SQLiteDatabase mDataBase;

    private static final int DATABASE_VERSION = 1;

    private static final String DB_NAME = "1s_database";

    private final Context mContext;

    public DatabaseFB(Context context)
    {
        super(context, DB_NAME, null, DATABASE_VERSION);

        // From API 17 the data directory comes from ApplicationInfo. Older versions build the
        // /data/data path by hand.
        if(Build.VERSION.SDK_INT >= 17)
        {
            DB_PATH = context.getApplicationInfo().dataDir+"/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        Log.e("databasePath","path : "+DB_PATH);
        this.mContext = context;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase()
    {
        try
        {
            boolean dbExist = checkDataBase();

            // A file that already exists is never overwritten, so a changed asset does not reach
            // installs that already have the database.
            if (!dbExist)
            {
                //By calling this method and empty database will be created into the default system path
                //of your application so we can overwrite that database with our database.

                getReadableDatabase();
                // The open database is closed so the copy can replace the file.
                this.close();
                copyDataBase();
                Log.e("createDB", "createDatabase database created : " + DB_NAME);
            }
        }
        catch(Exception e)
        {
            Log.e("erCreateDataBase","er : "+e);
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase()
    {
        String outFileName = "";
        try
        {
            //Open your local db as the input stream
            InputStream myInput = mContext.getAssets().open(DB_NAME);

            // Path to the just created empty db
            outFileName = DB_PATH + DB_NAME;

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((length = myInput.read(buffer)) > 0)
            {
                myOutput.write(buffer, 0, length);
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
        catch (Exception e)
        {
            // Any failure is only logged. The streams are closed only on success, and the
            // database file is removed so that checkDataBase reports it missing and the copy runs again.
            Log.e("copyDB", "er : "+e+" | path : "+outFileName);
            new File(DB_PATH + DB_NAME).delete();
        }
    }

    public boolean openDataBase() throws SQLException
    {
        // CREATE_IF_NECESSARY creates an empty file at this path if none exists.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close()
    {
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }

    private boolean checkDataBase()
    {
        File dbFile = new File(DB_PATH+DB_NAME);
        return dbFile.exists() && AppsResources.hasOwnTables(dbFile.getPath());
    }

    public long countTable(String tableName)
    {
        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(),tableName);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * Returns 1 when execSQL did not throw and 0 when it did. It is not a count of rows affected.
     */
    public long insertData(String query)
    {
        long affectRow = 0;

        try
        {
            SQLiteDatabase mDatabase = this.getWritableDatabase();
            mDatabase.execSQL(query);
            mDatabase.close();
            affectRow = 1;
        }
        catch (Exception e)
        {
            Log.e("data","ERROR iNSERT : "+e+" | sql = "+query);
            affectRow = 0;
        }

        return affectRow;
    }

    /**
     * Returns null when the table has no rows or on any error. Rows are sized to the cursor's
     * column count. A column_length larger than that count throws and yields null, and a smaller
     * one leaves the remaining cells null.
     */
    public String[][] selectAllData(String tableName, int column_length)
    {
        try
        {
            String[][] arrTemp = null;
            // 1. get reference to readable DB
            SQLiteDatabase db = this.getReadableDatabase();

            // 2. build query
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);

            // 3. go over each row and copy its columns
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int rowLength = cursor.getCount();
                    arrTemp = new String[rowLength][cursor.getColumnCount()];

                    int indexRow = 0;
                    do {
                        for (int i = 0; i < column_length; i++) {
                            arrTemp[indexRow][i] = cursor.getString(i);
                        }
                        indexRow++;
                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

            db.close();
            return arrTemp;
        }
        catch(Exception e)
        {
            Log.e("SelectAllData","er : "+e);
            return null;
        }
    }

    /**
     * Pairs key[i] with data.get(i). The list needs at least key.length items, or the method
     * returns -1 as it does on any error.
     */
    public long InsertDataWithArrayList(String tableName,ArrayList<String> data,String[] key)
    {
        try
        {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues column = new ContentValues();

            for (int i = 0; i < key.length; i++)
            {
                column.put(key[i], data.get(i));
            }

            // The row id from SQLiteDatabase.insert, which is -1 when the insert fails.
            long rowNumber = database.insert(tableName, null, column);
            database.close();
            return rowNumber;
        }
        catch(Exception e)
        {
            Log.e("errInsert", "er : " + e);
            return -1;
        }
    }

    public String[][] selectRawQuery(String sql,int columnLength,String lineCode)
    {
        try
        {
            String[][] arrTemp = null;

            SQLiteDatabase database = this.getWritableDatabase();

            Cursor c = database.rawQuery(sql, null);

            // The helper called here already closes the cursor and the database. The close calls
            // that follow repeat it.
            synchronized (database)
            {
                arrTemp = SelectRawQuerySynchronized(database,c,sql,columnLength,arrTemp);
            }

            c.close();
            database.close();
            return arrTemp;
        }
        catch(Exception e)
        {
            Log.e("errSelectRawQuery",sql+"\ner : "+e+" \nlineCode = "+lineCode);
            return null;
        }
    }

    /**
     * Fills the array the same way as selectAllData. If no rows come back, the passed-in arrTemp
     * is returned unchanged.
     */
    private String[][] SelectRawQuerySynchronized(SQLiteDatabase database,Cursor c,String sql,int columnLength,String[][] arrTemp)
    {
        if(c != null)
        {
            if (c.moveToFirst())
            {
                int rowLength = c.getCount();
                arrTemp = new String[rowLength][c.getColumnCount()];

                int indexRow = 0;
                do {
                    for (int i = 0; i < columnLength; i++) {
                        arrTemp[indexRow][i] = c.getString(i);
                    }
                    indexRow++;
                } while (c.moveToNext());

            }
        }

        c.close();
        database.close();

        return arrTemp;
    }

    /**
     * Runs any SQL statement. The 1/0 result follows the same rule as insertData.
     */
    public long DeleteDataWithQuery(String query)
    {
        long affectRow = 0;

        try
        {
            SQLiteDatabase mDatabase = this.getWritableDatabase();
            mDatabase.execSQL(query);
            mDatabase.close();
            affectRow = 1;
        }
        catch (Exception e)
        {
            Log.e("data","ERROR iNSERT : "+e);
            affectRow = 0;
        }

        return affectRow;
    }
}

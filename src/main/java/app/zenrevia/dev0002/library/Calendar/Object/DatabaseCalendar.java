package app.zenrevia.dev0002.library.Calendar.Object;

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

/**
 * Serves a prebuilt app_calendar.db that is copied from assets on first use instead of being built
 * in onCreate.
 */
public class DatabaseCalendar extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private String DB_PATH;
	private static final String DB_NAME  = "app_calendar.db";
	private SQLiteDatabase mDataBase;
    private Context mContext;

	public DatabaseCalendar(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		if(android.os.Build.VERSION.SDK_INT >= 17)
		{
			// From API 17 the data directory comes from ApplicationInfo; older versions use the
			// fixed /data/data path.
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		}else{
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
        mContext = context;
	}

	/**
	 * Left empty because the schema and data come from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public void createDataBase()
	{
		try
		{
			// A file that already exists is never copied again, even when the asset has changed.
			boolean dbExists = checkDataBase();

			if(!dbExists)
			{
				// Opening and closing first makes the helper create the databases folder and an
				// empty file for the copy to overwrite.
				this.getReadableDatabase();
				this.close();

				copyDataBase();
				Log.e("createDB", "createDatabase database created : " + DB_NAME);
			}

		}catch (Exception e)
        {
            // Failures are only logged, so a failed copy leaves an empty database and later
            // queries return null.
            Log.e("erCreateDataBase", "er : " + e);
        }
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 *
	 */
	private void copyDataBase() {
		String path = "";
		try
		{
			//Open your local db as the input stream
			InputStream myInput = mContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			path = DB_PATH + DB_NAME;

			//Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(path);

			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read reports end of stream.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}

			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		}catch (Exception e)
        {
            Log.e("copyDB", "er : " + e + " | path : " + path);
        }
	}


	/**
	 * Open the database, so we can query it
	 */
	public boolean openDataBase() throws SQLException
	{
		String myPath = DB_PATH + DB_NAME;
		// CREATE_IF_NECESSARY creates an empty file if the copy never ran.
		mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close()
    {
		if(mDataBase != null)
		{
			mDataBase.close();
		}

		super.close();
	}

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
	private boolean checkDataBase()
    {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists() && AppsResources.hasOwnTables(dbFile.getPath());
	}

    /** countTable
     * @param tableName table name
     * @return row count
     * */
	public long countTable(String tableName)
    {
		// Counts every row in the given table.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName);
	}

	/** InsertData
	 * @param query String
     * @return long [1 or 0]
	 * */
	public long insertData(String query)
	{
		/*
		1 = Success
		0 = Fail
		*/
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(query);
			db.close();
		}
		catch(Exception ex)
        {
            Log.e("data", "ERROR iNSERT : " + ex + " | sql = " + query);
            return 0;
        }
		// Returns 1 when execSQL throws nothing and 0 after any exception.
		return 1;
	}


	
    /** SelectAllData
     * @param table String
     * @param fieldSize int
     * @return String[][]
     * */
	public String[][] selectAllData(String table, int fieldSize)
    {
        try{
            String[][] dataArray = null;
            //Open connection to read only
            SQLiteDatabase db = getReadableDatabase();

            String selectQuery = "SELECT * FROM " + table;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    // The width is the real column count, but only the first fieldSize columns are
                    // filled; a fieldSize larger than the column count throws and gives null.
                    dataArray = new String[cursor.getCount()][cursor.getColumnCount()];
                    int i = 0;

                    do{
                        for (int x = 0; x < fieldSize; x++)
                        {
                            dataArray[i][x] = cursor.getString(x);
                        }
                        i++;
                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
            return dataArray;
        }
		catch (Exception e)
		{
            Log.e("SelectAllData", "er : " + e);
			// Null stands for both an error and an empty table.
			return null;
		}
	}
	

	public long InsertDataWithArrayList(String table, ArrayList<String> data, String[] column)
    {
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            for(int i=0; i<column.length; i++){
                // Values pair with columns by index, so data needs at least column.length entries.
                cv.put(column[i], data.get(i));
            }

            // Insert returns the new row ID, or -1 on failure, and an exception also gives -1.
            long resultQr = db.insert(table, null, cv);

            db.close();
            return resultQr;

        }catch (Exception e)
		{
		    Log.e("errInsert", "er : " + e);

			return -1;
		}

	}

	/**
	 * Returns null both when there are no rows and when the query fails; debug_lineNo is only
	 * written to the error log.
	 */
	public String[][] selectRawQuery(String rawQuery, int fieldSize, String debug_lineNo)
    {
		try
        {
            String[][] dataArray = null;
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(rawQuery, null);

            synchronized (db)
            {
                if ((cursor != null) && (cursor.moveToFirst()))
                {
                    dataArray = new String[cursor.getCount()][cursor.getColumnCount()];

                    int i = 0;
                    do
                    {
                        for (int x = 0; x < fieldSize; x++)
                        {
                            dataArray[i][x] = cursor.getString(x);
                        }
                        i++;
                    }while (cursor.moveToNext());
                }

                cursor.close();
                // Every call closes the shared connection, so the next call reopens it.
                db.close();
            }

            return dataArray;
        }
        catch(Exception ex)
        {
            Log.e("errSelectRawQuery", rawQuery + "\ner : " + ex + " \nlineCode = " + debug_lineNo);
            return null;
        }
	}

	public long DeleteDataWithQuery(String query)
    {
		try
        {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(query);
            db.close();
        }
        catch(Exception ex)
        {
			Log.e("data","ERROR iNSERT : " + ex);
			return 0;
		}
		return 1;
	}

}

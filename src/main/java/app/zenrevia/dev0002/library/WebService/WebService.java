/*
 * Downloads the changed rows of one table, turns them into column maps and upserts them into the
 * SQLite database that owns that table. Data flows through getStringFrom, then
 * setupObjectDatabase, then updateTable; processUpdateDatabase picks the database from the table
 * name for callers that have only a name. Every stage logs a failure and turns it into an empty
 * result, so a failed sync writes nothing rather than throwing. The singleton holds no mutable
 * state, so callers on different threads can share it.
 */
package app.zenrevia.dev0002.library.WebService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.module.newDesign.ConstantKt;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;

/**
 * Blocking sync of the bundled tables: fetches the rows of a table changed after a date and
 * writes them into the database that owns the table. Runs on the worker's thread.
 */
public class WebService {

    /**
     * The service name is appended as the last path segment, so get_emergency is requested at
     * URL_SYNC plus get_emergency, followed by the query.
     */
    static final String URL_SYNC = ConstantKt.URL_SERVICE_SECRETCODE + "app_service/rest/sync/";
    private static final String TAG = "WebService";

    private static WebService Instance = null;

    public static synchronized WebService getInstance() {
        if (Instance == null) {
            Instance = new WebService();
        }
        return Instance;
    }

    /**
     * Body of GET sync/<service>?dupdate=<maxDate>: a JSON array of the rows whose dupdate is
     * later than maxDate. Null when the request fails.
     */
    public String getStringFrom(String service, String maxDate) {
        return getStringFrom(service, maxDate, null);
    }

    String getStringFrom(String service, String maxDate, String token) {
        HttpURLConnection con = null;
        try {
            // Both values are URL-encoded, so a value such as a b:c goes out as a+b%3Ac. A null
            // maxDate throws here, and the catch turns that into a null result.
            String query = "?dupdate=" + URLEncoder.encode(maxDate, "UTF-8");
            if (token != null) {
                query += "&token=" + URLEncoder.encode(token, "UTF-8");
            }
            con = (HttpURLConnection) new URL(URL_SYNC + service + query).openConnection();
            // Allows 15 seconds to connect and 15 seconds for each read.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            // Any status other than 200 is logged and returns null, the same result as a network
            // error.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, service + " : " + con.getResponseCode());
                return null;
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // Copies the stream in 4 KB chunks until read reports the end, then decodes the whole
            // body as UTF-8 at once, so multi-byte characters split across chunks stay intact.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, service + " : " + e);
            return null;
        } finally {
            // disconnect runs on every path, including the early null returns.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Rows of the body as column-to-value maps; a null or unreadable body gives no rows.
     */
    public ArrayList<HashMap<String, String>> setupObjectDatabase(String body) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // A null body from a failed request ends up here and yields an empty list, which
        // updateTable ignores.
        if (body == null || body.length() == 0) {
            return rows;
        }
        try {
            JSONArray array = new JSONArray(body);
            // Example: [{"id":3,"title":null}] gives one map with id "3" and title null, because
            // getString turns numbers into text and isNull keeps a JSON null as a real null.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    row.put(key, object.isNull(key) ? null : object.getString(key));
                }
                rows.add(row);
            }
        } catch (Exception e) {
            // A malformed element stops the loop, but the rows parsed before it are still
            // returned; a body that is not an array gives no rows.
            Log.e(TAG, "setupObjectDatabase : " + e);
        }
        return rows;
    }

    /**
     * Writes the rows into the table, in the database that owns it.
     */
    public void processUpdateDatabase(ArrayList<HashMap<String, String>> rows, String table, Context context) {
        SQLiteOpenHelper db = null;
        AppsResources res = AppsResources.getInstance();
        // Picks the owning database by exact name or by a drama_ or playlist_ prefix. Here
        // category means the radio database, while ServiceEmergency writes its own category table
        // through updateTable directly.
        if (table.equals("myradio") || table.equals("myradio2") || table.equals("category")) {
            db = res.getDbRadio(context);
        } else if (table.equals("mysocial")) {
            db = res.getDBFB(context);
        } else if (table.equals("mytv") || table.equals("mytv_channel") || table.equals("mytv_category")) {
            db = res.getTVDatabase(context);
        } else if (table.equals("video_channel")) {
            db = res.getDatabaseYT(context);
        } else if (table.equals("drama") || table.startsWith("drama_") || table.startsWith("playlist_")) {
            db = res.getDBDrama(context);
        } else if (table.equals("calendar")) {
            db = DBCalendar.getInstance().getDB(context);
        }
        // A table name that matches no branch leaves db null, and the rows are dropped without a
        // log entry.
        if (db != null) {
            updateTable(db, table, rows);
        }
    }

    /**
     * Upserts the rows by id: a row whose id is already stored replaces it, any other is added.
     * Keys that are not columns of the table are left out.
     */
    void updateTable(SQLiteOpenHelper helper, String table, List<HashMap<String, String>> rows) {
        // With nothing to write, returning here also skips opening the database.
        if (rows == null || rows.size() == 0) {
            return;
        }
        // A connection of its own: the screens' helpers close theirs after every query.
        SQLiteDatabase db = null;
        try {
            // getWritableDatabase on the helper creates or upgrades the file if needed; only its
            // path is then used to open the separate connection.
            db = SQLiteDatabase.openDatabase(helper.getWritableDatabase().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Reads at most one row, only to learn the column names, which the cursor reports even
            // when the table is empty.
            Cursor cursor = db.query(table, null, null, null, null, null, null, "1");
            List<String> columns = Arrays.asList(cursor.getColumnNames());
            cursor.close();
            db.beginTransaction();
            try {
                for (HashMap<String, String> row : rows) {
                    ContentValues values = new ContentValues();
                    // Example: with columns id and title, the row {id:5, title:A, views:9} writes
                    // id and title and drops views.
                    for (Map.Entry<String, String> entry : row.entrySet()) {
                        if (columns.contains(entry.getKey())) {
                            values.put(entry.getKey(), entry.getValue());
                        }
                    }
                    String id = row.get("id");
                    // update matches by id. If no row changed, or the row has no id, it falls
                    // through to insert. insert reports a conflict by returning -1 rather than
                    // throwing, so that row is skipped and the loop goes on.
                    if (id == null || db.update(table, values, "id = ?", new String[]{id}) == 0) {
                        db.insert(table, null, values);
                    }
                }
                // All rows commit together. An exception before this point makes endTransaction
                // roll back the whole batch, and the outer catch logs it.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            Log.e(TAG, "update " + table + " : " + rows.size());
        } catch (Exception e) {
            Log.e(TAG, "update " + table + " : " + e);
        } finally {
            // Closes only this private connection; the helper's own connection is left as it is.
            if (db != null) {
                db.close();
            }
        }
    }
}

/*
 * Holds one lazily created shared instance and gives access to station data in the radio database.
 * The instance keeps slots for playback widgets and the current radio id, which callers fill. The
 * station queries join myradio2 with category and keep only playable stations in active
 * categories. They map 21 columns by index: the station's own columns first, then category id,
 * name and icon. getStationByCategory records the index of the selected station, and
 * getCurPositionStationByCategory returns it, so it must be called after that query.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.object;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStationAll;

import java.util.ArrayList;

public class WidgetStation {
    /**
     * Created on the first getInstant call and kept for the rest of the process.
     */
    private static WidgetStation Instant;
    /**
     * These widget and id fields are never assigned in this class; they are shared slots that
     * other code fills and reads.
     */
    public TextView txtStatusPlay;
    public Button btPlayStop;
    public Button btPlayStopDetails;
    public LinearLayout linearStatus;
    public LinearLayout linearStatusDetails;
    public String curRadioID;

    public static WidgetStation getInstant() {
        if (Instant == null) {
            Instant = new WidgetStation();
        }
        return Instant;
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Turns O'Neil into O''Neil so the quote cannot end the literal. A null stays null, and
        // concatenating it produces the text 'null' in the query.
        return value == null ? null : value.replace("'", "''");
    }

    public ModelStationAll getStationByID(String id, Activity context) {
        String sql = "select * from myradio2,category " +
                "where myradio2.isplay = '1' " +
                "and myradio2.category_station = category.id " +
                "and category.status = '1' " +
                "and myradio2.id = '" + escapeSql(id) + "'";
        // The 21 matches the columns read below, at indexes 0 to 20, in the order select * returns
        // from myradio2 followed by category.
        String[][] arr = AppsResources.getInstance().getDbRadio(context).selectRawQuery(sql, 21, null);
        // Only the first matching row is used. A null or empty result gives null, so callers must
        // check for it.
        if (arr != null && arr.length > 0) {
            String id_station = arr[0][0];
            String name = arr[0][1];
            String category_station = arr[0][2];
            String icon = arr[0][3];
            String more1 = arr[0][4];
            String more2 = arr[0][5];
            String more3 = arr[0][6];
            String link_type = arr[0][7];
            String preserve1 = arr[0][8];
            String preserve2 = arr[0][9];
            String preserve3 = arr[0][10];
            String fav = arr[0][11];
            String updt_data_type = arr[0][12];
            String updt_data_url = arr[0][13];
            String isplay = arr[0][14];
            String gps_longitude = arr[0][15];
            String gps_latitude = arr[0][16];
            String dmodified = arr[0][17];
            String cateID = arr[0][18];
            String cateName = arr[0][19];
            String cateIcon = arr[0][20];

            // The constructor arguments follow the column order exactly; reordering either table's
            // columns would shift every value.
            ModelStationAll model = new ModelStationAll(id_station,
                    name,
                    category_station,
                    icon,
                    more1,
                    more2,
                    more3,
                    link_type,
                    preserve1,
                    preserve2,
                    preserve3,
                    fav,
                    updt_data_type,
                    updt_data_url,
                    isplay,
                    gps_longitude,
                    gps_latitude,
                    dmodified,
                    cateID,
                    cateName,
                    cateIcon);
            return model;
        }
        return null;
    }

    /**
     * Kept between calls and overwritten only when a match is found. If selID matches no row, the
     * value from an earlier call remains.
     */
    private int position = 0;

    /**
     * Returns every playable station in an active category, sorted by name, and records where
     * selID falls in that order.
     */
    public ArrayList<ModelStationAll> getStationByCategory(String categoryID, String selID, Activity context) {
        ArrayList<ModelStationAll> arrModels = new ArrayList<ModelStationAll>();
        String sql = "select * from myradio2,category " +
                "where myradio2.isplay = '1' " +
                "and myradio2.category_station = category.id " +
                "and category.status = '1' " +
                "order by myradio2.name";
        String[][] arr = AppsResources.getInstance().getDbRadio(context).selectRawQuery(sql, 21, null);
        if(arr != null){
            for(int i = 0; i < arr.length; i++) {
                String id_station = arr[i][0];
                String name = arr[i][1];
                String category_station = arr[i][2];
                String icon = arr[i][3];
                String more1 = arr[i][4];
                String more2 = arr[i][5];
                String more3 = arr[i][6];
                String link_type = arr[i][7];
                String preserve1 = arr[i][8];
                String preserve2 = arr[i][9];
                String preserve3 = arr[i][10];
                String fav = arr[i][11];
                String updt_data_type = arr[i][12];
                String updt_data_url = arr[i][13];
                String isplay = arr[i][14];
                String gps_longitude = arr[i][15];
                String gps_latitude = arr[i][16];
                String dmodified = arr[i][17];
                String cateID = arr[i][18];
                String cateName = arr[i][19];
                String cateIcon = arr[i][20];
                // selID must be non-null. For example, if the selected station is the third row by
                // name, position becomes 2.
                if(selID.equals(id_station)) {
                    this.position = i;
                }
                ModelStationAll model = new ModelStationAll(id_station,
                        name,
                        category_station,
                        icon,
                        more1,
                        more2,
                        more3,
                        link_type,
                        preserve1,
                        preserve2,
                        preserve3,
                        fav,
                        updt_data_type,
                        updt_data_url,
                        isplay,
                        gps_longitude,
                        gps_latitude,
                        dmodified,
                        cateID,
                        cateName,
                        cateIcon);
                arrModels.add(model);
            }
        }
        return arrModels;
    }

    /**
     * Pass the station's current value to toggle it: null, empty or "0" writes "1", and any other
     * value such as "1" writes "0".
     */
    public void updateFav(String fav, String id, Activity context) {
        String sql = "";
        if (fav == null || fav.equals("") || fav.equals("0")) {
            // update db
            sql = "update myradio2 " +
                    "set fav = '1' " +
                    "where id = '" + escapeSql(id) + "'";
        } else {
            // update db
            sql = "update myradio2 " +
                    "set fav = '0' " +
                    "where id = '" + escapeSql(id) + "'";
        }

        AppsResources.getInstance().getDbRadio(context).insertData(sql);
    }

    /**
     * Returns the index recorded by the most recent getStationByCategory call, or 0 if no match
     * has ever been found.
     */
    public int getCurPositionStationByCategory() {
        return this.position;
    }
}

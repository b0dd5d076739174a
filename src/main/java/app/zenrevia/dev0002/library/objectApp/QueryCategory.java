/*
 * Builds the category and item lists behind the app's TV, radio, social, YouTube, lottery,
 * emergency and quote screens. Most methods run a raw SQL query through the database handle that
 * AppsResources returns for a context. They read the returned String[][] by column position and
 * copy each row into a HashMap or a model object. Fixed entries are added before or after the
 * database rows. Several lists grow or shrink depending on whether AppsResources.am_menuunlock
 * contains "menu=on" (or, for the lottery menu, "off"). A null query result always counts as no
 * rows, so callers get an empty or fixed-only list rather than null.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.ModelQuoteSocialList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One shared instance is handed out through getInstance. Its only mutable state is SELECT_DB, so
 * every caller using that instance sees the database chosen by the last getCategoryByDB call.
 */
public class QueryCategory {

    /**
     * Records which database the last getCategoryByDB call used. It starts as DB_TV and is
     * overwritten on every call to that method.
     */
    int SELECT_DB = DB_TV;
    private static QueryCategory Instance;
    /**
     * Selector values passed to getCategoryByDB. DB_DRAMA has no case there, so passing it returns
     * an empty list.
     */
    public static final int DB_TV = 1;
    public static final int DB_RADIO = 2;
    public static final int DB_SOCIAL = 3;
    public static final int DB_YT = 4;
    public static final int DB_DRAMA = 5;

    public QueryCategory() {

    }

    /**
     * Creates the instance lazily on first use and returns the same object afterwards. The
     * constructor is public, so code that calls new gets a separate instance with its own
     * SELECT_DB.
     */
    public static QueryCategory getInstance() {
        if (Instance == null) Instance = new QueryCategory();
        return Instance;
    }

    // ====================================================================================================================
    // Category
    // ====================================================================================================================

    public ArrayList<HashMap<String, String>> getCategoryDrama(Context context) {
        // The returned list does not depend on the database contents. It is always three fixed
        // entries, in the order id 100, 102, 101, each with a Thai display name.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        AppsResources.getInstance().getDBDrama(context);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "100");
        map.put("name", "ละครทั้งหมด");
        list.add(map);

        map = new HashMap<String, String>();
        map.put("id", "102");
        map.put("name", "สถานีทั้งหมด");
        list.add(map);

        map = new HashMap<String, String>();
        map.put("id", "101");
        map.put("name", "รายการโปรด");
        list.add(map);

        return list;
    }

    public ArrayList<HashMap<String, String>> getCategoryByDB(int database_select, Context context) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // The chosen database is stored before querying, and every branch below tests the stored
        // field rather than the parameter.
        SELECT_DB = database_select;
        // Stays null for any selector without a case, including DB_DRAMA. The method then skips
        // everything and returns an empty list.
        String[][] cate = null;
        switch (SELECT_DB) {
            case DB_TV:
                // The second argument to selectRawQuery equals the number of columns that are
                // later read from each row: 2 here, 3 for the social query.
                cate = AppsResources.getInstance().getTVDatabase(context).selectRawQuery("" +
                        "select distinct(category),details from mytv ", 2, null);
                break;
            case DB_RADIO:
                cate = AppsResources.getInstance().getDbRadio(context).selectRawQuery("select distinct(category),detail from myradio where category != '' order by detail desc", 2, null);
                break;

            case DB_SOCIAL:
                // Social rows are read as name, icon, feed_id. The loop below stores them under
                // the keys "category", "detail" and "id".
                cate = AppsResources.getInstance().getDBFB(context).selectRawQuery("select name,icon,feed_id from mysocial where more = '1' order by description asc", 3, null);
                break;

            case DB_YT:
                cate = AppsResources.getInstance().getDatabaseYT(context).selectRawQuery("SELECT DISTINCT (category_th),category FROM video_channel", 2, null);
                break;
        }
        if (cate != null) {

            // TV and radio lists start with a synthetic "all" entry, so index 0 always means no
            // category filter. getChildRadioList recognises the same "all" value.
            if (SELECT_DB == DB_TV || SELECT_DB == DB_RADIO) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("category", "all");
                map.put("detail", "ทั้งหมด");
                list.add(map);
            }

            // For YouTube, the queried rows only decide whether the result is non-null. The list
            // is replaced by two fixed entries whose category and detail are the same label.
            if (SELECT_DB == DB_YT) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("category", "ยูทูปแชนแนล");
                map.put("detail", "ยูทูปแชนแนล");
                list.add(map);

                map = new HashMap<String, String>();
                map.put("category", "ฮิตเพลย์ลิสต์");
                map.put("detail", "ฮิตเพลย์ลิสต์");
                list.add(map);

            } else {

                // Each row is kept only if both of its first two columns are non-null, non-empty
                // and not the literal text "null" or "NULL". For example, TV rows ("news","x") and
                // ("","y") produce all, news, more.
                for (int i = 0; i < cate.length; i++) {
                    String category = cate[i][0];
                    String detail = cate[i][1];

                    HashMap<String, String> map = new HashMap<String, String>();
                    if ((category != null && category.length() != 0 && !category.equals("null") && !category.equals("NULL"))
                            && (detail != null && detail.length() != 0 && !detail.equals("null") && !detail.equals("NULL"))) {
                        map.put("category", category);
                        map.put("detail", detail);

                        if (SELECT_DB == DB_SOCIAL) {
                            // Only social rows carry a third column, so other databases never get
                            // an "id" key.
                            map.put("id", cate[i][2]);
                        }

                        list.add(map);
                    }
                }

                // More
                if (SELECT_DB == DB_TV) {
                    // The TV list always ends with a "more" entry after the database categories.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("category", "more");
                    map.put("detail", "บันเทิงเพิ่มเติม");
                    list.add(map);
                }
            }

        }
        return list;
    }

    public ArrayList<HashMap<String, String>> getCategoryLotto(Activity act) {

        // Labels are turned into ids by their position. The first three ids ("0", "1", "2") refer
        // to the same labels whether the full or the short menu is used.
        String[] mLotto = new String[]{"ตรวจสลาก ฯ", "ตรวจเงินรางวัล", "เสี่ยงเลขนำโชค",
                "อัพเดตข่าวหวย", "วีดีโอเลขเด็ด", "ฟังผลสลาก ฯ"};
        // If the unlock flag contains "off", the menu is cut to its first three labels.
        if (AppsResources.getInstance().am_menuunlock.contains("off")) {
            mLotto = new String[]{"ตรวจสลาก ฯ", "ตรวจเงินรางวัล", "เสี่ยงเลขนำโชค"};
        }

        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mLotto.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", i + "");
            map.put("name", mLotto[i]);
            list.add(map);
        }

        return list;
    }

    public ArrayList<HashMap<String, String>> getChildTvList(String childID, Context context) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String query = "";
        // Turns the id into a quoted SQL literal. The same literal is used twice in the query
        // below.
        String childLiteral = DatabaseUtils.sqlEscapeString(childID);
        if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {
            // Wrapping mytv_channel.image in commas turns it into a comma-separated list that
            // matches whole items only. For example, image "3,12" becomes ",3,12," and matches the
            // pattern "%,12,%" for id 12 but not for id 1. The query also requires a mytv_category
            // row with the same id and mytv.status '1'.
            query = "select distinct(mytv_channel.name),mytv.image,mytv_channel.id from mytv,mytv_channel,mytv_category " + "where mytv.ch_id = mytv_channel.id and (',' || mytv_channel.image || ',') like '%,' || " + childLiteral
                    + " || ',%'  and mytv_category.id = " + childLiteral + " and mytv.status = '1' order by mytv_channel.name desc" + "";
            Log.e("lock", "case 11111111111111111");
        } else {
            // Same query as the unlocked branch, except that the result is capped at four
            // channels.
            query = "select distinct(mytv_channel.name),mytv.image,mytv_channel.id from mytv,mytv_channel,mytv_category " + "where mytv.ch_id = mytv_channel.id and (',' || mytv_channel.image || ',') like '%,' || " + childLiteral
                    + " || ',%'  and mytv_category.id = " + childLiteral + " and mytv.status = '1' order by mytv_channel.name desc limit 4" + "";
            Log.e("lock", "case 22222222222222222");
        }

        Log.e("query", query);

        // Columns are read as name, image and channel id, in that order.
        String[][] childTV = AppsResources.getInstance().getTVDatabase(context).selectRawQuery(query, 3, "");
        if (childTV != null) {
            for (int i = 0; i < childTV.length; i++) {
                String name = childTV[i][0];
                String image = childTV[i][1];
                String channelID = childTV[i][2];
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", name);
                map.put("image", image);
                map.put("channelID", channelID);
                list.add(map);
            }
        }

        // Only the list for id "0" gets the extra menu entries, and only when the unlock flag
        // contains "menu=on". They come after the channel rows, and their ids 1001 to 1008 appear
        // in the order shown, not in numeric order.
        if (childID.equals("0")) {
            if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {
                // Extra menu entries shown after the channels
                HashMap<String, String> map = createMap("ฟังวิทยุออนไลน์", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1001");
                list.add(map);

                map = createMap("รายการดีจากช่องยูทูป", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1002");
                list.add(map);

                map = createMap("รายการยูทูปหมวดหมู่", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1003");
                list.add(map);

                map = createMap("ละครย้อนหลัง", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1004");
                list.add(map);

                map = createMap("วีดีโอโซเชียล", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1007");
                list.add(map);

                map = createMap("ตรวจสลากกินแบ่งรัฐบาล", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1005");
                list.add(map);

                map = createMap("เมนูอื่น ๆ", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1008");
                list.add(map);

                map = createMap("ให้คะแนน", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1006");
                list.add(map);
            }
        }

        return list;
    }

    public ArrayList<HashMap<String, String>> getCategoryTV(Context context) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String query = "select id,name from mytv_category";
        // Each row becomes an id/name pair. getChildTvList and getChildTvListName take that id as
        // their childID.
        String[][] tvCate = AppsResources.getInstance().getTVDatabase(context).selectRawQuery(query, 2, "");
        if (tvCate != null) {
            for (int i = 0; i < tvCate.length; i++) {
                String id = tvCate[i][0];
                String name = tvCate[i][1];

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("name", name);

                list.add(map);

            }
        }

        if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {

        }

        return list;
    }

    /**
     * Stores the id under "channelID" so menu entries use the same keys as the channel rows built
     * in getChildTvList. A list adapter can then read both kinds of entry the same way.
     */
    private HashMap<String, String> createMap(String name, String image, String id) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("image", image);
        map.put("channelID", id);
        return map;
    }

    public ArrayList<String> getChildTvListName(String childID, Context context) {
        ArrayList<String> list = new ArrayList<String>();
        String childLiteral = DatabaseUtils.sqlEscapeString(childID);
        // Uses the same comma-list and category match as getChildTvList, but has no row limit and
        // does not look at the unlock flag.
        String query = "select distinct(mytv_channel.name),mytv.image from mytv,mytv_channel,mytv_category "
                + "where mytv.ch_id = mytv_channel.id and (',' || mytv_channel.image || ',') like '%,' || " + childLiteral + " || ',%' "
                + " and mytv_category.id = " + childLiteral + " and mytv.status = '1'";
        String[][] childTV = AppsResources.getInstance().getTVDatabase(context).selectRawQuery(query, 1, "");
        if (childTV != null) {
            for (int i = 0; i < childTV.length; i++) {
                // Only the first selected column, the channel name, is read from each row.
                list.add(childTV[i][0]);
            }
        }
        return list;
    }

    public ArrayList<String> getBookmarkList(Activity act) {
        ArrayList<String> list = new ArrayList<String>();
        // The join drops any bookmark whose channel id no longer exists in mytv_channel, so only
        // existing channel ids are returned.
        String query = "select mytv_channel.id from bookmark,mytv_channel where mytv_channel.id = bookmark.chanel_id";

        String[][] array = AppsResources.getInstance().getTVDatabase(act).selectRawQuery(query, 1, "");
        if (array != null) {
            for (int j = 0; j < array.length; j++) {
                list.add(array[j][0]);
            }

        }
        return list;
    }

    // ====================================================================================================================
    // Radio
    // ====================================================================================================================

    public ArrayList<HashMap<String, String>> getChildRadioList(String category, Context context) {

        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String query = "";

        // The unlock flag decides which stations are visible: isplay '1' when it contains
        // "menu=on", and isplay '0' otherwise. The two sets never overlap.
        if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {

            // "all" matches the synthetic entry added by getCategoryByDB and removes the category
            // filter.
            if (category.equals("all")) {
                query = "select * from myradio where isplay= '1'";
            } else {
                query = "select * from myradio where category = " + DatabaseUtils.sqlEscapeString(category) + " and isplay= '1'";
            }

        } else {

            if (category.equals("all")) {
                query = "select * from myradio where isplay= '0'";
            } else {
                query = "select * from myradio where category = " + DatabaseUtils.sqlEscapeString(category) + " and isplay= '0'";
            }

        }

        // The query uses select *, so the indices below depend on the column order of the myradio
        // table: id, name, url, icon, category, isplay, detail, more, dupdate.
        String[][] arrayRadio = AppsResources.getInstance().getDbRadio(context).selectRawQuery(query, 9, "");
        if (arrayRadio != null) {
            Log.e("query", query + " | len : " + arrayRadio.length);

            for (int i = 0; i < arrayRadio.length; i++) {
                String id = arrayRadio[i][0];
                String name = arrayRadio[i][1];
                String url = arrayRadio[i][2];
                String icon = arrayRadio[i][3];
                String category_db = arrayRadio[i][4];
                String isPlay = arrayRadio[i][5];
                String detail = arrayRadio[i][6];
                String more = arrayRadio[i][7];
                String dupdate = arrayRadio[i][8];

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("name", name);
                map.put("url", url);
                map.put("icon", icon);
                map.put("category", category_db);
                map.put("isPlay", isPlay);
                map.put("detail", detail);
                map.put("more", more);
                map.put("dupdate", dupdate);

                list.add(map);

            }
        }

        // The value "more" still goes through the category query above. The menu entries are added
        // after any matching stations, and only when the unlock flag contains "menu=on". This set
        // has seven entries; it leaves out id 1008, which appears in getChildTvList.
        if (category.equals("more")) {
            if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {
                // Extra menu entries shown after the stations
                HashMap<String, String> map = createMap("ฟังวิทยุออนไลน์", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1001");
                list.add(map);

                map = createMap("รายการดีจากช่องยูทูป", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1002");
                list.add(map);

                map = createMap("รายการยูทูปหมวดหมู่", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1003");
                list.add(map);

                map = createMap("ละครย้อนหลัง", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1004");
                list.add(map);

                map = createMap("วีดีโอโซเชียล", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1007");
                list.add(map);

                map = createMap("ตรวจสลากกินแบ่งรัฐบาล", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1005");
                list.add(map);

                map = createMap("ให้คะแนน", "https://cdn1.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/512/MetroUI_OS_Android.png", "1006");
                list.add(map);
            }
        }

        return list;
    }
    // ====================================================================================================================
    // Emergency
    // ====================================================================================================================

    public ArrayList<HashMap<String, String>> getCategoryEmergency(Activity act) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // Only categories with status 1 are read. From each row, column 0 is used as the id,
        // column 1 as the name and column 3 as the image.
        String[][] emergencyCate = AppsResources.getInstance().getDBEmergency(act).selectRawQuery("select * from category where status = '" + 1 + "'", 8, null);

        // A fixed first entry with id "0" and an empty image always comes before the database
        // categories.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", "ทั้งหมด");
        map.put("image", "");
        map.put("id", "0");
        list.add(map);

        if (emergencyCate != null) {
            for (int i = 0; i < emergencyCate.length; i++) {
                String name = emergencyCate[i][1];
                String image = emergencyCate[i][3];
                String id = emergencyCate[i][0];

                map = new HashMap<String, String>();
                map.put("name", name);
                map.put("image", image);
                map.put("id", id);

                list.add(map);
            }
        }

        // A fixed last entry with id "999" is always added. Even when the query returns nothing,
        // the list still has these two fixed entries.
        map = new HashMap<String, String>();
        map.put("name", "รายการโปรด");
        map.put("image", "");
        map.put("id", "999");

        list.add(map);

        return list;
    }

    // ====================================================================================================================
    // Quote
    // ====================================================================================================================
    public void updateImageToCategory(Activity act) {

    }

    public ArrayList<ItemQuoteCate> getCategoryQuote(Activity act) {
        ArrayList<ItemQuoteCate> list = new ArrayList<ItemQuoteCate>();
        String query = "select * from quote_category where status = '1' order by id desc";
        // Rows come from select *, so the nine positions map in table order onto id, title, image,
        // details, the three extra fields, status and update date.
        String[][] category = AppsResources.getInstance().getDBQuote(act).selectRawQuery(query, 9, "");
        ItemQuoteCate item;
        if (category != null) {
            for (int i = 0; i < category.length; i++) {
                item = new ItemQuoteCate();
                item.setId(category[i][0]);
                item.setTitle(category[i][1]);
                item.setImage(category[i][2]);
                item.setDetails(category[i][3]);
                item.setMore(category[i][4]);
                item.setMore2(category[i][5]);
                item.setMore3(category[i][6]);
                item.setStatus(category[i][7]);
                item.setDupdate(category[i][8]);
                list.add(item);

            }
        }
        return list;
    }

    public ArrayList<ModelQuoteSocialList> getQuoteSocialList(Activity act, String cate_id) {
        ArrayList<ModelQuoteSocialList> list = new ArrayList<ModelQuoteSocialList>();
        String query = "";

        // cate_id is either one of two fixed Thai labels or a real category id. The first label
        // returns every active quote source. The second keeps only rows with more = '1'. Any other
        // value is escaped and compared with category_id.
        if (cate_id.equals("ทั้งหมด")) {
            query = "select * from quote_social where status = '1' order by id asc";
        } else if (cate_id.equals("รายการโปรด")) {
            query = "select * from quote_social where status = '1' and more = '1' order by id asc";
        } else {
            query = "select * from quote_social where status = '1' and category_id = " + DatabaseUtils.sqlEscapeString(cate_id) + " order by id asc";
        }
        // Eleven columns are read by position, in the table's column order, into the model's
        // setters.
        String[][] quote = AppsResources.getInstance().getDBQuote(act).selectRawQuery(query, 11, "");
        ModelQuoteSocialList item;
        if (quote != null) {
            for (int i = 0; i < quote.length; i++) {
                item = new ModelQuoteSocialList();
                item.setId(quote[i][0]);
                item.setCategory_id(quote[i][1]);
                item.setName(quote[i][2]);
                item.setPage_id(quote[i][3]);
                item.setImage(quote[i][4]);
                item.setDetails(quote[i][5]);
                item.setMore(quote[i][6]);
                item.setMore2(quote[i][7]);
                item.setMore3(quote[i][8]);
                item.setStatus(quote[i][9]);
                item.setDupdate(quote[i][10]);
                list.add(item);
            }
        }

        return list;
    }
}

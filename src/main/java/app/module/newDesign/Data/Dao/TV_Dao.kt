/*
 * Reads and updates TV categories and stations in the local DatabaseTV through raw SQL strings.
 * Category and station lists come back wrapped in fresh MutableLiveData objects, while the name
 * search returns a plain list. Each station row gets its channel name from a second query per row.
 * Text values placed inside SQL literals have their single quotes doubled first.
 */
package app.module.newDesign.Data.Dao

import android.arch.lifecycle.MutableLiveData
import android.util.Log
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory
import app.zenrevia.dev0002.library.tv.DatabaseTV

class TV_Dao constructor(val db: DatabaseTV) {

    /**
     * Uses value rather than postValue, so the LiveData already holds the list when it is
     * returned; setting it this way must happen on the main thread.
     */
    fun getAllCategories(): MutableLiveData<ArrayList<ModelTvCategory>> {
        val data = MutableLiveData<ArrayList<ModelTvCategory>>()

        val list: ArrayList<ModelTvCategory> = arrayListOf()
        val mCategory = arrayListOf<ModelTvCategory>()

        // Each returned row is read as seven string columns, indexes 0 to 6, in ModelTvCategory
        // constructor order; id 999 is excluded here because that entry is added by hand below.
        val ss = db.selectRawQuery("select * from mytv_category where id != '999' and status = '1' order by id asc", 7, "")
        // favourites category always comes first
        mCategory.add(ModelTvCategory("999", "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e42\u0e1b\u0e23\u0e14", "", "1", "star", "", ""))
        if (ss != null) {
            for (s in ss) {
                val temp = ModelTvCategory(s[0], s[1], s[2], s[3], s[4], s[5], s[6])

                mCategory.add(temp)
                Log.e("print", "add to view : " + temp.name + " | model icon = " + temp.icon)
            }
        }

        list.clear()
        list.addAll(mCategory)

        data.value = list
        return data
    }

    fun getAllTV(CATE_ID: String): MutableLiveData<ArrayList<ModelTV>> {
        val data = MutableLiveData<ArrayList<ModelTV>>()

        var sql = ""
        val mStation: ArrayList<ModelTV> = arrayListOf()
        val list: ArrayList<ModelTV> = arrayListOf()

        // Id 999 selects favourites, id 0 selects every active station, and any other id selects
        // stations whose channel image field lists that id.
        if (CATE_ID == "999") {
            val am_menuunlock = AppsResources.getInstance().am_menuunlock
            // Favourites are queried only when the unlock setting contains "on".
            if (am_menuunlock.contains("on"))
                sql = "select mytv.* from mytv,mytv_channel where \n" +
                        "mytv.status = '1' and\n" +
                        "mytv.ch_id = mytv_channel.id and \n" +
                        "mytv.favourite = '1' group by ch_id order by name "
        } else if (CATE_ID == "0") {
            sql = "select mytv.* from mytv,mytv_channel where \n" +
                    "mytv.status = '1' and\n" +
                    "mytv.ch_id = mytv_channel.id group by ch_id\n" +
                    "order by name "
        } else {
            // The image field is a comma-separated id list; wrapping it in commas makes the match
            // exact, so id 3 matches "1,3,5" but not "13,30".
            sql = "select mytv.* from mytv,mytv_channel,mytv_category where \n" +
                    "mytv.status = '1' and \n" +
                    "mytv.ch_id = mytv_channel.id and \n" +
                    "(',' || mytv_channel.image || ',') like '%," + CATE_ID.replace("'", "''") + ",%' group by mytv_channel.name"
        }

        val ss = db.selectRawQuery(sql, 11, "")
        Log.e("getAllTV", "sql : " + sql)
        if (ss != null) {
            for (s in ss) {
                // Rows are read as eleven columns, indexes 0 to 10; column 8 holds the channel id,
                // used both in the model and for the name lookup.
                val ch_id = s[8]
                val temp = ModelTV(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], ch_id, s[9], s[10],
                        getNameChannelFromID(ch_id))

                mStation.add(temp)
            }
        }
        list.clear()
        list.addAll(mStation)

        // postValue lets this run off the main thread, as the RX repository path does, but the
        // list reaches the LiveData later rather than by the time of return.
        data.postValue(list)
        return data
    }

    /**
     * Returns the first column of the first row for this channel id, or an empty string when the
     * query returns null.
     */
    private fun getNameChannelFromID(id: String): String {
        val s = "select mytv_channel.name from mytv,mytv_channel,mytv_category where \n" +
                "mytv.ch_id = mytv_channel.id and \n" +
                "mytv.ch_id = '" + id.replace("'", "''") + "'  limit 1"

        val ss = db.selectRawQuery(s, 1, "")
        return if (ss != null) ss[0][0] else ""
    }

    /**
     * Sets the favourite flag of every mytv row with this channel id to type and returns whatever
     * insertData reports.
     */
    fun updateFavourite(CH_ID: String, type: String): Long {

        val sql = "update mytv set favourite = '" + type.replace("'", "''") + "' where ch_id = '" + CH_ID.replace("'", "''") + "'"
        Log.e("updateFav", "sql = " + sql)
        return db.insertData(sql)
    }

    /**
     * Substring search on channel name that builds the same ModelTV rows as getAllTV, but
     * synchronously and as a plain list; the repository runs it off the main thread.
     */
    fun getTVStationsByName(name: String):
            ArrayList<ModelTV> {
        val mStation: ArrayList<ModelTV> = arrayListOf()

        val sql = "select mytv.* from mytv,mytv_channel where \n" +
                "mytv.status = '1' and\n" +
                "mytv.ch_id = mytv_channel.id\n" +
                "and mytv_channel.name like '%" + name.replace("'", "''") + "%'\n" +
                "group by ch_id\n" +
                "order by name "

        val ss = db.selectRawQuery(sql, 11, "")
        Log.e("mStation", "mStation : " + sql)
        if (ss != null) {
            for (s in ss) {
                val ch_id = s[8]
                val temp = ModelTV(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], ch_id, s[9], s[10],
                        getNameChannelFromID(ch_id))

                mStation.add(temp)
            }
        }
        return mStation
    }
}

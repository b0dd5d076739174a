/*
 * Brings several local databases up to date from a web service in the background. doWork first
 * asks getMaxDateServ for the newest "dupdate" already stored in each table. It then passes each
 * date to WebService, or to ServiceEmergency and ServiceQuotes, so the server is asked for rows
 * newer than that date and they are merged locally. All reads happen before any download, so each
 * request uses the tables as they stood when the worker started. Nothing is fetched when the
 * device is offline, and the work reports success in either case.
 */
package app.zenrevia.dev0002.global

import android.util.Log

import androidx.work.Worker

import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar
import app.zenrevia.dev0002.library.WebService.ServiceEmergency
import app.zenrevia.dev0002.library.WebService.ServiceQuotes
import app.zenrevia.dev0002.library.WebService.WebService

/**
 * A WorkManager Worker built with the no-argument Worker constructor; it reaches its Context only
 * through applicationContext.
 */
class BackgroundUpdateDB : Worker() {


    /**
     * Per-table dates of the newest local row. When online, doWork reassigns every one of these
     * from the local database before any is sent, so these starting dates are read only if a field
     * is used outside that path.
     */
    internal var maxDateServ = "2015-08-24 00:00:00"
    internal var maxDateServ2 = "2015-08-24 00:00:00"
    internal var maxDateServ3 = "2015-08-24 00:00:00"
    internal var maxDateServ4 = "2015-08-24 00:00:00"
    internal var maxDateServ5 = "2015-10-22 00:00:00"

    internal var maxDateServMyRadio2 = "2017-04-10 00:00:08.0"
    internal var maxDateServRadioCategory = "2017-08-03 00:00:01.0"

    internal var MaxDateServDrama = "2016-05-20 00:00:00"
    internal var MaxDateServDramaChannel = "2016-05-20 00:00:00"
    internal var MaxDateServPlaylistCategory = "2016-05-20 00:00:00"
    internal var MaxDateServPlaylistChannel = "2016-05-20 00:00:00"
    internal var MaxDateServPlaylistItems = "2016-05-20 00:00:00"
    internal var MaxDateServeEmergencyCategory = "2017-07-01 00:00:00"
    internal var MaxDateServeEmergencyItems = "2017-07-01 00:00:00"
    internal var MaxDateServQuoteCategory = "2017-08-27 00:00:00"
    internal var MaxDateServQuoteWord = "2017-08-27 00:00:00"
    internal var MaxDateServQuoteSocial = "2017-08-27 00:00:00"

    internal var MaxDateServTVCategory = "2016-08-27 00:00:00"

    internal var maxDateServCal = "2015-08-24 00:00:00"

    /**
     * Each table goes through the same three steps. getStringFrom sends an action name and the
     * table's last date, setupObjectDatabase turns the response body into objects, and
     * processUpdateDatabase writes them into the local table named by its second argument.
     */
    override fun doWork(): Result {
        // Offline runs skip the whole update but still return SUCCESS, so WorkManager does not
        // schedule a retry for lack of a connection.
        if(AppsResources.getInstance().isOnline(applicationContext)) {

            // These reads must come before the downloads below. Each table's date is captured once
            // and is not read again after that table's own update runs.
            this.maxDateServ = getMaxDateServ("myradio")
            this.maxDateServ2 = getMaxDateServ("mysocial")
            this.maxDateServ3 = getMaxDateServ("mytv")
            this.maxDateServ4 = getMaxDateServ("video_channel")
            this.maxDateServ5 = getMaxDateServ("mytv_channel")
            this.MaxDateServDrama = getMaxDateServ("drama")
            this.MaxDateServDramaChannel = getMaxDateServ("drama_channel")
            this.MaxDateServPlaylistCategory = getMaxDateServ("playlist_category")
            this.MaxDateServPlaylistChannel = getMaxDateServ("playlist_channel")
            this.MaxDateServPlaylistItems = getMaxDateServ("playlist_items")
            // The name "category" exists in two databases. Passing true sends this lookup to the
            // emergency database, while the plain call for maxDateServRadioCategory below reads
            // the radio database.
            this.MaxDateServeEmergencyCategory = getMaxDateServ("category", true)
            this.MaxDateServeEmergencyItems = getMaxDateServ("emergency")
            this.MaxDateServQuoteCategory = getMaxDateServ("quote_category")
            this.MaxDateServQuoteWord = getMaxDateServ("quote_word")
            this.MaxDateServQuoteSocial = getMaxDateServ("quote_social")
            this.maxDateServMyRadio2 = getMaxDateServ("myradio2")
            this.maxDateServRadioCategory = getMaxDateServ("category")
            this.MaxDateServTVCategory = getMaxDateServ("mytv_category")
            this.maxDateServCal = getMaxDateServ("calendar")

            // The action name sent to the server differs from the local table name; for example
            // "get_tv2" fills "mytv". The two strings in each block must be changed together.
            val body1 = WebService.getInstance().getStringFrom("get_radio", this.maxDateServ)
            val listOBJ1 = WebService.getInstance().setupObjectDatabase(body1)
            WebService.getInstance().processUpdateDatabase(listOBJ1, "myradio", applicationContext!!)

            val body2 = WebService.getInstance().getStringFrom("get_social", this.maxDateServ2)
            val listOBJ2 = WebService.getInstance().setupObjectDatabase(body2)
            WebService.getInstance().processUpdateDatabase(listOBJ2, "mysocial", applicationContext!!)

            val body3 = WebService.getInstance().getStringFrom("get_tv2", this.maxDateServ3)
            val listOBJ3 = WebService.getInstance().setupObjectDatabase(body3)
            WebService.getInstance().processUpdateDatabase(listOBJ3, "mytv", applicationContext!!)

            val body4 = WebService.getInstance().getStringFrom("get_yt", this.maxDateServ4)
            val listOBJ4 = WebService.getInstance().setupObjectDatabase(body4)
            WebService.getInstance().processUpdateDatabase(listOBJ4, "video_channel", applicationContext!!)

            val body5 = WebService.getInstance().getStringFrom("get_tv_channel", this.maxDateServ5)
            val listOBJ5 = WebService.getInstance().setupObjectDatabase(body5)
            WebService.getInstance().processUpdateDatabase(listOBJ5, "mytv_channel", applicationContext!!)

            val body6 = WebService.getInstance().getStringFrom("getTableDrama", this.MaxDateServDrama)
            val listOBJ6 = WebService.getInstance().setupObjectDatabase(body6)
            WebService.getInstance().processUpdateDatabase(listOBJ6, "drama", applicationContext!!)

            val body7 = WebService.getInstance().getStringFrom("getTableDramaChannel", this.MaxDateServDramaChannel)
            val listOBJ7 = WebService.getInstance().setupObjectDatabase(body7)
            WebService.getInstance().processUpdateDatabase(listOBJ7, "drama_channel", applicationContext!!)

            val body8 = WebService.getInstance().getStringFrom("getTablePlaylistCategory", this.MaxDateServPlaylistCategory)
            val listOBJ8 = WebService.getInstance().setupObjectDatabase(body8)
            WebService.getInstance().processUpdateDatabase(listOBJ8, "playlist_category", applicationContext!!)

            val body9 = WebService.getInstance().getStringFrom("getTablePlaylistChannel", this.MaxDateServPlaylistChannel)
            val listOBJ9 = WebService.getInstance().setupObjectDatabase(body9)
            WebService.getInstance().processUpdateDatabase(listOBJ9, "playlist_channel", applicationContext!!)

            val body10 = WebService.getInstance().getStringFrom("getTablePlaylistItems", this.MaxDateServPlaylistItems)
            val listOBJ10 = WebService.getInstance().setupObjectDatabase(body10)
            WebService.getInstance().processUpdateDatabase(listOBJ10, "playlist_items", applicationContext!!)

            // Emergency items and categories are fetched and stored inside ServiceEmergency, which
            // takes both dates in one call.
            ServiceEmergency.getInstance().updateDatabase(applicationContext!!, this.MaxDateServeEmergencyItems, this.MaxDateServeEmergencyCategory)

            // Quote categories, words and social entries are updated together by ServiceQuotes,
            // with the literal "token" passed as its second argument.
            ServiceQuotes.getInstance().updateDatabase(applicationContext!!, "token", this.MaxDateServQuoteCategory, this.MaxDateServQuoteWord, this.MaxDateServQuoteSocial)

            val body11 = WebService.getInstance().getStringFrom("get_radio2", this.maxDateServMyRadio2)
            val listOBJ11 = WebService.getInstance().setupObjectDatabase(body11)
            WebService.getInstance().processUpdateDatabase(listOBJ11, "myradio2", applicationContext!!)

            val body12 = WebService.getInstance().getStringFrom("get_radio_category", this.maxDateServRadioCategory)
            val listOBJ12 = WebService.getInstance().setupObjectDatabase(body12)
            WebService.getInstance().processUpdateDatabase(listOBJ12, "category", applicationContext!!)

            val body13 = WebService.getInstance().getStringFrom("get_tv_channel_category_2", this.MaxDateServTVCategory)
            val listOBJ13 = WebService.getInstance().setupObjectDatabase(body13)
            WebService.getInstance().processUpdateDatabase(listOBJ13, "mytv_category", applicationContext!!)

            val body14 = WebService.getInstance().getStringFrom("get_calendar", this.maxDateServCal)
            val listOBJ14 = WebService.getInstance().setupObjectDatabase(body14)
            WebService.getInstance().processUpdateDatabase(listOBJ14, "calendar", applicationContext!!)

            // Logged with Log.e. It only marks that every block above ran without throwing.
            Log.e("updateStatus", "update finish")
        }
        // Returned both after a full update and after the offline skip.
        return Result.SUCCESS
    }

    // Latest "dupdate" stored locally for the table, or the default date when none is found
    fun getMaxDateServ(table: String, emergency: Boolean = false): String {

        // The table name is joined into the SQL as is; within doWork it is always one of the fixed
        // literals. "limit 1" keeps the result to the single aggregate row.
        val query = "select max(dupdate) from " + table + " limit 1"
        var rows: Array<Array<String>>? = null
        // The table name picks the database. For example, "myradio2" matches this branch and reads
        // the radio database, and "mytv_category" matches the TV branch. "category" lands here
        // only when emergency is false.
        if (table == "myradio" || table == "myradio2" || (table == "category" && !emergency)) {
            rows = AppsResources.getInstance().getDbRadio(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "mysocial") {
            rows = AppsResources.getInstance().getDBFB(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "mytv" || table == "mytv_channel" || table == "mytv_category") {
            rows = AppsResources.getInstance().getTVDatabase(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "video_channel") {
            rows = AppsResources.getInstance().getDatabaseYT(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "drama" || table == "drama_channel" || table == "playlist_category" || table == "playlist_channel" || table == "playlist_items") {
            rows = AppsResources.getInstance().getDBDrama(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "category" || table == "emergency") {
            rows = AppsResources.getInstance().getDBEmergency(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "quote_category" || table == "quote_social" || table == "quote_word") {
            rows = AppsResources.getInstance().getDBQuote(applicationContext!!).selectRawQuery(query, 1, "")
        } else if (table == "calendar") {
            // The calendar table lives in a database obtained through DBCalendar rather than
            // AppsResources.
            rows = DBCalendar.getInstance().getDB(applicationContext!!).selectRawQuery(query, 1, "")
        }

        // rows stays null when the table name matches no branch, which falls through to the default
        // date.
        if (rows != null) {

            // SQL max() returns NULL on an empty table. A null or empty first cell therefore means
            // nothing is stored yet, and the default date is used; for example, a fresh "drama"
            // table is queried from "2015-08-24 00:00:00".
            if (rows[0][0] != null && rows[0][0].length != 0) {
                Log.e("DATA", "2max date servr " + table + " = " + rows[0][0])
                return rows[0][0]
            } else {
                Log.e("DATA", "1max date servr " + table + " = " + rows[0][0])
                // The same fallback date is returned for every table, including those whose fields
                // above start from a later date such as "2017-08-27 00:00:00".
                return "2015-08-24 00:00:00"
            }
        }
        return "2015-08-24 00:00:00"
    }

}

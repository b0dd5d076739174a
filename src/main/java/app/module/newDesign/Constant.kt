/*
 * Holds app-wide constants: service URLs and a JSON request header, string menu identifiers,
 * integer calendar type codes with their display labels, and string keys for work type, channel
 * and favourite data.
 */
package app.module.newDesign

val START_APP_ID: String = "YOUR_START_APP_ID"
const val URL_SERVICE_TECHNOMAI: String = "http://www.google.co.th"
/**
 * A path with no scheme or host, unlike the full URLs around it.
 */
const val URL_SERVICE_LOTTO_getCurrentLotto: String = "/lotto_service/rest/service_lotto/getCurrentLotto"
const val URL_SERVICE_APP_INFO: String = "/ads_state.php?id=62"
const val URL_SERVICE_SECRETCODE: String = "http://203.0.113.10/"
const val URL_SERVICE_IAMDEVDEV: String = ""

const val HEADERS: String = "Content-Type: application/json;charset=UTF-8"

/**
 * Menu identifiers are strings, so comparisons against them must use string equality.
 */
const val MENU_OTHER: String = "1001"
const val MENU_PRIVACY: String = "1002"
const val MENU_RATE: String = "1003"
const val MENU_ABOUT: String = "1004"

/**
 * Codes 1 to 4 each have a matching label below; ALL and IMPORTANCE_ALL have none.
 */
const val TYPE_CALENDAR_ALL: Int = 0
const val TYPE_CALENDAR_BUDDHA: Int = 1
const val TYPE_CALENDAR_HOLIDAY: Int = 2
const val TYPE_CALENDAR_IMPORTANCE: Int = 3
const val TYPE_CALENDAR_IMPORTANCE_CULTURE: Int = 4
const val TYPE_CALENDAR_IMPORTANCE_ALL: Int = 5

const val TYPE_CALENDAR_BUDDHA_STR: String = "วันพระ"
const val TYPE_CALENDAR_HOLIDAY_STR: String = "วันหยุดราชการ"
const val TYPE_CALENDAR_IMPORTANCE_STR: String = "วันสำคัญ"
const val TYPE_CALENDAR_IMPORTANCE_CULTURE_STR: String =
        "วันสำคัญ ทางวัฒนธรรม ประเพณี"

const val KEY_WORK_TYPE: String = "KEY_WORK_TYPE"
const val KEY_WORK_TYPE_FETCH_TV: String = "KEY_WORK_TYPE_FETCH_TV"
const val KEY_WORK_TYPE_UPDATE_FAV: String = "KEY_WORK_TYPE_UPDATE_FAV"

const val KEY_CH_ID: String = "KEY_CH_ID"
const val KEY_FAV: String = "KEY_FAV"
const val KEY_UPDATE_FAV_RESULT: String = "KEY_UPDATE_FAV_RESULT"

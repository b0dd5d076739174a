/*
 * Wraps a private preferences file that stores one integer, the default TV selection, which reads
 * as 1 until set.
 */
package app.module.newDesign

import android.content.Context
import android.content.SharedPreferences

class SharePrefs(val context: Context) {

    val PREFS_FILENAME = "perfs"
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, 0)

    public fun getSelectdDefaulTV(): Int {
        return prefs.getInt("selectdDefaulTV", 1)
    }

    public fun setSelectdDefaulTV(value: Int) {
        // apply() updates memory at once and writes to disk in the background.
        return prefs.edit().putInt("selectdDefaulTV", value).apply()
    }

}

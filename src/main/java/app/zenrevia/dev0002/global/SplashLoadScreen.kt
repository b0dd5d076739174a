/*
 * Does the blocking network and disk work on an io thread inside one Observable, then switches to
 * the main thread to route the user. Settings are downloaded before the databases are opened, so
 * AppsResources is filled first. Only after both steps does startApp run. The splash finishes
 * itself once it has launched the next screen.
 */
package app.zenrevia.dev0002.global

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity
import app.module.newDesign.URL_SERVICE_APP_INFO
import app.module.newDesign.URL_SERVICE_TECHNOMAI

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL

/**
 * Launcher: loads the app settings into AppsResources, opens the bundled databases, starts the
 * background database sync, then plays the URL it was started with or opens the home screen.
 */
class SplashLoadScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both helpers block, so they run inside the emitter. loadAppSettings catches its own
        // errors, so the single true value is still emitted when the network fails.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            loadAppSettings()
            openDatabases()
            emitter.onNext(true)
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startApp() }
    }

    /**
     * The service answers a JSON object keyed by the AppsResources field names; fields it leaves
     * out, and all of them when the request fails, keep their current values.
     */
    private fun loadAppSettings() {
        try {
            val conn = URL(URL_SERVICE_TECHNOMAI + URL_SERVICE_APP_INFO).openConnection() as HttpURLConnection
            // Connect and read each allow 10000 ms, so an unresponsive service can hold the splash
            // for up to about 20 seconds.
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            // Any status other than 200 leaves every setting at its current value.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                // The whole body is read as text and closed by use; a body that is not a JSON
                // object throws and is logged below.
                val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                val res = AppsResources.getInstance()
                // optString falls back to the current value when the key is missing, and returns
                // non-string values such as numbers as their text.
                res.am_activity = json.optString("am_activity", res.am_activity)
                res.am_yt_lotto_channel = json.optString("am_yt_lotto_channel", res.am_yt_lotto_channel)
                res.am_banner = json.optString("am_banner", res.am_banner)
                res.am_fullscreen = json.optString("am_fullscreen", res.am_fullscreen)
                res.am_status = json.optString("am_status", res.am_status)
                res.am_menuunlock = json.optString("am_menuunlock", res.am_menuunlock)
                res.am_logo_status = json.optString("am_logo_status", res.am_logo_status)
                res.am_fban_banner = json.optString("am_fban_banner", res.am_fban_banner)
                res.am_fban_fullScreen = json.optString("am_fban_fullScreen", res.am_fban_fullScreen)
                res.am_update_vcode = json.optString("am_update_vcode", res.am_update_vcode)
                res.am_update_url = json.optString("am_update_url", res.am_update_url)
                res.am_update_message = json.optString("am_update_message", res.am_update_message)
                res.am_fbToken = json.optString("am_fbToken", res.am_fbToken)
                res.am_modAds = json.optString("am_modAds", res.am_modAds)
                res.am_update_method = json.optString("am_update_method", res.am_update_method)
                res.am_message = json.optString("am_message", res.am_message)
                res.am_message_go = json.optString("am_message_go", res.am_message_go)
                res.am_help_url = json.optString("am_help_url", res.am_help_url)
                res.am_fbplay = json.optString("am_fbplay", res.am_fbplay)
                res.am_showBanner = json.optString("am_showBanner", res.am_showBanner)
                res.am_yt_url = json.optString("am_yt_url", res.am_yt_url)
            }
            conn.disconnect()
        } catch (e: Exception) {
            Log.e("SplashLoadScreen", "load app settings : $e")
        }
    }

    /**
     * The getters copy each bundled database from the assets on first use.
     */
    private fun openDatabases() {
        val res = AppsResources.getInstance()
        // Running here on the io thread keeps the first copy from assets off the main thread; the
        // application context is passed rather than this activity.
        res.getTVDatabase(applicationContext)
        res.getDbRadio(applicationContext)
        res.getDBFB(applicationContext)
        res.getDatabaseYT(applicationContext)
        res.getDBDrama(applicationContext)
        res.getDBEmergency(applicationContext)
        res.getDBQuote(applicationContext)
    }

    private fun startApp() {
        // Queued once per launch, tagged with the worker's class name; WorkManager runs it after
        // this activity is gone.
        WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(BackgroundUpdateDB::class.java).addTag(BackgroundUpdateDB::class.java.name).build())

        // "2" is a TV stream, "3" a social video.
        val type = intent.getStringExtra("type")
        // Only a launch that carries a data URI and a type of 2 or 3 goes straight to the player;
        // anything else opens the default home screen.
        if (intent.data != null && (type == "2" || type == "3")) {
            val play = Intent(this, PlayerActivity::class.java)
            play.data = intent.data
            play.putExtra("url", intent.data.toString())
            // Maps the numeric type to the player's text type: 2 becomes tv and 3 becomes social.
            play.putExtra("type", if (type == "2") "tv" else "social")
            play.putExtra("title", intent.getStringExtra("title"))
            startActivity(play)
            overridePendingTransition(R.anim.right_in, R.anim.left_out)
        } else {
            AppsResources.getInstance().goDefaultIntent(this)
        }
        // Finishing in both branches keeps the splash off the back stack.
        finish()
    }
}

/*
 * Application subclass that installs MultiDex before onCreate. In onCreate it then stores itself
 * in the static instance and initializes WorkManager by hand with a default Configuration.
 */
package app.zenrevia.dev0002.library.newDesignTV

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import androidx.work.Configuration
import androidx.work.WorkManager

class MyApplication : Application() {
    override fun getApplicationContext(): Context {
        return this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here in attachBaseContext, before onCreate.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        WorkManager.initialize(this, Configuration.Builder().build())
    }

    companion object {
        /**
         * Reading this before onCreate runs throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication
    }
}

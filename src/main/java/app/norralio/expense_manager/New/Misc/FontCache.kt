/*
 * Loads each asset typeface once per path and returns the cached Typeface on later calls, through
 * a lazily created single instance from getInstance.
 */
package app.norralio.expense_manager.New.Misc

import android.content.Context
import android.graphics.Typeface

import java.util.Hashtable

class FontCache {

    private val mCache: Hashtable<String, Typeface>

    init {
        mCache = Hashtable<String, Typeface>()
    }

    operator fun get(fontPath: String, mContext: Context): Typeface {
        if (!mCache.containsKey(fontPath)) {
            val t: Typeface
            // A missing asset throws here, so nothing is cached for that path and the next call
            // tries again.
            t = Typeface.createFromAsset(mContext.assets, fontPath)
            mCache.put(fontPath, t)
        }
        return mCache[fontPath]!!
    }

    companion object {
        private var instance: FontCache? = null

        fun getInstance(): FontCache {
            if (instance == null) {
                instance = FontCache()
            }
            return instance!!
        }
    }


}

/*
 * Keeps one Typeface per asset path, so each font file is loaded from assets only on its first
 * request and reused afterwards; getInstance lazily creates one process-wide instance that holds
 * the cache.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

    private static FontCache Instance;

    private final Hashtable<String, Typeface> mCache = new Hashtable<>();

    public static FontCache getInstance(){
        if(Instance == null){
            Instance = new FontCache();
        }
        return Instance;
    }

    public Typeface get(String name, Context context) {
        if (!mCache.containsKey(name)) {
            Typeface t = Typeface.createFromAsset(context.getAssets(), name);
            mCache.put(name, t);
        }
        return mCache.get(name);
    }
}

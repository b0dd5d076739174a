/*
 * Wraps one SharedPreferences file behind a shared instance that has int and string getters and
 * setters. setup must run before any get or set, because the preferences field stays null until
 * then; later setup calls keep the preferences that were loaded first. Missing keys read as 0 or
 * as an empty string, and each setter writes synchronously with commit.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePerf {
    private static SharePerf Instance;
    SharedPreferences sharePreferences;

    private String shareKeyUpdate = "myPerf";

    public SharePerf() {

    }

    public static SharePerf getInstance() {
        if (Instance == null)
            Instance = new SharePerf();
        return Instance;
    }

    public void setup(Context context) {
        if (sharePreferences == null)
            sharePreferences = context.getSharedPreferences(shareKeyUpdate, 0);
    }

    public void setIntValue(String myKey, int value) {
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putInt(myKey, value);
        editor.commit();
    }

    public int getIntValue(String myKey) {
        return sharePreferences.getInt(myKey, 0);
    }

    public void setStringValue(String myKey, String value) {
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putString(myKey, value);
        editor.commit();
    }

    public String getStringValue(String myKey) {
        return sharePreferences.getString(myKey, "");
    }


}

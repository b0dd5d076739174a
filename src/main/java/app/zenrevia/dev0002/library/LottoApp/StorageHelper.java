/*
 * Returns the app's own external pictures folder, creating it first when missing. The folder
 * belongs to the app and is removed with it.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * Base folder for the pictures the app saves; callers add their own sub-folder.
 */
public class StorageHelper {

    public File getAlbumStorageDir(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

/*
 * Captures a view as a PNG, saves it in a ScreenShot folder inside the album directory that
 * StorageHelper returns, and opens a share chooser for the file. captureScreen calls ShareAction
 * only after the file is written and closed. When opening or writing the file fails, the error is
 * logged and nothing is shared.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.zenrevia.dev0002.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareLotto {
    private static final String FOLDER_NAME = "ScreenShot";
    private static ShareLotto Instance;
    public static ShareLotto getInstance() {
        if (Instance == null) {
            Instance = new ShareLotto();
        }
        return Instance;
    }

    public void captureScreen(Activity activity, View view) {
        // The timestamp in the file name separates captures to the second; two captures within the
        // same second get the same name, and the later one overwrites the earlier.
        SimpleDateFormat fmDate = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date date = new Date();
        view.setDrawingCacheEnabled(true);
        Bitmap rawImage = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        try {
            StorageHelper helper = new StorageHelper();
            File directory = helper.getAlbumStorageDir(activity);
            File folderFile = new File(directory.getAbsoluteFile() + "/" + FOLDER_NAME);
            File file = new File(directory.getAbsoluteFile() + "/" + FOLDER_NAME + "/" + "SCREEN " + fmDate.format(date) + ".png");
            // The folder is created before the stream opens, because FileOutputStream throws
            // FileNotFoundException when the parent directory is missing.
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            rawImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            ShareAction(activity,file);

        } catch (FileNotFoundException e) {
            Log.e("printErr", "er : " + e);
        } catch (IOException e) {
            Log.e("printErr", "er2 : " + e);
        }
    }

    /**
     * Sends the file as an image/png stream with the app name as title and read permission granted
     * on the URI, letting the user pick the target app.
     */
    private void ShareAction(Activity activity,File file) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        share.setType("image/png");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "send"));
    }
}

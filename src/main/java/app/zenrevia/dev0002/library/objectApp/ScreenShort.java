/*
 * Captures a view as a bitmap, writes it as a PNG into a ScreenShot subfolder of the album
 * directory that StorageHelper returns, then shows a dialog that previews the saved file and
 * offers share, open and close actions. captureScreen stores the layout it is given in a field,
 * and the dialog's dismiss listener later hides that layout, so the layout from the latest capture
 * is the one hidden. getInstance hands out one shared instance, though the public constructor also
 * allows separate ones.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.LottoApp.StorageHelper;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenShort {
    private static ScreenShort Instance;

    private static final String FOLDER_NAME = "ScreenShot";

    LinearLayout linearCredit;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ScreenShort getInstance() {
        if (Instance == null)
            Instance = new ScreenShort();
        return Instance;

    }

    public ScreenShort() {

    }

    public void captureScreen(Activity activity, View v, LinearLayout linearAdView) {
        this.linearCredit = linearAdView;
        // Hyphens replace colons in the time so the result can be used in a file name, and
        // Locale.US keeps the digits ASCII whatever the device locale is. Two captures within the
        // same second get the same name, and FileOutputStream then overwrites the earlier file.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date dt = new Date();
        // The cache is switched on only to read the rendered view and is switched off again right
        // after the copy is taken.
        v.setDrawingCacheEnabled(true);
        //بنดะ Image ของ v ใน Background
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        try {
            StorageHelper storageHelper = new StorageHelper();
            File extBaseDir = storageHelper.getAlbumStorageDir(activity);
            // folder and file share the same base path, so the file lands inside the folder that
            // is created below.
            File folder = new File(extBaseDir.getAbsoluteFile() + "/" + FOLDER_NAME);
            File file = new File(extBaseDir.getAbsoluteFile() + "/" + FOLDER_NAME + "/SCREEN " + df.format(dt) + ".png");

            // The directories must exist before the stream is opened, or FileOutputStream throws
            // FileNotFoundException, which the catch below only logs.
            if(!folder.exists()){
                folder.mkdirs();
            }

            //เขียนภาพ file นี้ด้วย FileOutputStream
            FileOutputStream fOut = new FileOutputStream(file);

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The dialog opens only after the file is written and closed, so the preview and share
            // actions read a complete image; after an I/O error no dialog appears.
            dialogShareAndOpen(activity, file);

        } catch (FileNotFoundException e) {
            Log.e("printErr", "er : " + e);
        } catch (IOException e) {
            Log.e("printErr", "er2 : " + e);
        }

    }


    /**
     * Inflates dialog_share_screenshort, puts a message holding the saved absolute path into
     * txtMessage, loads the file into the preview with Picasso (the launcher icon shows if loading
     * fails), and wires the share, open and close actions.
     */
    private void dialogShareAndOpen(final Activity mActivity, final File file) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater mInflater = mActivity.getLayoutInflater();
        View mView = mInflater.inflate(R.layout.dialog_share_screenshort, null);

        mBuilder.setView(mView);

        // The dialog is created before the listeners are attached so that the close button and the
        // dismiss listener can refer to it.
        final AlertDialog mDialog = mBuilder.create();

        TextView txtMessage = (TextView) mView.findViewById(R.id.txtMessage);
        LinearLayout linearShare = (LinearLayout) mView.findViewById(R.id.linearShare);
        LinearLayout linearViewPhoto = (LinearLayout) mView.findViewById(R.id.linearViewPhoto);

        AppsResources.getInstance().setTypeFaceTextView(mActivity, txtMessage, 16);
        txtMessage.setText("บันทึกภาพหน้าจอสำเร็จ\nที่อยู่ไฟล์ : " + file.getAbsolutePath());
        txtMessage.setTextColor(Color.BLACK);

        ImageView imgPict = (ImageView) mView.findViewById(R.id.imgPict);
        Picasso.get().load(file).error(R.drawable.ic_launcher).into(imgPict);

        linearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TITLE, "ภาพจากแอพ");
                // The saved image is passed as a file Uri, and the chooser lets the user pick the
                // app that receives it.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                share.setType("image/jpeg");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mActivity.startActivity(Intent.createChooser(share, "send"));
            }
        });

        linearViewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                mActivity.startActivity(intent);
            }
        });

        Button btClose = (Button) mView.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Hides the layout passed to captureScreen whenever the dialog closes, whether through the
        // close button, back or a touch outside. The field is read at dismiss time, so a later
        // capture's layout replaces the earlier one.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (linearCredit != null)
                    linearCredit.setVisibility(View.GONE);
            }
        });
        // Showing a dialog on a finishing activity would attach a window to an activity that is
        // going away, so the dialog is skipped in that case.
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

}

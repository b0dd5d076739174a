/*
 * Shows a text message in a popup window anchored below a given view. It inflates a shared layout
 * and hides the comment area and the download, comment and video buttons, leaving only the text
 * and a close button. Widgets from the latest popup are stored in fields of the single shared
 * instance, so each call overwrites those references.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class PopupLotto {
    private static PopupLotto Instance;
    private LinearLayout linearComment;
    private Button btComment, btDownload;
    private TextView txtTitleComment, txtComment;

    public static PopupLotto getInstance() {
        if (Instance == null) {
            Instance = new PopupLotto();
        }
        return Instance;
    }

    /**
     * Each call builds a new PopupWindow and inflates a fresh layout. Only the close button gets a
     * listener, and that listener just dismisses this popup.
     */
    public void popupFacebookDetails(String mess, Activity activity, View parent_layout) {
        final PopupWindow popup = new PopupWindow(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.facebook_popup, null);
        TextView txtDetails = (TextView) layout.findViewById(R.id.txtDetails);
        txtDetails.setText(mess);
        btComment = (Button) layout.findViewById(R.id.btComment);
        btDownload = (Button) layout.findViewById(R.id.btDownload);
        Button btVideo1 = (Button) layout.findViewById(R.id.btVid1);
        AppsResources.getInstance().setTypeFaceButton(activity, btDownload, 18);
        AppsResources.getInstance().setTypeFaceButton(activity, btComment, 18);
        AppsResources.getInstance().setTypeFaceButton(activity, btVideo1, 18);
        linearComment = (LinearLayout) layout.findViewById(R.id.linearComment);
        txtTitleComment = (TextView) layout.findViewById(R.id.txtTitleComment);
        txtComment = (TextView) layout.findViewById(R.id.txtComment);
        // The comment section is styled but kept hidden, so it takes no space in the popup.
        linearComment.setVisibility(View.GONE);
        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleComment, 22);
        AppsResources.getInstance().setTypeFaceTextView(activity, txtComment, 18);
        btComment.setVisibility(View.GONE);
        btDownload.setVisibility(View.GONE);
        btVideo1.setVisibility(View.GONE);
        Button btClose = (Button) layout.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        AppsResources.getInstance().setTypeFaceTextView(activity, txtDetails, 16);
        popup.setContentView(layout);
        popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for outside touches to dismiss the window, hence the
        // empty BitmapDrawable. Being focusable lets the popup receive key events such as back.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown directly below parent_layout, at full width and only as tall as its
        // content.
        popup.showAsDropDown(parent_layout);
    }
}

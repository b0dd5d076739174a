/*
 * Shows one video's details in a drop-down PopupWindow through a single shared instance: its
 * description, a hidden comment section revealed on demand, and buttons that hand the video source
 * to other apps. The comment text is built from the video's comment list before the popup is
 * shown, so the comments button only reveals text that is already prepared.
 */
package app.zenrevia.dev0002.library.social;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.social.Object.Datum;
import app.zenrevia.dev0002.library.social.Object.Datum_;

import java.util.List;

public class PopupDetail {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PopupDetail Instance;

    /**
     * These view fields point at the most recent popup; each popupFacebookDetails call binds them
     * again.
     */
    private LinearLayout linearComment;
    private TextView txtTitleComment;
    private TextView txtComment;

    private Button btDownload;
    private Button btComment;

    /**
     * The comment text is shared across calls. If fetching throws, the popup shows no comments.
     */
    private String strComment = "";

    public static PopupDetail getInstance() {

        if (Instance == null) {
            Instance = new PopupDetail();
        }
        return Instance;
    }

    public void popupFacebookDetails(final Datum jsonClass, final Activity activity, final View showAt) {

        final PopupWindow popup = new PopupWindow(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.facebook_popup, null);

        TextView txtDetails = (TextView) layout.findViewById(R.id.txtDetails);
        String strDetails = jsonClass.getDescription();

        // Reset first so that comments from an earlier popup never show for this video.
        strComment = "";
        try {
            //comments
            strComment = fetchComment(jsonClass.getComments().getData());
        } catch (Exception e){}
        // detail
        txtDetails.setText(strDetails);

        // comment
        btComment = (Button) layout.findViewById(R.id.btComment);
        btDownload = (Button) layout.findViewById(R.id.btDownload);
        Button btVid = (Button) layout.findViewById(R.id.btVid1);

        AppsResources.getInstance().setTypeFaceButton(activity, btDownload, 18);
        AppsResources.getInstance().setTypeFaceButton(activity, btComment, 18);
        AppsResources.getInstance().setTypeFaceButton(activity, btVid, 18);

        linearComment = (LinearLayout) layout.findViewById(R.id.linearComment);
        txtTitleComment = (TextView) layout.findViewById(R.id.txtTitleComment);
        txtComment = (TextView) layout.findViewById(R.id.txtComment);
        // Comments stay hidden until btComment is pressed.
        linearComment.setVisibility(View.GONE);

        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleComment, 22);
        AppsResources.getInstance().setTypeFaceTextView(activity, txtComment, 18);


        btComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearComment.setVisibility(View.VISIBLE);
                txtComment.setText(strComment);
            }
        });
        btDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strDownload = jsonClass.getSource();

                // Hands the source URL to whatever app handles it, with no type set.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strDownload));
                activity.startActivity(intent);
            }
        });
        btVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Setting the MIME type to video/mp4 steers the intent towards a video player.
                intent.setDataAndType(Uri.parse(jsonClass.getSource()), "video/mp4");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        Button btClose = (Button) layout.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        //detail
        AppsResources.getInstance().setTypeFaceTextView(activity, txtDetails, 16);

        popup.setContentView(layout);
        popup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);

        // Outside touches dismiss the popup, and focus lets the back key close it; the background
        // drawable is set for older platforms, where a popup without one ignores outside touches.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        // The popup opens below the anchor view passed in by the caller.
        popup.showAsDropDown(showAt);

    }
    /**
     * Builds "#name : message" blocks separated by blank lines. The like count is read only to log
     * failures and is not included in the output. A null from stops the whole loop, and the caller
     * then shows no comments.
     */
    private String fetchComment(List<Datum_> list) {

        String strComment = "";

        for (int i =0; i < list.size(); i++){

            Datum_ item = list.get(i);
            String name = item.getFrom().getName();
            String message = item.getMessage();
            try {
                String like = "" + item.getLikeCount();
            }catch (Exception e) {
                Log.e("errLike","er : "+e);
            }

            // Appended without a like count, e.g. "Ann" and "Hi" give "#Ann : Hi" followed by a
            // blank line.
            strComment += "#"+name+" : "+message+"\n\n";

        }

        return strComment;
    }

    /**
     * Uses a different format from the list version: no '#' prefix, and the like count on its own
     * line, e.g. "Ann : Hi\n(Like : 3)\n\n".
     */
    private String fetchComment(FacebookJSONClassVideo jsonClass) {

        int comment;
        String strComment = "";
        comment = jsonClass.listComment.size();

        if (comment > 0) {

            for (int i = 0; i < comment; i++) {

                FacebookJSONClassVideoComment item = jsonClass.listComment.get(i);

                strComment += "" + item.getName() + " : " + item.getMessage() + "\n(Like : " + item.getLikeCount() + ")\n\n";
            }
        }
        return strComment;
    }

}

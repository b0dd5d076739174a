/*
 * Shows a popup form below an anchor view that lets the user report a broken channel and then
 * posts the report as JSON through WebServiceApp. showPopup stores the activity and channel type
 * in the singleton, inflates the layout and applies fonts. It wires the send button to
 * sendDataToServer and then dismisses the popup. sendDataToServer reads the typed message from the
 * popup's EditText, builds the payload and enqueues a Retrofit call whose callbacks show a toast.
 * The shared fields hold whichever popup was shown last.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopupReportChannel {

    private static PopupReportChannel Instance;

    private TextView txtTitle, txtDescription;

    private EditText txtMessage;

    private Button btSend;

    /**
     * Set on each showPopup and read later by sendDataToServer, so a second popup replaces the
     * values the first one would send.
     */
    String channel_type;

    Activity activity;

    public static PopupReportChannel getInstance() {

        if (Instance == null) {
            Instance = new PopupReportChannel();
        }
        return Instance;
    }

    /**
     * The description is shown in the popup and later sent as channel_name. The popup fills the
     * screen width and wraps its content height.
     */
    public void showPopup(Activity activity, final View anchor, final String description, String channel_type) {

        this.channel_type = channel_type;

        this.activity = activity;

        final PopupWindow popup = new PopupWindow(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.popup_report_broken_channel, null);

        txtMessage = layout.findViewById(R.id.txtMessage);
        txtDescription = layout.findViewById(R.id.txtDescription);
        txtTitle = layout.findViewById(R.id.txtTitle);
        btSend = layout.findViewById(R.id.btSend);

        AppsResources.getInstance().setTypeFaceTextView(activity, txtMessage, 17);
        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 20);
        AppsResources.getInstance().setTypeFaceTextView(activity, txtDescription, 18);
        AppsResources.getInstance().setTypeFaceButton(activity, btSend, 18);

        txtTitle.setText("รายงานปัญหา");
        txtDescription.setText(description);

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDataToServer(description);
                popup.dismiss();
            }
        });

        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the EditText take keyboard input; outside touches dismiss the popup.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // PopupWindow needs a non-null background for outside-touch dismissal on older platforms.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(anchor);

    }

    /**
     * Builds the report from the shared fields plus the typed message, using the same timestamp
     * for date_report and dupdate. Any exception, for example from JSON building, is caught and
     * ignored, so no toast appears in that case.
     */
    private void sendDataToServer(String description) {
        try {
            ApplicationInfo applicationInfo = activity.getApplicationInfo();
            String appName = applicationInfo.loadLabel(activity.getPackageManager()).toString();

            JSONObject sendData = new JSONObject();

            String date = AppsResources.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss");

            sendData.put("token", "1234");
            sendData.put("username", "");
            sendData.put("channel_id", "");
            sendData.put("channel_name", description);
            sendData.put("channel_type", channel_type);
            sendData.put("message", txtMessage.getText().toString());
            sendData.put("date_report", date);
            sendData.put("app", appName);
            sendData.put("more", "0");
            sendData.put("more2", "");
            sendData.put("dupdate", date);

            Log.e("reportChannel", "send : " + sendData.toString());

            // Runs before callModelReportChannel is enqueued below, with the JSON text and 10
            // passed as given.
            WebServiceApp.getInstance().executeServiceTechnomai(sendData.toString(), 10);

            WebServiceApp.getInstance().callModelReportChannel.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit calls onResponse for any HTTP reply, including error statuses, so
                    // the success toast shows for those as well; network failures reach onFailure.
                    Log.e("reportChannel", "success : "+response.body());
                    Toast.makeText(activity, "รายงานสถานีสำเร็จ รอนักพัฒนาปรับปรุงเร็ว ๆ นี้", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("reportChannel", "error : "+t);
                    Toast.makeText(activity, "รายงานสถานีล้มเหลว กรุณาลองอีกครั้ง", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {

        }
    }

}

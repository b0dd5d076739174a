/*
 * Shows a list of ItemsEmergency entries as cards, each with a title and a number to call. Tapping
 * a card counts toward the shared ad trigger in AppsResources and opens a confirmation dialog.
 * Confirming places the call directly when CALL_PHONE is granted, and otherwise opens the dialer
 * with the number filled in. The adapter keeps the hosting Activity and uses it for typefaces, the
 * dialog and starting intents.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EmergencyCall.Model.ItemsEmergency;

import java.util.ArrayList;

public class adapterMenuEmergencyCall extends RecyclerView.Adapter<adapterMenuEmergencyCall.ViewHolder> {

    private Activity activity;
    /**
     * Kept by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
     * current contents of this list.
     */
    private ArrayList<ItemsEmergency> arrMapEmergency;

    public adapterMenuEmergencyCall(Activity activity,ArrayList<ItemsEmergency> arrMapEmergency){
        this.activity = activity;
        this.arrMapEmergency = arrMapEmergency;
    }

    /**
     * An inner (non-static) class, so the constructor can reach the adapter's activity for the
     * typeface setup.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView txtTitle,txtCall;
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtCall = (TextView) view.findViewById(R.id.txtCall);
            cardView = (CardView) view.findViewById(R.id.cardView);

            // Both views get their typeface through the shared AppsResources helper. The number
            // gets 30 and the title 18, so the number stands out on the card.
            AppsResources.getInstance().setTypeFaceTextView(activity,txtTitle, 18);
            AppsResources.getInstance().setTypeFaceTextView(activity,txtCall, 30);

            // The title is forced to black here, whatever colour the layout gives it.
            txtTitle.setTextColor(Color.BLACK);
        }
    }

    @Override
    public adapterMenuEmergencyCall.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_emergency_call_column_v2, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // name and call are final so the click listener below can capture them. Each bind installs
        // a new listener, so a recycled card dials the number for its current position, not the
        // one it showed before.
        final String name =  arrMapEmergency.get(position).getTitle();
        final String call =  arrMapEmergency.get(position).getDetails();
        holder.txtTitle.setText(name);
        holder.txtCall.setText(call);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad counter is bumped on every tap, even when the user then cancels the
                // dialog.
                AppsResources.getInstance().countShowAds();
                callAction(call,name);
            }
        });

    }
    /**
     * Builds and shows a dialog with the number and then the name on a second line. Only the
     * positive button starts an intent; the negative button has a null listener, so it just closes
     * the dialog.
     */
    private void callAction(String call, String name) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("ต้องการโทรออกหรือไม่?");
        alertDialogBuilder
                .setMessage("หมายเลขปลายทาง : "+call+"\n"+name)
                .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number is appended to "tel:" exactly as stored in the item details.
                        // ACTION_DIAL below builds the same URI.
                        callIntent.setData(Uri.parse("tel:"+call));

                        // ACTION_CALL needs CALL_PHONE, and starting it without the grant throws
                        // SecurityException. Without the grant the dialer is opened with the number
                        // instead, which needs no permission.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+call)));
                            dialog.dismiss();
                            return;
                        }
                        // This line is reached only when CALL_PHONE is granted, so ACTION_CALL
                        // dials at once without going through the dialer.
                        activity.startActivity(callIntent);
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.create();
        // show() creates the dialog from the builder and displays it.
        alertDialogBuilder.show();
    }

    @Override
    public int getItemCount() {
        return arrMapEmergency.size();
    }
}

/*
 * Shows a list of ItemsEmergency in a RecyclerView, one card per item with its title, its number,
 * a favourite star and an optional category header. bindData stores the item as the tag of the
 * star button and the card, and the click listeners set once in each ViewHolder read that tag, so
 * a recycled holder always acts on the item it currently shows. A star tap hands the item to the
 * onClickFavorite listener. A card tap goes to callAction, which asks for confirmation and then
 * places the call or opens the dialer.
 */
package app.zenrevia.dev0002.library.EmergencyCall;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EmergencyCall.Model.ItemsEmergency;

import java.util.ArrayList;

public class adapterEmergency extends RecyclerView.Adapter<adapterEmergency.ViewHolder> {

   private Activity activity;
   /**
    * Kept by reference and not copied; getItemCount and bindData read it directly by position.
    */
   ArrayList<ItemsEmergency> arrMap;
   /**
    * May be null, in which case star taps do nothing.
    */
   onClickFavorite mListener;

   /**
    * View type codes that onCreateViewHolder maps to row layouts.
    */
   static final int TYPE_HEADER = 1;
   static final int TYPE_LIST = 2;
   static final int TYPE_LIST_2 = 4;

   public adapterEmergency(Activity activity, ArrayList<ItemsEmergency> arrMap, onClickFavorite mListener) {
      this.activity = activity;
      this.arrMap = arrMap;
      this.mListener = mListener;
   }

   class ViewHolder extends RecyclerView.ViewHolder {

      LinearLayout linearHeader;
      CardView cardView;
      private TextView txtTitle;
      private TextView txtCall;
      private TextView txtHeader;
      private Button btFav;

      /**
       * Listeners are attached once here rather than in bindData; the item is read from the view
       * tag when the click happens, so it matches the holder's current position.
       */
      public ViewHolder(View itemView) {
         super(itemView);

         txtCall = (TextView) itemView.findViewById(R.id.txtCall);
         txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
         linearHeader = (LinearLayout) itemView.findViewById(R.id.linearHeader);
         txtHeader = (TextView) itemView.findViewById(R.id.txtHeader);
         btFav = (Button) itemView.findViewById(R.id.btFav);
         cardView = (CardView) itemView.findViewById(R.id.cardView);

         AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 21);
         AppsResources.getInstance().setTypeFaceTextView(activity, txtCall, 32);
         AppsResources.getInstance().setTypeFaceTextView(activity, txtHeader, 24);
         txtTitle.setTextColor(Color.parseColor("#000000"));

         btFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The tag is the ItemsEmergency set on btFav in bindData.
               ItemsEmergency tag = (ItemsEmergency) v.getTag();
               if (mListener != null) {
                  mListener.onClickFavorite(tag);
               }

            }
         });

         cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ItemsEmergency tag = (ItemsEmergency) v.getTag();
               // Relies on bindData having set the card tag; the details field is used as the
               // phone number.
               callAction(tag.getDetails(), tag.getTitle());
            }
         });

      }

      public void bindData(int position) {
         ItemsEmergency emergency = arrMap.get(position);
         txtTitle.setText(emergency.getTitle());
         txtCall.setText(emergency.getDetails());
         btFav.setTag(emergency);
         cardView.setTag(emergency);

         // Only the exact string "1" marks a favourite; null, "0" or any other value shows the
         // inactive star.
         if (emergency.getMore() != null && emergency.getMore().equals("1")) {
            btFav.setBackgroundResource(R.drawable.button_star_active);
         } else {
            btFav.setBackgroundResource(R.drawable.button_star_inactive);
         }

         // The header block sits inside every row and is only made visible for items flagged as
         // headers, instead of using a separate view type.
         if (emergency.isHeader()) {
            linearHeader.setVisibility(View.VISIBLE);
         } else {
            linearHeader.setVisibility(View.GONE);
         }

         // Set even when the header is hidden, so a recycled row that later becomes a header shows
         // the current category.
         txtHeader.setText(emergency.getCategory_name());

      }
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View normalView;
      // Any code other than the three known types falls back to the standard list layout.
      switch (viewType) {
         case TYPE_LIST_2:
            normalView = LayoutInflater.from(activity).inflate(R.layout.column_emergency_v2_2, parent, false);
            return new ViewHolder(normalView);

         case TYPE_HEADER:
            normalView = LayoutInflater.from(activity).inflate(R.layout.column_emergency_v2_header, parent, false);
            return new ViewHolder(normalView);

         case TYPE_LIST:
            normalView = LayoutInflater.from(activity).inflate(R.layout.column_emergency_v2, parent, false);
            return new ViewHolder(normalView);

         default:
            normalView = LayoutInflater.from(activity).inflate(R.layout.column_emergency_v2, parent, false);
            return new ViewHolder(normalView);
      }

   }

   @Override
   public void onBindViewHolder(final ViewHolder holder, final int position) {
      holder.bindData(position);
   }

   @Override
   public int getItemCount() {
      return arrMap.size();
   }

   /**
    * Builds a confirmation dialog showing the number and title. OK places a direct call when
    * CALL_PHONE is granted and otherwise opens the dialer; the negative button has no listener, so
    * it only closes the dialog.
    */
   private void callAction(final String call, final String title) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("ต้องการโทรออกหรือไม่?");
      builder.setMessage("หมายเลขปลายทาง : " + call + "\n" + title);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For example, a call value of "1234" gives the URI "tel:1234"; the dialer fallback
            // builds the same URI.
            intent.setData(Uri.parse("tel:" + call));

            // Without the permission the dialer is opened with the number instead, which needs
            // no permission.
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
               activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call)));
               dialog.dismiss();
               return;
            }
            // Reached only when the permission check above passed.
            activity.startActivity(intent);
            dialog.dismiss();
         }
      });
      builder.setNegativeButton(android.R.string.no, null);
      builder.create();
      builder.show();
   }

   /**
    * Returns TYPE_LIST for every position, so each row is inflated from column_emergency_v2 and
    * headers come from linearHeader inside that row.
    */
   @Override
   public int getItemViewType(int position) {
      return TYPE_LIST;
   }

   /**
    * Callback for star taps; it receives the item bound to the tapped row.
    */
   public interface onClickFavorite {
      void onClickFavorite(ItemsEmergency item);
   }
}

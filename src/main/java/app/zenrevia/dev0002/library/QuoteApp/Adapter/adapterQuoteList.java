/*
 * Shows a list of quotes in one of three row layouts, chosen once from the two constructor flags,
 * with a favourite star and a share button on each row. bindData turns escaped line breaks in the
 * quote into <br> and renders the text as HTML. It also sets the bound ItemQuote as the tag of
 * both buttons, so their listeners, created once per holder, act on the current item. Favourite
 * taps go to the caller's onClickFavorite callback. Share taps show the credit strip, then hand
 * the whole row view to ScreenShort after a 500 ms delay posted on the adapter's Handler.
 */
package app.zenrevia.dev0002.library.QuoteApp.Adapter;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote;
import app.zenrevia.dev0002.library.objectApp.ScreenShort;

import java.util.ArrayList;

public class adapterQuoteList extends RecyclerView.Adapter<adapterQuoteList.ViewHolder> {


    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     * shareAction uses it for the delayed capture.
     */
    Handler handler;
    ArrayList<ItemQuote> arrMap;
    private Activity activity;
    /**
     * May be null, in which case favourite taps are ignored.
     */
    onClickFavorite mListener;
    /**
     * isFav and isFromMenu only pick the row layout and, for isFromMenu, the font sizes. Neither
     * changes after construction.
     */
    boolean isFav;
    boolean isFromMenu;

    public adapterQuoteList(Activity mActivity, ArrayList<ItemQuote> arrMap, onClickFavorite mListener, boolean isFavorite, boolean isFromMenu) {
        this.activity = mActivity;
        this.arrMap = arrMap;
        this.mListener = mListener;
        this.isFav = isFavorite;
        this.isFromMenu = isFromMenu;
        handler = new Handler();
    }

    @Override
    public adapterQuoteList.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // isFromMenu wins over isFav, so with both true the menu layout is used. The choice
        // ignores viewType, so all rows share one layout.
        if (isFromMenu == true) {
            View view = LayoutInflater.from(activity).inflate(R.layout.column_quote_list_menu, parent, false);
            return new adapterQuoteList.ViewHolder(view);
        }

        if (isFav == false) {
            View view = LayoutInflater.from(activity).inflate(R.layout.column_quote_list, parent, false);
            return new adapterQuoteList.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.column_quote_list_fav, parent, false);
            return new adapterQuoteList.ViewHolder(view);
        }


    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtCall, txtTitle;
        LinearLayout linearHeader;
        private TextView txtHeader;
        private Button btFav, btShare;
        ImageView imgIcon;
        private TextView txtAppName;
        LinearLayout linearCredit;

        public ViewHolder(final View v) {
            super(v);
            txtCall = (TextView) v.findViewById(R.id.txtCall);
            txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            linearHeader = (LinearLayout) v.findViewById(R.id.linearHeader);
            txtHeader = (TextView) v.findViewById(R.id.txtHeader);
            btFav = (Button) v.findViewById(R.id.btFav);
            btShare = (Button) v.findViewById(R.id.btShare);
            imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
            txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            linearCredit = (LinearLayout) v.findViewById(R.id.linearCredit);

            AppsResources.getInstance().setTypeFaceTextView(activity, txtHeader, 24);

            // findViewById returns null when the inflated layout has no txtAppName, so the app
            // name is only set where that view exists.
            if (txtAppName != null) {
                AppsResources.getInstance().setTypeFaceTextView(activity, txtAppName, 16);
                txtAppName.setText(activity.getResources().getString(R.string.app_name));
            }

            // Menu rows use smaller fonts (14 for the author, 16 for the quote) than the other
            // layouts (18 and 22).
            if (isFromMenu == true) {
                AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 14);

                AppsResources.getInstance().setTypeFaceTextView(activity, txtCall, 16);
            } else {
                AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 18);

                AppsResources.getInstance().setTypeFaceTextView(activity, txtCall, 22);
            }

            btFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set in bindData, so a recycled holder reports the item it
                    // currently shows, not the one it was built for.
                    ItemQuote it = (ItemQuote) v.getTag();
                    if (mListener != null) {
                        mListener.onClickFavorite(it);
                    }
                }
            });


            btShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ItemQuote quote = (ItemQuote) view.getTag();
                    // Capture the whole item view, not just the share button
                    adapterQuoteList.this.shareAction(quote, v, linearCredit);


                }
            });

        }


        /**
         * Reads arrMap at pos directly, so pos must be in range for the list as it stands now.
         */
        public void bindData(int pos) {


            ItemQuote quote = arrMap.get(pos);

            txtTitle.setText(quote.getAuthor());


            String con_quote = quote.getTitle();


            //New Line Support
            con_quote = con_quote.replace("\\\n", "<br>");
            // In Java source "\\n" is a backslash followed by the letter n, so stored text such as
            // Be\nkind becomes Be<br>kind. The replace just before it handles a backslash followed
            // by a real newline.
            con_quote = con_quote.replace("\\n", "<br>");
            con_quote = con_quote.replace("\\r", "<br>");
            // Strips any backslash left over. It must run last, or "\n" would lose its backslash
            // first and show as a plain "n".
            con_quote = con_quote.replace("\\", "");


            // The flags overload of Html.fromHtml exists from API 24, and older devices use the
            // one-argument form. HTML ignores plain newlines, which is why breaks were turned into
            // <br>. Any other tags in the quote are rendered as well.
            if (Build.VERSION.SDK_INT >= 24) {
                txtCall.setText(Html.fromHtml(con_quote, Html.FROM_HTML_MODE_LEGACY));
            } else {
                txtCall.setText(Html.fromHtml(con_quote));
            }


            btFav.setTag(quote);
            btShare.setTag(quote);

            // Only the exact string "1" marks a favourite. A null or any other value shows the
            // inactive star.
            if (quote.getFav() != null && quote.getFav().equals("1")) {
                btFav.setBackgroundResource(R.drawable.button_star_active);
            } else {
                btFav.setBackgroundResource(R.drawable.button_star_inactive);
            }

            // The header gets the raw title, without the <br> conversion applied to txtCall.
            txtHeader.setText(quote.getTitle());


        }
    }


    @Override
    public void onBindViewHolder(final adapterQuoteList.ViewHolder holder, int position) {
        holder.bindData(position);
    }


    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    /**
     * Shows the credit strip first, then waits 500 ms so it is laid out and drawn before
     * captureScreen grabs the row view. linearCredit may be null for layouts that lack it.
     */
    private void shareAction(final ItemQuote quote, final View v, final LinearLayout linearCredit) {
        if (linearCredit != null) {
            linearCredit.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenShort.getInstance().captureScreen(activity, v, linearCredit);
            }
        }, 500);
    }


    /**
     * Implemented by the screen that owns the list. It receives the ItemQuote read from the star
     * button's tag.
     */
    public interface onClickFavorite {
        public void onClickFavorite(ItemQuote info);
    }
}

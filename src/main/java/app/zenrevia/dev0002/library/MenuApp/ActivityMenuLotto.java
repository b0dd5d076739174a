/*
 * Builds a lottery menu made of cards. onCreate binds each card and label, styles the labels
 * through AppsResources, attaches the click listeners and then shows or hides the unlockable
 * cards. Four cards open the same ActivityLotto and tell it which menu to show through the
 * menuName and menuTypr extras. The other cards lead to the general menu, the about screen or the
 * privacy page. Back asks for confirmation before finishing.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class ActivityMenuLotto extends AppCompatActivity {

    private CardView cardBtPrivacy;
    private TextView txtPrivacy;
    private CardView cardBtAbout;
    private TextView txtAbout;
    private TextView txtAboutTitle;
    private CardView cardBtOther;
    private TextView txtOther;
    private CardView cardBtLottoVid;
    private TextView txtLottoVideo;
    private CardView cardBtNewsLotto;
    private TextView txtLottoNews;
    private CardView cardBtRandomNumber;
    private TextView txtRandomNumber;
    private CardView cardBtLotto;
    private TextView txtLotto;
    private TextView txtTitle;
    private LinearLayout linearAdmob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_lotto);
        cardBtPrivacy = (CardView)findViewById(R.id.cardBtPrivacy);
        txtPrivacy = (TextView)findViewById(R.id.txtPrivacy);
        cardBtAbout = (CardView)findViewById(R.id.cardBtAbout);
        txtAbout = (TextView)findViewById(R.id.txtAbout);
        txtAboutTitle = (TextView)findViewById(R.id.txtAboutTitle);
        cardBtOther = (CardView)findViewById(R.id.cardBtOther);
        txtOther = (TextView)findViewById(R.id.txtOther);
        cardBtLottoVid = (CardView)findViewById(R.id.cardBtLottoVid);
        txtLottoVideo = (TextView)findViewById(R.id.txtLottoVideo);
        cardBtNewsLotto = (CardView)findViewById(R.id.cardBtNewsLotto);
        txtLottoNews = (TextView)findViewById(R.id.txtLottoNews);
        cardBtRandomNumber = (CardView)findViewById(R.id.cardBtRandomNumber);
        txtRandomNumber = (TextView)findViewById(R.id.txtRandomNumber);
        cardBtLotto = (CardView)findViewById(R.id.cardBtLotto);
        txtLotto = (TextView)findViewById(R.id.txtLotto);
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        linearAdmob = (LinearLayout)findViewById(R.id.linearAdmob);

        // Title labels use size 24 and card labels use 20.
        AppsResources.getInstance().setTypeFaceTextView(this,txtTitle,24);
        AppsResources.getInstance().setTypeFaceTextView(this,txtAboutTitle,24);
        AppsResources.getInstance().setTypeFaceTextView(this,txtAbout,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtLotto,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtLottoNews,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtLottoVideo,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtOther,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtPrivacy,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtRandomNumber,20);

        // colorText goes on the card labels; txtTitle and txtAboutTitle are not recoloured here.
        int colorText = Color.parseColor("#213E77");
        int colorTitle = Color.parseColor("#FFBD76");
        txtAbout.setTextColor(colorText);
        txtLotto.setTextColor(colorText);
        txtAbout.setTextColor(colorText);
        txtLottoNews.setTextColor(colorText);
        txtLottoVideo.setTextColor(colorText);
        txtOther.setTextColor(colorText);
        txtPrivacy.setTextColor(colorText);
        txtRandomNumber.setTextColor(colorText);

        // The header shows the app_name string resource.
        txtTitle.setText(getResources().getString(R.string.app_name));

        // Listeners are attached before visibility is set; a card set to GONE keeps its listener
        // but cannot be tapped while hidden.
        setActionEvent();
        setVisibleButton();
    }

    private void setVisibleButton(){
        // A value containing "on" shows the three unlockable cards; any other value hides them.
        if(AppsResources.getInstance().am_menuunlock.contains("on")){
            cardBtOther.setVisibility(View.VISIBLE);
            cardBtNewsLotto.setVisibility(View.VISIBLE);
            cardBtLottoVid.setVisibility(View.VISIBLE);
        }else{
            cardBtOther.setVisibility(View.GONE);
            cardBtNewsLotto.setVisibility(View.GONE);
            cardBtLottoVid.setVisibility(View.GONE);
        }
    }

    private void setActionEvent(){
        cardBtLotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityLotto serves four cards: menuTypr "1" to "4" tells them apart, and
                // menuName carries each card's label text.
                Intent intent = new Intent(ActivityMenuLotto.this, ActivityLotto.class);
                intent.putExtra("menuName","ตรวจสลาก ฯ");
                intent.putExtra("menuTypr","1");
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cardBtLottoVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target and extra keys as the first card, with menuTypr "2".
                Intent intent = new Intent(ActivityMenuLotto.this, ActivityLotto.class);
                intent.putExtra("menuName","วีดีโอหวย");
                intent.putExtra("menuTypr","2");
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cardBtNewsLotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target and extra keys, with menuTypr "3".
                Intent intent = new Intent(ActivityMenuLotto.this, ActivityLotto.class);
                intent.putExtra("menuName","ข่าวหวย");
                intent.putExtra("menuTypr","3");
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cardBtRandomNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target and extra keys, with menuTypr "4".
                Intent intent = new Intent(ActivityMenuLotto.this, ActivityLotto.class);
                intent.putExtra("menuName","สุ่มเลขนำโชค");
                intent.putExtra("menuTypr","4");
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cardBtOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the about and privacy cards, this one does not call countShowAds before
                // navigating.
                Intent intent = new Intent(ActivityMenuLotto.this, ActivityMenu.class);
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                // finish drops this menu from the back stack, so Back from ActivityMenu does not
                // return here.
                finish();
            }
        });

        cardBtAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countShowAds runs before navigating, on the about and privacy cards only.
                AppsResources.getInstance().countShowAds();
                Intent intent = new Intent(ActivityMenuLotto.this, ActivityAbout.class);
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cardBtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsResources.getInstance().countShowAds();
                // The privacy URL opens in whichever app handles ACTION_VIEW for an https link.
                final String SITELINK = "https://privacy-policy.example/";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SITELINK));
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back asks the user to confirm leaving the program.
        builder.setTitle("คุณต้องการออกจากโปรแกรมหรือไม่?");
        builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Choosing yes finishes this activity; the transition override right after finish
                // applies the slide animation to the close.
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        // A null listener on the negative button only dismisses the dialog and keeps the menu
        // open.
        builder.setNegativeButton("ไม่ใช่", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

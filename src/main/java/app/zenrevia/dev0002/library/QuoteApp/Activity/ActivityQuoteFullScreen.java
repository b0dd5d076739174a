/*
 * Shows one quote full-screen from Intent extras: a picture, a name and message block, a link
 * button and an optional play button. The extras are read once in onCreate into fields, and the
 * click handlers read those fields later. Play opens a dialog that sends the source either to the
 * in-app PlayerActivity or to an external viewer. The back press finishes with an animation that
 * mirrors the one used when opening links.
 */
package app.zenrevia.dev0002.library.QuoteApp.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity;

import com.squareup.picasso.Picasso;

public class ActivityQuoteFullScreen extends AppCompatActivity {

    private String picture;
    private Button btPlay;
    private Button btLink;
    private ImageView img;
    private TextView txtMessage;
    private String name;
    private String message;
    private String link;
    private String create_time;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);

        // Any extra missing from the Intent stays null, and the code below tests for null before
        // using the picture, name, message and source values.
        if(getIntent() != null){
            name = getIntent().getStringExtra("name");
            message = getIntent().getStringExtra("message");
            link = getIntent().getStringExtra("link");
            create_time = getIntent().getStringExtra("create_time");
            source = getIntent().getStringExtra("source");
            picture = getIntent().getStringExtra("picture");
        }

        img = (ImageView)findViewById(R.id.img);
        txtMessage = (TextView)findViewById(R.id.txtMessage);
        AppsResources.getInstance().setTypeFaceTextView(this,txtMessage,18);

        // A non-null path is always handed to Picasso. If loading fails, error() shows the
        // launcher icon instead.
        Picasso.get().load((picture == null) ? "test" : picture).error(R.drawable.ic_launcher).into(img);

        txtMessage.setTextColor(Color.parseColor("#0F0B02"));

        // The name goes on its own line above the message. For example, a name "A" with a null
        // message gives "A\n", and two null values give an empty text.
        String parseText = "";
        parseText += (name == null) ? "" : name + "\n";
        parseText += (message == null) ? "" : message;

        txtMessage.setText(parseText);

        btPlay = (Button)findViewById(R.id.btPlay);
        btLink = (Button)findViewById(R.id.btLink);

        // Without a usable source there is nothing to play, so the button is removed from the
        // layout for both null and empty values.
        if(source == null || source.equals("")){
            btPlay.setVisibility(View.GONE);
        }

        btLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from parsing or launching, such as when no app can handle the
                // link, is swallowed, so the tap simply does nothing.
                String url = link;
                try{
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }catch (Exception e){}
            }
        });

        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String url  = source;
                final String title  = name;

                try{

                    // Exceptions thrown while building or showing the dialog are swallowed here.
                    dialogWhichPlay(url,title);

                }catch (Exception e){}
            }

        });
    }

    /**
     * Offers two ways to play. The positive button starts PlayerActivity with the url set both as
     * Intent data and as the "url" extra, along with type "social" and the title. The negative
     * button opens the url with ACTION_VIEW and ignores ActivityNotFoundException.
     */
    private void dialogWhichPlay(final String url, final String title){

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("ตัวเลือกการเล่น");

        alert.setPositiveButton("เล่นผ่านแอพนี้", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {

                Intent intent = new Intent(ActivityQuoteFullScreen.this, PlayerActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("url",url);
                intent.putExtra("type","social");
                intent.putExtra("title",title);
                startActivity(intent);

            }
        });

        alert.setNegativeButton("เปิด Web Browser", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                try{
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }catch (ActivityNotFoundException e){}
            }
        });

        AlertDialog a = alert.create();
        a.show();
    }

    /**
     * Uses left_in/right_out, the reverse of the right_in/left_out used when leaving for a link.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

}

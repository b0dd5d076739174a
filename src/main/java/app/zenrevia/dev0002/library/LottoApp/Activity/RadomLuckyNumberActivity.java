/*
 * Shows an animated draw of a three-digit number: a runnable reposts itself on the handler every
 * 80 ms, each time showing a new value at a random text size. After twenty frames it clears isRun
 * and turns the button green. The click listener reads the same isRun flag and refuses to restart
 * while a draw runs.
 */
package app.zenrevia.dev0002.library.LottoApp.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class RadomLuckyNumberActivity extends AppCompatActivity
{

    Button btRandomAgain;
    TextView txtNumber;
    /**
     * Frames shown in the current draw; startRandomLuckyNumber resets it to 0.
     */
    int loop = 0;
    boolean isRun = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radom_lucky_number);

        btRandomAgain = (Button) findViewById(R.id.btRandomAgain);
        txtNumber = (TextView) findViewById(R.id.txtNumber);

        txtNumber.setText("สุ่มเลขนำโชค");

        AppsResources.getInstance().setTypeFaceButton(this, btRandomAgain, 20);
        AppsResources.getInstance().setTypeFaceTextView(this, txtNumber, 40);

        startRandomLuckyNumber();

        btRandomAgain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                if (!isRun) {
                    startRandomLuckyNumber();
                }else{
                    Toast.makeText(getApplicationContext(), "ไม่สามารถกดปุ่มได้ในขณะนี้", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    Runnable runRandomNumber = new Runnable()
    {
        @Override
        public void run() {
            int min = 100;
            int max = 999;
            // Math.random() is below 1, so value falls between 100 and 999.
            int value = (int)( (Math.random() * (max - min + 1)) + min);
            txtNumber.setText(value + "");
            loop++;
            // The run at loop 20 still posts one more frame, so a draw shows 21 numbers, and the
            // last one keeps size 50.
            if (loop <= 20) {
                // Size ranges from 30 to 59, because the product stays below 30 and the cast
                // truncates.
                int textSize = (int)( (Math.random() * (60 - 30)) + 30);
                txtNumber.setTextSize(textSize);
                handler.postDelayed(runRandomNumber, 80);
            }
            if (loop == 20) {
                isRun = false;
                txtNumber.setTextSize(50);
                btRandomAgain.setBackgroundResource(R.drawable.bt_green_rect);
            }


        }
    };

    private void startRandomLuckyNumber()
    {
        isRun = true;
        // The first frame waits 200 ms on this same main-thread handler, so resetting loop after
        // posting still happens before it runs.
        handler.postDelayed(runRandomNumber, 200);
        loop = 0;
        btRandomAgain.setBackgroundResource(R.drawable.bt_red_rect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending frame so the runnable does not touch views after the activity is gone.
        handler.removeCallbacks(runRandomNumber);
    }
}

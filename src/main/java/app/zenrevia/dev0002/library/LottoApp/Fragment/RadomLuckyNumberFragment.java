/*
 * Shows a short animation of random three-digit numbers and lets the user start it again once it
 * has finished. startRandomLuckyNumber marks the animation as running and schedules
 * runRandomNumber on a main-thread Handler. The runnable reposts itself until its counter passes
 * 20, then re-enables the button. isRun is shared between the runnable and the button, so a press
 * during the animation only shows a toast.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class RadomLuckyNumberFragment extends Fragment {

    public static RadomLuckyNumberFragment newInstance() {
        RadomLuckyNumberFragment fragment = new RadomLuckyNumberFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.activity_radom_lucky_number, container, false);
    }

    Button btRandomAgain;
    TextView txtNumber;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btRandomAgain = (Button) view.findViewById(R.id.btRandomAgain);
        txtNumber = (TextView) view.findViewById(R.id.txtNumber);

        txtNumber.setText("สุ่มเลขนำโชค");

        AppsResources.getInstance().setTypeFaceButton(getActivity(), btRandomAgain, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtNumber, 40);

        startRandomLuckyNumber();

        btRandomAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRun) {
                    startRandomLuckyNumber();
                } else {
                    Toast.makeText(getActivity(), "ไม่สามารถกดปุ่มได้ในขณะนี้", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Ticks done in the current run. startRandomLuckyNumber sets it back to 0 before the first
     * tick, which comes 200 ms later.
     */
    int loop = 0;
    boolean isRun = false;
    Handler handler = new Handler();
    Runnable runRandomNumber = new Runnable() {
        @Override
        public void run() {
            // Yields 100 to 999, since Math.random() is below 1 and the product is truncated.
            int number = (int) (Math.random() * 900) + 100;
            txtNumber.setText(number + "");

            loop++;
            if (loop <= 20) {
                // During the run the text size is random, from 30 to 59.
                int textSize = (int) (Math.random() * 30) + 30;
                txtNumber.setTextSize(textSize);
                handler.postDelayed(runRandomNumber, 80);
            }

            // On tick 20 the button becomes usable again and the size is set to 50. Tick 20 still
            // posts one more tick, so tick 21 shows the final number at size 50 and posts nothing
            // further.
            if (loop == 20) {
                isRun = false;

                txtNumber.setTextSize(50);
                btRandomAgain.setBackgroundResource(R.drawable.bt_green_rect);

            }
        }
    };

    /**
     * Sets isRun before posting, so a second press is refused right away. The red background stays
     * until tick 20 switches it to green.
     */
    private void startRandomLuckyNumber() {
        isRun = true;
        handler.postDelayed(runRandomNumber, 200);
        loop = 0;

        btRandomAgain.setBackgroundResource(R.drawable.bt_red_rect);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the runnable does not run after the fragment is destroyed.
        handler.removeCallbacks(runRandomNumber);
    }
}
